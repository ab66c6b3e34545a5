/*
 * Static helpers that read resources through the Application instance, so they work without an
 * activity.
 */
package com.galmenia.MVPX.utils;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.bumptech.glide.request.RequestOptions;
import com.galmenia.MVPX.MVPApp;
import com.galmenia.MVPX.R;

/**
 * Small shared helpers.
 */
public class Tools {

    /**
     * The release channel's code from the config string; empty for the default build.
     */
    public static String getChannelCode() {
        return MVPApp.getInstance().getString(R.string.config_channel_code);
    }

    public static void setViewVisible(boolean visible, View... views) {
        for (View view : views) {
            // false gives GONE rather than INVISIBLE, so hidden views take no layout space; a null
            // view in the list throws.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static RequestOptions getGlideOptions() {
        // One color drawable serves as both placeholder and error image, so a failed load looks
        // the same as one still loading.
        ColorDrawable placeholder = new ColorDrawable(MVPApp.getInstance().getColor(R.color.image_placeholder));
        return new RequestOptions().centerCrop().placeholder(placeholder).error(placeholder);
    }

    public static String noNull(String text) {
        // Turns null into "" so callers can set text or compare without a null check.
        return text == null ? "" : text;
    }
}
