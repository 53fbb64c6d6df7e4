// Stand-in for the UC game SDK; see README.
package cn.uc.gamesdk;

import android.app.Activity;
import android.util.Log;

import cn.gundam.sdk.shell.even.*;
import cn.gundam.sdk.shell.exception.*;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.UUID;

public class UCGameSdk {

    private static final String TAG = "UCGameSdk";
    private static UCGameSdk sdk;

    private SDKEventReceiver receiver;
    private boolean inited;
    private String sid;

    public static UCGameSdk defaultSdk() {
        if (sdk == null) {
            sdk = new UCGameSdk();
        }
        return sdk;
    }

    public void registerSDKEventReceiver(SDKEventReceiver r) {
        receiver = r;
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver r) {
        if (receiver == r) {
            receiver = null;
        }
    }

    public void initSdk(Activity activity, SDKParams params) {
        ParamInfo info = (ParamInfo) params.get("gameParams");
        inited = info != null && info.getGameId() > 0;
        if (inited) {
            send(1);
        } else {
            send(2, "bad gameId");
        }
    }

    /**
     * Login here needs no user step: it makes a random session id and reports it at once, whereas
     * UC's SDK shows its own login screen.
     */
    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check();
        sid = UUID.randomUUID().toString();
        send(4, sid);
    }

    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        send(sid == null ? 14 : 13);
        sid = null;
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check();
        Log.d(TAG, "submitRoleData " + params);
    }

    public void switchAccountCallback(Activity activity, SDKParams params) {
        Log.d(TAG, "switchAccountCallback " + params);
    }

    /**
     * Only logs its params and sends event 8, with no payment screen, which UC's SDK would show.
     */
    public void pay(Activity activity, SDKParams params) {
        Log.d(TAG, "pay " + params);
        send(8, (Object) null);
    }

    public void exit(Activity activity, SDKParams params) {
        send(15, "exit");
    }

    private void check() throws AliNotInitException {
        if (!inited) {
            throw new AliNotInitException();
        }
    }

    private void send(int event, Object... args) {
        if (receiver == null) {
            return;
        }
        for (Method m : receiver.getClass().getDeclaredMethods()) {
            Subscribe s = m.getAnnotation(Subscribe.class);
            if (s != null && s.event() == event) {
                try {
                    m.setAccessible(true);
                    m.invoke(receiver, args);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
