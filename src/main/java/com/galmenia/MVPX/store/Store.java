/*
 * Keeps one LoginInfo in memory and in a private preferences file as Gson JSON. getLoginInfo loads
 * it lazily and reloads when the Application instance differs from the one it was loaded for.
 * Callers change the shared object's fields directly, and must call saveLoginInfo afterwards for
 * those changes to survive.
 */
package com.galmenia.MVPX.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.galmenia.MVPX.MVPApp;
import com.galmenia.MVPX.model.LoginBean;
import com.galmenia.MVPX.model.UserBean;
import com.google.gson.Gson;

/**
 * The login state, kept in SharedPreferences so that it survives a restart of the app.
 */
public class Store {

    public static class LoginInfo {
        public LoginBean loginBean;
        public UserBean userBean;

        /**
         * Signed in only means a LoginBean is present; userBean can still be null until the member
         * info arrives.
         */
        public boolean isLogin() {
            return loginBean != null;
        }

        public boolean isVip() {
            return userBean != null && userBean.cloudGameVipStatus == 1;
        }

        public String getToken() {
            return loginBean == null ? null : loginBean.token;
        }
    }

    private static final String KEY = "loginInfo";
    private static final Gson GSON = new Gson();
    /**
     * Every caller gets this same object until a reload replaces it.
     */
    private static LoginInfo loginInfo;
    // A new Application is a new start of the app, which reads the saved state again.
    private static MVPApp loadedFor;

    public static synchronized LoginInfo getLoginInfo() {
        MVPApp app = MVPApp.getInstance();
        if (loginInfo == null || loadedFor != app) {
            // A missing entry reads as {}, which gives a LoginInfo with both beans null, so
            // callers get an object rather than null.
            loginInfo = GSON.fromJson(prefs().getString(KEY, "{}"), LoginInfo.class);
            loadedFor = app;
        }
        return loginInfo;
    }

    public static synchronized void saveLoginInfo() {
        // Saves whatever the shared object holds right now; apply writes to disk in the
        // background.
        prefs().edit().putString(KEY, GSON.toJson(getLoginInfo())).apply();
    }

    private static SharedPreferences prefs() {
        return MVPApp.getInstance().getSharedPreferences("store", Context.MODE_PRIVATE);
    }
}
