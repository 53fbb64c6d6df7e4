/*
 * Tests JiuyouSDK, JiuyouUser and JiuyouPay end to end against UCGameSdk and a local GameServer,
 * with JiuyouExample acting as the game. Each test starts from a cleared singleton, a new server
 * and a new activity. Most tests assert the exact ordered list of results the game heard. UC
 * events are fired by calling UCGameSdk's private send reflectively, and calls into UC show up in
 * its log lines.
 */
package com.cyvilin.sdk;

import static com.cyvilin.sdk.JiuyouExample.*;
import static org.junit.Assert.*;

import android.app.Activity;

import cn.uc.gamesdk.UCGameSdk;

import com.cyvilin.game.sdk.*;

import gameserver.GameServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.lang.reflect.*;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JiuyouSDKTest {

    private final JiuyouExample game = new JiuyouExample();
    private final JiuyouUser user = new JiuyouUser();
    private GameServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Clears the private static singleton, so each test runs its own init.
        Field instance = JiuyouSDK.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        server = new GameServer(0, "key");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void login() throws InterruptedException {
        init(activity, 123, server, game);
        user.login(activity);
        await("init 1", "login 1");
        assertEquals(game.openid, JiuyouSDK.getInstance().getOpenId());
    }

    private void await(String... expected) throws InterruptedException {
        // Waits for at least as many results as expected, then compares the whole list, so an
        // extra or reordered callback fails the test.
        waitFor(() -> game.heard.size() >= expected.length);
        assertEquals(List.of(expected), game.heard);
    }

    private static String ucLog() {
        return ShadowLog.getLogsForTag("UCGameSdk").toString();
    }

    private static void ucEvent(int event, String msg) throws Exception {
        // send is private in UCGameSdk; invoking it raises the event with msg as its only
        // argument.
        Method send = UCGameSdk.class.getDeclaredMethod("send", int.class, Object[].class);
        send.setAccessible(true);
        send.invoke(UCGameSdk.defaultSdk(), event, new Object[]{msg});
    }

    @Test
    public void loginIsCheckedByTheServerAndMethodsAreKnown() throws Exception {
        login();
        assertNotNull(game.openid);
        assertTrue(user.isSupportMethod("submitExtraData"));
        assertFalse(user.isSupportMethod("pay"));
    }

    @Test
    public void loginFailsBeforeInitOnUcFailureAndOnAuthRefusal() throws Exception {
        // Three login 0 results are expected. The first comes from login before a successful init.
        // The second comes from the injected event 5, whose message also shows as a toast. The
        // third comes from the empty token, which the server rejects with code 1.
        init(activity, 0, server, game);
        user.login(activity);
        ucEvent(5, "no network");
        assertEquals("no network", ShadowToast.getTextOfLatestToast());
        JiuyouSDK.getInstance().authAccount("");
        await("init 0", "login 0", "login 0", "login 0");
    }

    @Test
    public void resetLogoutAndSwitchRequestDropTheUser() throws Exception {
        login();
        // reset drops the user without telling the game.
        JiuyouSDK.getInstance().reset();
        assertNull(JiuyouSDK.getInstance().getOpenId());
        user.logout(activity);
        // With no UC session left, the second logout gives logout 0.
        user.logout(activity);
        // Expected to give logout 1 and a switchAccountCallback to UC that carries the game's
        // openid.
        ucEvent(23, "switch");
        user.login(activity);
        await("init 1", "login 1", "logout 1", "logout 0", "logout 1", "login 1");
        waitFor(() -> ucLog().contains("switchAccountCallback"));
        assertTrue(ucLog().contains("account_id=" + game.openid));
    }

    @Test
    public void roleDataReachesUcExceptType1() {
        init(activity, 123, server, game);
        FSGamePlayerInfo role = new FSGamePlayerInfo();
        role.dataType = 1;
        // Type 1 must stay out of UCGameSdk's log, and type 2 must reach it.
        user.submitRoleData(activity, role);
        assertFalse(ucLog().contains("submitRoleData"));
        role.dataType = 2;
        user.submitRoleData(activity, role);
        assertTrue(ucLog().contains("submitRoleData"));
    }

    @Test
    public void payIsSignedByTheServerAndAnsweredUnpaid() throws Exception {
        login();
        new JiuyouPay().pay(activity, order("o1"));
        await("init 1", "login 1", "pay -1");
        // The UC pay params should carry the user, the default notify URL and the server's
        // signature.
        assertTrue(ucLog().contains("accountId=" + game.openid));
        assertTrue(ucLog().contains("notifyUrl=" + server.getUrl() + "/pay/notify"));
        assertTrue(ucLog().contains("sign="));
    }

    @Test
    public void payFailsWithoutOrderAndStopsOnSignRefusal() throws Exception {
        login();
        // A missing order and an empty order id must each give pay 0; the server's /sign answers
        // code 1 for an empty id.
        new JiuyouPay().pay(activity, new SDKPayParam());
        new JiuyouPay().pay(activity, order(""));
        await("init 1", "login 1", "pay 0", "pay 0");
        assertFalse(ucLog().contains("pay {"));
    }

    @Test
    public void exitTellsTheGameOrEndsTheApp() throws Exception {
        init(activity, 123, server, game);
        user.exit(activity);
        await("init 1", "exit");
        // With no game callback, exit must finish the activity instead.
        init(activity, 123, server, null);
        user.exit(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noUcEventsAfterDestroy() throws Exception {
        login();
        // After destroy, UC events must not reach the game, so logout and exit add no results.
        user.getActivityListener().onDestroy(activity);
        user.logout(activity);
        user.exit(activity);
        await("init 1", "login 1");
    }
}
