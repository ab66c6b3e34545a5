/*
 * One test walks MainActivity from launch to exit: version label, default tab, D-pad and click tab
 * switching, a timed bonus dialog and the exit confirmation. After each action it idles the main
 * looper, because focus changes, fragment switches and dialogs run as posted work.
 */
package com.galmenia.MVPX.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.galmenia.MVPX.R;
import com.galmenia.MVPX.TestSupport;
import com.galmenia.MVPX.activity.main.fragment.my.MyFragment;
import com.galmenia.MVPX.activity.main.fragment.recommend.RecommendFragment;
import com.galmenia.MVPX.dialog.CommonDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @Test
    public void homeOpensWithTabsFocusRulesBonusAndExit() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        TextView tabMy = activity.findViewById(R.id.tab_my);
        TextView tabRecommend = activity.findViewById(R.id.tab_recommend);
        TextView tabLibrary = activity.findViewById(R.id.tab_game_library);
        // Idling runs the tab and fragment work posted during setup before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // version label from config_id_type_SN, recommend tab selected and shown
        String prefix = "1".equals(activity.getString(R.string.config_id_type_SN)) ? "S" : "V";
        // The prefix comes from the config string: "1" gives "S1.0.0", and any other value gives
        // "V1.0.0".
        assertEquals(prefix + "1.0.0", ((TextView) activity.findViewById(R.id.app_version)).getText().toString());
        assertTrue(tabRecommend.isSelected());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof RecommendFragment);

        // D-pad: Left from recommend goes to My, which shows its page and marks only that tab
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabMy.hasFocus());
        assertTrue(tabMy.isSelected());
        assertFalse(tabRecommend.isSelected());
        // Both the fragment in the container and some MyFragment are visible after the switch.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).isVisible());
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MyFragment && f.isVisible()));

        // clicking a tab switches too
        tabLibrary.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabLibrary.isSelected());
        assertFalse(tabMy.isSelected());

        // the first bonus notice after 2 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AlertDialog bonus = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(bonus);
        assertTrue(bonus.isShowing());
        // The bonus dialog is confirmed and closed before Back is tested.
        bonus.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Back asks first; confirming closes every screen
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back alone leaves the activity running; the question appears as a CommonDialog fragment
        // tagged "CommonDialog".
        assertFalse(activity.isFinishing());
        CommonDialog exit = (CommonDialog) activity.getSupportFragmentManager().findFragmentByTag("CommonDialog");
        ((AlertDialog) exit.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
