/*
 * Pay entry point that forwards each payment to the ISDK returned by the subclass's getOwnerSDK.
 */
package com.cyvilin.game.sdk.base;

import android.app.Activity;

import com.cyvilin.game.sdk.SDKPayParam;

public abstract class BasePay {

    protected abstract ISDK getOwnerSDK();

    public void pay(Activity activity, SDKPayParam payParam) {
        getOwnerSDK().pay(activity, payParam);
    }
}
