/*
 * Shows a one-time welcome AlertDialog and records in a private preferences file that it has been
 * shown.
 */
package com.galmenia.MVPX.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The first-time bonus notice, shown once per install.
 */
public class FirstBonusMinutesDialog {

    public static void show(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("first_bonus", Context.MODE_PRIVATE);
        // A finishing activity shows nothing and leaves the flag unset, so the notice can still
        // come on a later call.
        if (activity.isFinishing() || prefs.getBoolean("shown", false)) return;
        // Set before showing, so a second call returns early even while this dialog is still open.
        prefs.edit().putBoolean("shown", true).apply();
        new AlertDialog.Builder(activity)
                .setTitle("新人福利")
                .setMessage("登录即送免费游戏时长，快去体验云游戏吧！")
                .setPositiveButton("我知道了", null)
                .show();
    }
}
