/*
 * Shows a short toast with the Application context, so no activity is needed; call it from the
 * main thread, as HttpHelper does.
 */
package com.galmenia.MVPX.utils;

import android.widget.Toast;

import com.galmenia.MVPX.MVPApp;

public class ToastyUtils {

    public static void show(String message) {
        Toast.makeText(MVPApp.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
