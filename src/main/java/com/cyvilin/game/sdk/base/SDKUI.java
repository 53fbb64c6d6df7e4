/*
 * Shows short Android toasts, using the activity as the toast's context.
 */
package com.cyvilin.game.sdk.base;

import android.app.Activity;
import android.widget.Toast;

public class SDKUI {

    public void showToast(Activity activity, String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
