/*
 * Account entry point: login, logout, exit and role data each go straight to the ISDK a subclass
 * returns from getOwnerSDK. isSupportMethod checks a name, exactly and case-sensitively, against
 * the subclass's list.
 */
package com.cyvilin.game.sdk.base;

import android.app.Activity;

import com.cyvilin.game.sdk.FSGamePlayerInfo;

import java.util.Arrays;

public abstract class BaseUser {

    protected abstract ISDK getOwnerSDK();

    protected abstract String[] getSupportMethods();

    public void login(Activity activity) {
        getOwnerSDK().login(activity);
    }

    public void logout(Activity activity) {
        getOwnerSDK().logout(activity);
    }

    public void exit(Activity activity) {
        getOwnerSDK().exit(activity);
    }

    public void submitRoleData(Activity activity, FSGamePlayerInfo playerInfo) {
        getOwnerSDK().submitRoleData(activity, playerInfo);
    }

    public boolean isSupportMethod(String method) {
        return Arrays.asList(getSupportMethods()).contains(method);
    }

    public IActivityListener getActivityListener() {
        // Null unless a subclass overrides it.
        return null;
    }
}
