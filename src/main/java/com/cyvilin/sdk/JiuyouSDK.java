/*
 * Bridges the game's HardCoreSDK flow to the UC game SDK: onPostInit registers an event receiver
 * and starts initSdk on the UI thread, and most outcomes then come back asynchronously through
 * that receiver rather than from the calls themselves. Login passes the UC sid to
 * thirdPartyAuthLogin, while payment first has the server sign a JSON copy of the order fields and
 * then hands the same fields plus the sign to UC. The isSwitch flag links an account-switch event
 * to the next auth result, which is then reported back to UC. Exit, logout and role data go
 * straight to UC, and onDestroy unregisters the receiver.
 */
package com.cyvilin.sdk;

import android.app.Activity;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.uc.gamesdk.UCGameSdk;

import com.cyvilin.common.CommonUtils;
import com.cyvilin.common.Log;
import com.cyvilin.game.sdk.FSGamePlayerInfo;
import com.cyvilin.game.sdk.SDKParams;
import com.cyvilin.game.sdk.SDKPayParam;
import com.cyvilin.game.sdk.base.HardCoreSDK;
import com.cyvilin.http.HttpResult;
import com.cyvilin.http.IHttpCallback;
import com.cyvilin.http.entity.ThirdPartyLoginParams;
import com.cyvilin.http.entity.ThirdPartySignData;
import com.cyvilin.http.entity.ThirdPartySignParams;
import com.cyvilin.http.entity.ThirdPartyUserInfoData;
import com.cyvilin.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * UC SDK
 */
public class JiuyouSDK extends HardCoreSDK {

    /**
     * Key under which the game id is read as an int from the SDKParams given to onPostInit; it
     * feeds both the UC game id and the appid sent for order signing.
     */
    final static String APP_ID = "JY_APP_ID";
    /**
     * Key for the orientation setting read in onPostInit.
     */
    final static String SCREEN_ORIENTATION = "SCREEN_ORIENTATION";

    /**
     * Lazily created in getInstance and shared by JiuyouPay and JiuyouUser, so both work on the
     * same receiver and state.
     */
    private static JiuyouSDK instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static JiuyouSDK getInstance() {
        if (instance == null) {
            instance = new JiuyouSDK();
        }
        return instance;
    }

    /**
     * Game id from APP_ID; it stays 0 until onPostInit runs.
     */
    private int appId;
    /**
     * 是否切换帐号
     */
    private boolean isSwitch = false;
    /**
     * Holds the parameters of the latest pay call; reset sets it back to null.
     */
    private SDKPayParam payParams;

