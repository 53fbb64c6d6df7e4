/*
 * Hook for the host activity's destruction, which HardCoreSDK implements.
 */
package com.cyvilin.game.sdk.base;

import android.app.Activity;

public interface IActivityListener {

    void onDestroy(Activity activity);
}
