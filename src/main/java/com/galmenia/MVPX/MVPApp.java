/*
 * Tracks every live activity through lifecycle callbacks registered at startup, so screens can be
 * finished by exact class or all at once. It also refreshes the signed-in member's info from the
 * backend into Store and into each open MainActivity. The list is filled in onActivityCreated and
 * emptied in onActivityDestroyed, so it holds activities in creation order. The static instance is
 * set in onCreate and is null before that.
 */
package com.galmenia.MVPX;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.galmenia.MVPX.activity.gameSDKHm.HmSDKHelper;
import com.galmenia.MVPX.activity.main.MainActivity;
import com.galmenia.MVPX.model.UserBean;
import com.galmenia.MVPX.net.HttpHelper;
import com.galmenia.MVPX.store.Store;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the open activities, so that screens can be closed by class, and refreshes
 * the member's info from the backend.
 */
public class MVPApp extends Application {
    private static MVPApp instance;
    private final List<Activity> activities = new ArrayList<>();

    public static MVPApp getInstance() {
        return instance;
    }

    public static void printLog(String msg) {
        Log.d("MVPX", msg);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Registered before any activity is created, so the list sees every screen from the first
        // one on.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
        HmSDKHelper.initSDKForApplication(this);
    }

    /**
     * Finishes every open activity of the given class.
     */
    public void finishActivity(Class<?> cls) {
        // Loops over a copy so that changes to the list through onActivityDestroyed cannot disturb
        // the loop. The class must match exactly, so an instance of a subclass of cls is left
        // open.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) activity.finish();
        }
    }

    public void exitApp() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * For a member, fetches its info, saves it and refreshes the open home screen.
     */
    public void getNewsUserInfo() {
        if (!Store.getLoginInfo().isLogin()) return;
        HttpHelper.post(null, "/member/info", null, UserBean.class, (UserBean userBean) -> {
            // Checked again when the answer arrives: a sign-out while the request was in flight
            // drops the answer instead of writing it back to Store.
            if (!Store.getLoginInfo().isLogin()) return;
            Store.getLoginInfo().userBean = userBean;
            Store.saveLoginInfo();
            // Every open MainActivity gets the new info, not only the one on top.
            for (Activity activity : activities) {
                if (activity instanceof MainActivity) ((MainActivity) activity).refreshUserInfo();
            }
        });
    }
}
