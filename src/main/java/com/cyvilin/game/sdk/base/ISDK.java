/*
 * Operations a channel SDK offers the game; BaseUser and BasePay forward their calls to an
 * implementation of it.
 */
package com.cyvilin.game.sdk.base;

import android.app.Activity;

import com.cyvilin.game.sdk.FSGamePlayerInfo;
import com.cyvilin.game.sdk.SDKPayParam;

public interface ISDK {

    void login(Activity activity);

    void logout(Activity activity);

    void exit(Activity activity);

    void submitRoleData(Activity activity, FSGamePlayerInfo playerInfo);

    void pay(Activity activity, SDKPayParam payParam);
}
