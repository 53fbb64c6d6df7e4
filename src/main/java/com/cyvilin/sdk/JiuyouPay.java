/*
 * Binds the shared BasePay payment flow to the single JiuyouSDK instance returned by getInstance.
 */
package com.cyvilin.sdk;

import com.cyvilin.game.sdk.base.BasePay;
import com.cyvilin.game.sdk.base.ISDK;

/**
 * jiuyou pay
 */
public class JiuyouPay extends BasePay {

    @Override
    protected ISDK getOwnerSDK() {
        return JiuyouSDK.getInstance();
    }
}
