/*
 * Exposes the Jiuyou user features to the shared BaseUser layer, declaring four supported method
 * names and forwarding role data and activity lifecycle handling to the single JiuyouSDK instance.
 */
package com.cyvilin.sdk;

import android.app.Activity;

import com.cyvilin.game.sdk.FSGamePlayerInfo;
import com.cyvilin.game.sdk.base.BaseUser;
import com.cyvilin.game.sdk.base.IActivityListener;

/**
 * jiuyou user
 */
public class JiuyouUser extends BaseUser {

    String[] supportedMethods = new String[]{
        "login",
        "exit",
        "logout",
        "submitExtraData"
    };

    @Override
    protected String[] getSupportMethods() {
        return supportedMethods;
    }

    @Override
    protected JiuyouSDK getOwnerSDK() {
        return JiuyouSDK.getInstance();
    }

    @Override
    public void submitRoleData(Activity activity, FSGamePlayerInfo playerInfo) {
        getOwnerSDK().submitRoleData(activity, playerInfo);
    }

    @Override
    public IActivityListener getActivityListener() {
        return getOwnerSDK();
    }
}
