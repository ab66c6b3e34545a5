/*
 * Finds the launcher activity through the package manager rather than naming it, so the run
 * follows whatever the manifest declares. The only check is the wait for data; everything after it
 * is printed for a person to read.
 */
package com.galmenia.MVPX;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start on the Robolectric host (README: the start command): starts the backend
 * stand-in, launches the manifest's launcher activity, waits for the home screen's data and prints
 * what it shows. An example run, not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Started first, so the calls the home screen makes have a server to answer them.
        TestSupport.startBackend();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first match is used; with no launcher activity, get(0) throws.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        // The intent is aimed at the found class, and setup() takes the activity through to
        // resumed and visible.
        Activity home = Robolectric.buildActivity(cls, launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
        // A non-empty tvLine24 is taken as the sign that the home data has arrived and been shown.
        TestSupport.waitFor(() -> text(home, R.id.tvLine24).length() > 0);
        // Idles once more so anything posted along with that data has run before the views are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Started " + info.activityInfo.name);
        StringBuilder tabs = new StringBuilder();
        for (int id : new int[]{R.id.tab_my, R.id.tab_recommend, R.id.tab_game_library}) {
            TextView tab = home.findViewById(id);
            // isSelected marks the current tab, which is printed in brackets.
            tabs.append(tab.isSelected() ? "[" + tab.getText() + "] " : tab.getText() + " ");
        }
        System.out.println("Tabs (selected in brackets): " + tabs.toString().trim());
        System.out.println("Version: " + text(home, R.id.app_version));
        System.out.println("User: " + text(home, R.id.tv_user_name));
        StringBuilder cards = new StringBuilder();
        for (int id : new int[]{R.id.tvLine12, R.id.tvLine13, R.id.tvLine21, R.id.tvLine22, R.id.tvLine23, R.id.tvLine24}) {
            cards.append(text(home, id)).append(" | ");
        }
        System.out.println("Recommend cards: " + cards + "更多");
        // Stopped at the end, so the next startBackend builds a new server.
        TestSupport.stopBackend();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
