/*
 * Robolectric tests of the game screen against the in-process backend and a LightPlayImpl whose
 * latest instance exposes what the screen passed it. Each test signs in, starts the screen with
 * the intent GameSDKActivity.start builds, drives the SDK by calling its status and error
 * listeners directly, and checks views, dialogs, toasts and whether the activity finishes. The
 * backend's /game/queue answer shows the queue the member holds, which tells whether leaving a
 * screen let go of it.
 */
package com.galmenia.MVPX.activity.gameSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.controller.gamepad.GamePadServiceImpl;
import com.draletro.core.api.LightPlayImpl;
import com.draletro.play.api.PlayQualityLevel;
import com.galmenia.MVPX.TestSupport;
import com.galmenia.MVPX.activity.main.MainActivity;
import com.galmenia.MVPX.databinding.ActivityPlayerBinding;
import com.galmenia.MVPX.net.HttpHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class GameSDKActivityTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
        TestSupport.loginAs("player6");
    }

    /** Starts the screen with the intent GameSDKActivity.start sends from another screen. */
    private ActivityController<GameSDKActivity> launch(String gameId) {
        // A throwaway activity to call start from, so the test uses the exact intent that start
        // sends.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GameSDKActivity.start(from, gameId, null, null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(GameSDKActivity.class, intent).setup();
    }

    private static ActivityPlayerBinding views(GameSDKActivity activity) {
        return ActivityPlayerBinding.bind(activity.findViewById(com.galmenia.MVPX.R.id.rootLayout));
    }

    /** Launches a game and waits until the game view shows. */
    private GameSDKActivity play(String gameId) {
        // Compared with the instance from before, to be sure a new SDK was made for this launch
        // rather than one left from an earlier game.
        LightPlayImpl before = LightPlayImpl.latest;
        GameSDKActivity activity = launch(gameId).get();
        TestSupport.waitFor(() -> LightPlayImpl.latest != before && "100.00%".equals(views(activity).tvLoadProgress.getText().toString()));
        // Half a second more, because the game view appears only after the progress reaches 100%.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    private static void emit(int status, int param1, int param2) {
        // Calls the SDK's status listener directly, then idles so the UI changes it posts have run
        // before any assertion.
        LightPlayImpl.latest.statusListener.onStatus(status, param1, param2, 0, "");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks a button of the newest dialog, which must be an AlertDialog, then lets the click's
     * work run.
     */
    private static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Map<?, ?> heldQueue() {
        AtomicReference<Object[]> got = new AtomicReference<>();
        // Wrapped in an array because "no queue held" answers null, and got must still show that
        // the answer came.
        HttpHelper.<Map<?, ?>>post(null, "/game/queue", null, Map.class, q -> got.set(new Object[]{q}));
        TestSupport.waitFor(() -> got.get() != null);
        return (Map<?, ?>) got.get()[0];
    }

    /** The exit calls run in the background, so the queue is polled until they have landed. */
    private static void awaitQueueLeft() {
        // heldQueue posts a new request on every round, so this waits until the server no longer
        // reports a queue.
        TestSupport.waitFor(() -> heldQueue() == null);
    }

    @Test
    public void gameLoadsThroughTheSdkToTheGameView() {
        // an unknown game stays on the loading screen, whose progress ticks 1% per 200 ms (the
        // test clock's frames make the ticks run a little late)
        GameSDKActivity waiting = launch("999").get();
        // Five ticks would give 5.00% after 1 s; the range allows for late ticks while showing the
        // loading screen is still up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, views(waiting).flLoading.getVisibility());
        assertTrue(views(waiting).tvLoadProgress.getText().toString().matches("[3-5]\\.00%"));
        // The backend's refusal of an unknown game arrives as a toast.
        TestSupport.waitFor(() -> "游戏不存在".equals(ShadowToast.getTextOfLatestToast()));

        LightPlayImpl before = LightPlayImpl.latest;
        GameSDKActivity activity = launch("1").get();
        ActivityPlayerBinding b = views(activity);
        TestSupport.waitFor(() -> "100.00%".equals(b.tvLoadProgress.getText().toString()));
        LightPlayImpl sdk = LightPlayImpl.latest;
        assertNotSame(before, sdk);
        // gameType 1 brings the PC key pair; the SDK also gets game 1's cloudGameId and type, the
        // 1080p level and a non-empty user id.
        assertEquals("YOUR_PC_ACCESS_KEY", sdk.accessKey);
        assertEquals("YOUR_PC_ACCESS_SECRET", sdk.accessKeySecret);
        assertEquals("cg1", sdk.cloudGameId);
        assertEquals(1, sdk.gameType);
        assertEquals(PlayQualityLevel.P1080, sdk.quality);
        assertFalse(sdk.userId.isEmpty());
        // At 100% the game view is still hidden; half a second later it shows, and the play view
        // is the one handed to the SDK and it holds focus.
        assertEquals(View.GONE, b.flGame.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, b.flGame.getVisibility());
        assertEquals(View.GONE, b.flLoading.getVisibility());
        assertSame(b.lightPlayView, sdk.playView);
        assertTrue(b.lightPlayView.hasFocus());

        // A game of type 2 swaps in the other key pair.
        play("2"); // gameType 2 uses the mobile pair
        assertEquals("YOUR_MOBILE_ACCESS_KEY", LightPlayImpl.latest.accessKey);
        assertEquals("YOUR_MOBILE_ACCESS_SECRET", LightPlayImpl.latest.accessKeySecret);
    }

    @Test
    public void sdkStatusesAndErrorsDriveTheScreen() {
        GameSDKActivity activity = play("1");
        ActivityPlayerBinding b = views(activity);
        // 2008 is the queue status: param1 is the place, param2 the total, and it swaps the game
        // view for the queue view.
        emit(2008, 3, 10);
        assertEquals(View.VISIBLE, b.flQueueUp.getVisibility());
        assertEquals(View.GONE, b.flGame.getVisibility());
        emit(2008, 2, 10);
        assertEquals("2", b.tvQueueUpCurrent.getText().toString());
        assertEquals("10", b.tvQueueUpTotal.getText().toString());

        // 2011 asks before finishing; only the positive button ends the screen.
        emit(2011, 0, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());

        GameSDKActivity second = play("2");
        // 2007 finishes at once, with no dialog.
        emit(2007, 0, 0);
        assertTrue(second.isFinishing());

        GameSDKActivity third = play("3");
        // An SDK error shows its message as a toast and finishes the screen.
        LightPlayImpl.latest.errorListener.onError(101, 0, "连接服务器失败");
        assertEquals("连接服务器失败", ShadowToast.getTextOfLatestToast());
        assertTrue(third.isFinishing());
    }

    @Test
    public void keysAskBeforeLeavingAndToggleTheKeyboard() throws InterruptedException {
        GameSDKActivity queued = play("1");
        // Queued at place 1 of 5 before the back key.
        emit(2008, 1, 5);
        // An UP event alone opens the confirm dialog; the screen stays until the dialog is
        // accepted.
        queued.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(queued.isFinishing());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(queued.isFinishing());
        // Leaving while queued must also release the queue on the server.
        awaitQueueLeft();

        GameSDKActivity activity = play("2");
        ActivityPlayerBinding b = views(activity);
        // Each click flips the keyboard state, which is checked through a new service object, so
        // the state is not kept per instance.
        b.llKeyboard.performClick();
        assertTrue(new GamePadServiceImpl().isKeyboardShowing());
        b.llKeyboard.performClick();
        assertFalse(new GamePadServiceImpl().isKeyboardShowing());

        // START (key 108) reported by the SDK: DOWN, still DOWN after more than 1 s
        emit(2065, 108, KeyEvent.ACTION_DOWN);
        // Real time passes between the two DOWN reports, beyond the 1 s hold after which focus
        // moves to the logout button.
        Thread.sleep(1100);
        emit(2065, 108, KeyEvent.ACTION_DOWN);
        assertTrue(b.btnLogout.hasFocus());

        b.btnLogout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Negative closes the dialog and, after a short delay, gives focus back to the play view
        // without leaving.
        press(DialogInterface.BUTTON_NEGATIVE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(b.lightPlayView.hasFocus());
        assertFalse(activity.isFinishing());

        b.btnLogout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Positive on the same dialog leaves the game.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingExitsTheQueueAndHomeClearsAHeldOne() {
        // Keeps the controller so the lifecycle can be run down to destroy.
        ActivityController<GameSDKActivity> controller = launch("1");
        TestSupport.waitFor(() -> "100.00%".equals(views(controller.get()).tvLoadProgress.getText().toString()));
        // Loading game 1 holds queue 1 on the server.
        assertEquals(1.0, ((Number) heldQueue().get("id")).doubleValue(), 0);
        // Destroying the screen leaves that queue in the background.
        controller.pause().stop().destroy();
        awaitQueueLeft();

        // a queue left behind (the token call holds one) is left when the home screen resumes
        AtomicReference<Object> token = new AtomicReference<>();
        // The token call alone holds a queue, here for game 2, with no game screen around to leave
        // it.
        HttpHelper.post(null, "/game/token", HttpHelper.params("gameId", 2, "gameType", 2), Map.class, token::set);
        TestSupport.waitFor(() -> token.get() != null);
        assertEquals(2.0, ((Number) heldQueue().get("id")).doubleValue(), 0);
        // Setting up the home screen is enough to release that held queue.
        Robolectric.buildActivity(MainActivity.class).setup();
        awaitQueueLeft();
    }
}
