package com.cyvilin.game.sdk.base;

import com.cyvilin.http.entity.ThirdPartyUserInfoData;

/**
 * The game's callback. Codes: 1 success, 0 failure, -1 cancelled.
 */
public interface ISDKCallBack {

    void onInitResult(int code);

    void onLoginResult(int code, ThirdPartyUserInfoData user);

    void onLogoutResult(int code);

    void onPayResult(int code);

    void onExit();
}
