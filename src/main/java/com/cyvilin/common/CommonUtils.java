/*
 * Ends the app by finishing the given activity, then killing its own process.
 */
package com.cyvilin.common;

import android.app.Activity;
import android.os.Process;

public class CommonUtils {

    public static void exitApp(Activity activity) {
        activity.finish();
        Process.killProcess(Process.myPid());
    }
}