    /**
     * Returns true right away, because the real init outcome arrives later through the receiver
     * handlers for events 1 and 2, which mark init as succeeded or failed after
     * changeInitStatusProgress marked it in progress here.
     */
    @Override
    protected boolean onPostInit(SDKParams p) {
        super.onPostInit(p);
        changeInitStatusProgress();

        // The receiver is registered before initSdk is posted, so the init result events have a
        // subscriber when they fire.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
        appId = p.getInt(APP_ID);
        Log.d(getClass().getSimpleName() + " init, appId=" + appId);

        // 参数
        ParamInfo gameParamInfo = new ParamInfo();
        gameParamInfo.setGameId(appId);
        // Only the value 1 selects landscape; for example 0 leaves whatever orientation a new
        // ParamInfo starts with.
        if (p.getInt(SCREEN_ORIENTATION) == 1) {
            gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
        }
        final cn.gundam.sdk.shell.param.SDKParams sdkParams = new cn.gundam.sdk.shell.param.SDKParams();
        sdkParams.put("gameParams", gameParamInfo);
        sdkParams.put("game_had_request_permission", false);

        // initSdk is posted to the UI thread; an exception thrown there is only printed and does
        // not call changeInitStatusFailed.
        getMainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("jiuyou init");
                try {
                    UCGameSdk.defaultSdk().initSdk(getMainActivity(), sdkParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return true;
    }

    void showToast(String s) {
        getOwnerUI().showToast(getMainActivity(), s);
    }

    /**
     * Login success is not returned here: the event 4 handler forwards the sid to authAccount,
     * while the event 5 handler or a thrown exception leads to onLoginFailed.
     */
    @Override
    public void login(final Activity activity) {
        Log.d("jiuyou login");
        // When checkLoginStatus returns false the call ends without contacting UC and without
        // reporting a failure.
        if (!checkLoginStatus()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    UCGameSdk.defaultSdk().login(activity, null);
                } catch (AliLackActivityException e) {
                    e.printStackTrace();
                    onLoginFailed();
                } catch (AliNotInitException e) {
                    e.printStackTrace();
                    onLoginFailed();
                }
            }
        });
    }

    /**
     * The UC sid is sent as both access token and openid, since the login event supplies only this
     * one value.
     */
    void authAccount(String accToken) {
        final ThirdPartyLoginParams params = new ThirdPartyLoginParams();
        params.accessToken = accToken;
        params.openid = accToken;
        thirdPartyAuthLogin(params);
    }

    /**
     * During an account switch, a non-null result is reported to UC with its accessToken as sid
     * and its openid as account_id. The flag is cleared first, so only one auth result per switch
     * request is forwarded; a null result leaves the flag set for the next attempt.
     */
    @Override
    protected void onAuthLoginResult(ThirdPartyUserInfoData userInfo) {
        super.onAuthLoginResult(userInfo);
        if (userInfo != null && isSwitch) {
            isSwitch = false;
            // 切换帐号
            cn.gundam.sdk.shell.param.SDKParams p = new cn.gundam.sdk.shell.param.SDKParams();
            p.put("sid", userInfo.accessToken);
            p.put("success", true);
            p.put("account_id", userInfo.openid);
            try {
                UCGameSdk.defaultSdk().switchAccountCallback(getMainActivity(), p);
            } catch (Exception e) {
                e.printStackTrace();
                onLoginFailed();
            }
        }
    }

    /**
     * Runs on the calling thread; the outcome arrives through the event 13 and 14 handlers, and
     * exceptions are only printed.
     */
    @Override
    public void logout(final Activity activity) {
        try {
            UCGameSdk.defaultSdk().logout(activity, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void submitRoleData(Activity activity, FSGamePlayerInfo p) {
        super.submitRoleData(activity, p);
        // data type 1 is not reported to the UC SDK
        if (p.getDataType() == 1) {
            return;
        }

        // The role creation time goes out as roleCTime, and the game server id and name are sent
        // as the zone fields.
        cn.gundam.sdk.shell.param.SDKParams roleParams = new cn.gundam.sdk.shell.param.SDKParams();
        roleParams.put("roleId", p.getRoleId());
        roleParams.put("roleName", p.getRoleName());
        roleParams.put("roleLevel", p.getRoleLevel());
        roleParams.put("roleCTime", p.getRoleCreateTime());
        roleParams.put("zoneId", p.getServerId());
        roleParams.put("zoneName", p.getServerName());
        try {
            UCGameSdk.defaultSdk().submitRoleData(activity, roleParams);
        } catch (AliNotInitException e) {
            e.printStackTrace();
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the base reset and also drops the stored pay parameters.
     */
    @Override
    public void reset() {
        super.reset();
        payParams = null;
    }

    /**
     * The order fields are signed by the game server first, and UC pay is called only after a
     * successful sign; a missing order, a null or non-zero sign result, or a UC exception each end
     * in onPayFailed.
     */
    @Override
    public void pay(final Activity activity, SDKPayParam p) {
        if (p.order == null) {
            Log.w("订单信息错误");
            onPayFailed();
            return;
        }
        payParams = p;
        // This map is both the signed content and the UC pay parameters, so the server and UC
        // receive identical entries.
        final Map<String, Object> map = new HashMap<String, Object>();
        map.put("callbackInfo", p.getGoodsId());
        map.put("notifyUrl", getPayCallbackUrl(null));
        map.put("amount", p.formatAmount());
        map.put("cpOrderId", p.order.orderid);
        map.put("accountId", getOpenId());
        // 签名算法
        map.put("signType", "MD5");

        final ThirdPartySignParams params = new ThirdPartySignParams();
        // Concatenating with an empty string turns the int id into text, e.g. 123 becomes "123".
        params.appid = "" + appId;
        params.orderid = p.order.orderid;
        params.content = Utils.toJson(map);
        thirdPartySignOrder(params, new IHttpCallback<HttpResult<ThirdPartySignData>>() {
            @Override
            public void onResult(int resultId, HttpResult<ThirdPartySignData> result) {
                // Code 0 is the only success case; any other code, or a null result, fails the
                // payment.
                if (result != null && result.code == 0) {
                    final cn.gundam.sdk.shell.param.SDKParams p = new cn.gundam.sdk.shell.param.SDKParams();
                    // The signed entries are copied, and the sign is put on top of them.
                    p.putAll(map);
                    p.put("sign", result.data.sign);
                    // UC pay is posted to the activity's UI thread, and an exception there fails
                    // the payment.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                UCGameSdk.defaultSdk().pay(activity, p);
                            } catch (Exception e) {
                                e.printStackTrace();
                                onPayFailed();
                            }
                        }
                    });
                } else {
                    onPayFailed();
                }
            }
        });
    }

    /**
     * The user's choice arrives through the event 15 and 16 handlers; exceptions are only printed.
     */
    @Override
    public void exit(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    UCGameSdk.defaultSdk().exit(activity, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each annotated method is bound to a UC event id through Subscribe and is reached through
     * UC's dispatch; onLogoutSucc is also called directly by onAccountSwitchRequest.
     */
    private SDKEventReceiver receiver = new SDKEventReceiver() {

        @Subscribe(event = 1)
        private void onInitSucc() {
            Log.d("onInitSucc");
            changeInitStatusSuccess(null);
        }

        @Subscribe(event = 2)
        private void onInitFailed(String msg) {
            Log.d("onInitFailed: " + msg);
            changeInitStatusFailed();
            // Qualified with JiuyouSDK.this because this anonymous class declares its own
            // onInitFailed, which hides the outer no-argument method.
            JiuyouSDK.this.onInitFailed();
        }

        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
            authAccount(sid);
        }

        @Subscribe(event = 5)
        private void onLoginFailed(String msg) {
            showToast(msg);
            // The qualifier reaches the outer onLoginFailed, which this handler's own method of
            // the same name hides.
            JiuyouSDK.this.onLoginFailed();
        }

        @Subscribe(event = 13)
        private void onLogoutSucc() {
            // State is cleared before the game is told with result 1 that logout succeeded; with
            // no callback set, only the clearing happens.
            clearAll();
            if (sdkCallBack != null) {
                sdkCallBack.onLogoutResult(1);
            }
        }

        @Subscribe(event = 14)
        private void onLogoutFailed() {
            // Result 0 reports a failed logout to the game.
            if (sdkCallBack != null) {
                sdkCallBack.onLogoutResult(0);
            }
        }

        @Subscribe(event = 15)
        private void onExit(String msg) {
            Log.d(msg);
            // Without a game callback the app is closed directly so that the exit still happens.
            if (sdkCallBack != null) {
                sdkCallBack.onExit();
            } else {
                CommonUtils.exitApp(getMainActivity());
            }
        }

        @Subscribe(event = 16)
        private void onExitCanceled(String msg) {
            Log.d(msg);
        }

        // an account switch request is handled as a logout
        @Subscribe(event = 23)
        private void onAccountSwitchRequest(String msg) {
            // The flag must be set before the logout path runs, so that the next non-null auth
            // result is forwarded to UC as the switch result.
            isSwitch = true;
            onLogoutSucc();
        }

        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo order) {
            // Only logs the order details; no payment result is reported from here.
            if (order != null) {
                Log.d(order.getOrderAmount() + "," + order.getOrderId() + "," + order.getPayWay());
            }
        }

        /**
         * 支付页关闭的回调
         */
        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo order) {
            // Only a null order reports -1 through notifyHardcorePayResultCallback; a non-null
            // order is ignored.
            if (order == null) {
                notifyHardcorePayResultCallback(-1);
            }
        }
    };

    /**
     * The receiver is unregistered with the same object that was registered before the reference
     * is dropped, so these two steps must stay in this order.
     */
    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
        receiver = null;
    }

}
