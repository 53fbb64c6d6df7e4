/*
 * Base for a channel SDK that links the game with the game's own server. init stores the activity
 * and the game's callback, then onPostInit reads SERVER_URL; subclasses report init success or
 * failure, and checkLoginStatus refuses login until init has succeeded. Login tokens are posted to
 * the server's /auth path and orders to /sign, each as JSON on a new thread whose reply Gson
 * parses into HttpResult. Outcomes reach the game through ISDKCallBack, and the helpers here pass
 * 1 for success and 0 for failure.
 */
package com.cyvilin.game.sdk.base;

import android.app.Activity;

import com.cyvilin.common.Log;
import com.cyvilin.game.sdk.FSGamePlayerInfo;
import com.cyvilin.game.sdk.SDKParams;
import com.cyvilin.http.HttpResult;
import com.cyvilin.http.IHttpCallback;
import com.cyvilin.http.entity.ThirdPartyLoginParams;
import com.cyvilin.http.entity.ThirdPartySignData;
import com.cyvilin.http.entity.ThirdPartySignParams;
import com.cyvilin.http.entity.ThirdPartyUserInfoData;
import com.cyvilin.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

public abstract class HardCoreSDK implements ISDK, IActivityListener {

    /** Init param: the game server's address */
    public static final String SERVER_URL = "SERVER_URL";

    /**
     * May be null, so each notify here checks it first.
     */
    protected ISDKCallBack sdkCallBack;
    private Activity mainActivity;
    private String serverUrl;
    /**
     * Set only by changeInitStatusSuccess and read by checkLoginStatus.
     */
    private boolean initSucceeded;
    /**
     * The last user the server accepted; getOpenId reads it.
     */
    private ThirdPartyUserInfoData user;

    public void init(Activity activity, SDKParams params, ISDKCallBack callBack) {
        mainActivity = activity;
        sdkCallBack = callBack;
        // Runs after the fields are set, so an override can already use getMainActivity and
        // sdkCallBack.
        onPostInit(params);
    }

    protected boolean onPostInit(SDKParams p) {
        serverUrl = (String) p.get(SERVER_URL);
        return true;
    }

    protected Activity getMainActivity() {
        return mainActivity;
    }

    protected SDKUI getOwnerUI() {
        return new SDKUI();
    }

    protected void changeInitStatusProgress() {
        initSucceeded = false;
    }

    protected void changeInitStatusSuccess(String msg) {
        initSucceeded = true;
        if (sdkCallBack != null) {
            sdkCallBack.onInitResult(1);
        }
    }

    /**
     * Clears the flag only; the game hears 0 only through onInitFailed.
     */
    protected void changeInitStatusFailed() {
        initSucceeded = false;
    }

    protected void onInitFailed() {
        if (sdkCallBack != null) {
            sdkCallBack.onInitResult(0);
        }
    }

    /**
     * On false the game has already heard login 0, so callers can simply return.
     */
    protected boolean checkLoginStatus() {
        if (!initSucceeded) {
            onLoginFailed();
        }
        return initSucceeded;
    }

    protected void onLoginFailed() {
        if (sdkCallBack != null) {
            sdkCallBack.onLoginResult(0, null);
        }
    }

    /**
     * Null means the server refused or could not be reached; the earlier user is then kept.
     */
    protected void onAuthLoginResult(ThirdPartyUserInfoData userInfo) {
        if (userInfo == null) {
            onLoginFailed();
            return;
        }
        user = userInfo;
        if (sdkCallBack != null) {
            sdkCallBack.onLoginResult(1, userInfo);
        }
    }

    public String getOpenId() {
        return user == null ? null : user.openid;
    }

    protected void clearAll() {
        user = null;
    }

    public void reset() {
        clearAll();
    }

    protected void onPayFailed() {
        notifyHardcorePayResultCallback(0);
    }

    protected void notifyHardcorePayResultCallback(int code) {
        if (sdkCallBack != null) {
            sdkCallBack.onPayResult(code);
        }
    }

    @Override
    public void submitRoleData(Activity activity, FSGamePlayerInfo p) {
        Log.d("submitRoleData " + p.getDataType());
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.d("onDestroy");
    }

    protected String getPayCallbackUrl(String path) {
        // A null path picks the default, so serverUrl S gives S/pay/notify.
        return serverUrl + (path == null ? "/pay/notify" : path);
    }

    protected void thirdPartyAuthLogin(ThirdPartyLoginParams params) {
        // Runs on the worker thread; login succeeds only for a parsed reply with code 0.
        post("/auth", params, ThirdPartyUserInfoData.class,
                (id, result) -> onAuthLoginResult(result != null && result.code == 0 ? result.data : null));
    }

    protected void thirdPartySignOrder(ThirdPartySignParams params, IHttpCallback<HttpResult<ThirdPartySignData>> callback) {
        post("/sign", params, ThirdPartySignData.class, callback);
    }

    private <T> void post(String path, Object body, Class<T> dataType, IHttpCallback<HttpResult<T>> callback) {
        new Thread(() -> {
            HttpResult<T> result = null;
            try {
                // With serverUrl unset, this URL starts with null and is rejected, so the request
                // ends as a failure.
                URLConnection c = new URL(serverUrl + path).openConnection();
                c.setDoOutput(true);
                c.getOutputStream().write(Utils.toJson(body).getBytes(StandardCharsets.UTF_8));
                try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                    // TypeToken builds HttpResult<dataType>, so data is parsed into the given
                    // class instead of a map.
                    result = new Gson().fromJson(in, TypeToken.getParameterized(HttpResult.class, dataType).getType());
                }
            } catch (Exception e) {
                Log.w(path + " failed: " + e);
            }
            // One callback per request: -1 with null on any failure, otherwise 0 with the reply,
            // whose code may still be non-zero.
            callback.onResult(result == null ? -1 : 0, result);
        }).start();
    }
}
