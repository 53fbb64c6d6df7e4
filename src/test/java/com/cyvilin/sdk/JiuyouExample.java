/*
 * Walks a game through JiuyouSDK against a local GameServer under Robolectric, and gives
 * JiuyouSDKTest its callback and helpers. Each callback records a short line such as "login 1" in
 * heard. waitFor polls that list while running queued main-looper work. play goes through init,
 * login, role data, one purchase, logout and exit in order, waiting wherever a reply comes back
 * later.
 */
package com.cyvilin.sdk;

import android.app.Activity;

import com.cyvilin.game.sdk.*;
import com.cyvilin.game.sdk.base.*;
import com.cyvilin.http.entity.ThirdPartyUserInfoData;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The game's part: mvn test -Dtest=JiuyouExample
 */
@RunWith(RobolectricTestRunner.class)
public class JiuyouExample implements ISDKCallBack {

    /**
     * Copy-on-write, because callbacks may add entries from worker threads while the test thread
     * reads the list.
     */
    final List<String> heard = new CopyOnWriteArrayList<>();
    /**
     * Volatile, so waitFor on the test thread sees a value set on a worker thread.
     */
    volatile String openid;

    private void hear(String result) {
        System.out.println("game heard: " + result);
        heard.add(result);
    }

    public void onInitResult(int code) {
        hear("init " + code);
    }

    public void onLoginResult(int code, ThirdPartyUserInfoData user) {
        // A failed login clears it, because user is then null.
        openid = user == null ? null : user.openid;
        hear("login " + code);
    }

    public void onLogoutResult(int code) {
        hear("logout " + code);
    }

    public void onPayResult(int code) {
        hear("pay " + code);
    }

    public void onExit() {
        hear("exit");
    }

    /**
     * Gives up silently after 100 rounds of about 20 ms, roughly 2 s in all, and leaves the
     * assertion to the caller.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    static SDKPayParam order(String orderid) {
        SDKPayParam p = new SDKPayParam();
        p.order = new SDKPayParam.Order();
        p.order.orderid = orderid;
        p.goodsId = "gem60";
        p.amount = 600;
        return p;
    }

    static void init(Activity activity, int appId, GameServer server, ISDKCallBack callBack) {
        SDKParams params = new SDKParams();
        // The tests pass 0 here to make UCGameSdk reject init, which gives init 0.
        params.put("JY_APP_ID", appId);
        params.put("SCREEN_ORIENTATION", 1);
        params.put(HardCoreSDK.SERVER_URL, server.getUrl());
        JiuyouSDK.getInstance().init(activity, params, callBack);
    }

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        // Port 0 lets the system choose a free port.
        GameServer server = new GameServer(0, "key");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        init(activity, 123, server, this);
        JiuyouUser user = new JiuyouUser();
        user.login(activity);
        waitFor(() -> openid != null);
        System.out.println("game's openid: " + JiuyouSDK.getInstance().getOpenId());
        FSGamePlayerInfo role = new FSGamePlayerInfo();
        role.dataType = 2;
        role.roleId = "r1";
        user.submitRoleData(activity, role);
        new JiuyouPay().pay(activity, order("order-1"));
        // The test expects pay -1, since UCGameSdk.pay answers with event 8 at once.
        waitFor(() -> heard.contains("pay -1"));
        user.logout(activity);
        user.exit(activity);
        server.stop();
    }
}
