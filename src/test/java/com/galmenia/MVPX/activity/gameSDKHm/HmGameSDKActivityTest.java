/*
 * Runs HmGameSDKActivity under Robolectric against the backend from TestSupport.startBackend,
 * logged in as "hm7", to check loading, SDK status callbacks, remaining-minute warnings,
 * resolution choice, key handling and the exit dialogs. Every test goes through create, which
 * builds the activity from the intent HmGameSDKActivity.start produced and swaps its private
 * mPresenter for a subclass that counts getRemainCharging calls in the shared polls counter.
 * launch adds the rest of the lifecycle, and play also waits for the game frame. key and press
 * flush the main looper around each action so that posted work has run before the asserts.
 */
package com.galmenia.MVPX.activity.gameSDKHm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.view.KeyEvent.*;
import static android.view.View.VISIBLE;
import static com.galmenia.MVPX.TestSupport.waitFor;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;

import com.galmenia.MVPX.R;
import com.galmenia.MVPX.TestSupport;
import com.galmenia.MVPX.activity.accountManager.model.AccountBean;
import com.galmenia.MVPX.activity.gameSDK.model.HmUserParams;
import com.galmenia.MVPX.activity.vipCenter.VipCenterActivity;
import com.galmenia.MVPX.databinding.ActivityHmPlayBinding;
import com.galmenia.MVPX.net.HttpHelper;
import com.galmenia.MVPX.store.Store;
import com.haima.hmcp.HmcpManager;
import com.haima.hmcp.beans.ResolutionInfo;
import com.haima.hmcp.widgets.HmcpVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class HmGameSDKActivityTest {
    /**
     * JUnit makes a new test instance per test method, so the count starts at zero in each test;
     * remainingMinutesWarnOrCloseAndVipIsNotPolled also resets it partway through.
     */
    private final AtomicInteger polls = new AtomicInteger();

    @Before
    public void setUp() {
        TestSupport.startBackend();
        TestSupport.loginAs("hm7");
        // HmcpManager is reached through getInstance, so resolution entries added by an earlier
        // test would otherwise still be there when a scene change looks for them.
        HmcpManager.getInstance().getResolutionDatas().clear();
    }

    /** Game 3 (com.demo.g3) from the intent that start() sends; counts the minute polls. */
    private ActivityController<HmGameSDKActivity> create(AccountBean account) throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        // The host activity only serves to capture the intent that start sends; the path given
        // here is what the first test later finds as "steam.exe" inside StartAppParams.
        HmGameSDKActivity.start(host, "3", account, "D:/Steam/steam.exe");
        // Only onCreate runs here, so a caller can inspect the loading state before starting and
        // resuming the activity.
        ActivityController<HmGameSDKActivity> c =
                Robolectric.buildActivity(HmGameSDKActivity.class, shadowOf(host).getNextStartedActivity()).create();
        // The presenter is replaced after onCreate, so any call the original presenter made during
        // onCreate is not counted; the first counted poll comes from the later lifecycle steps.
        Field presenter = HmGameSDKActivity.class.getDeclaredField("mPresenter");
        presenter.setAccessible(true);
        presenter.set(c.get(), new HmGameSDKPresenter(c.get()) {
            @Override
            public void getRemainCharging() {
                polls.incrementAndGet();
                // Delegating keeps the real behaviour, so the subclass adds only the count.
                super.getRemainCharging();
            }
        });
        return c;
    }

    private HmGameSDKActivity launch() throws Exception {
        // A null account is passed, unlike the first test, which checks that a given account
        // reaches StartAppParams.
        return create(null).start().postCreate(null).resume().visible().get();
    }

    private HmGameSDKActivity play() throws Exception {
        HmGameSDKActivity a = launch();
        waitFor(() -> views(a).flGame.getVisibility() == VISIBLE); // first frame
        return a;
    }

    private static ActivityHmPlayBinding views(HmGameSDKActivity a) {
        // A new binding is made on each call, but it looks views up by id under rootLayout, so it
        // returns the same view objects the activity uses.
        return ActivityHmPlayBinding.bind(a.findViewById(R.id.rootLayout));
    }

    private static void key(HmGameSDKActivity a, int action, int keyCode) {
        // The two-argument KeyEvent has repeat count zero, and idling afterwards runs anything the
        // dispatch posted before the caller asserts.
        a.dispatchKeyEvent(new KeyEvent(action, keyCode));
        ShadowLooper.idleMainLooper();
    }

    /**
     * which is an AlertDialog BUTTON_* constant; the first idle lets a dialog shown through posted
     * work appear before ShadowDialog.getLatestDialog is read.
     */
    private static void press(int which) {
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Asks the backend whether a queue entry is still held for the logged-in user and blocks until
     * the callback runs.
     */
    private static Object heldQueue() {
        Object[][] got = new Object[1][];
        // Wrapping the answer in a one-element array lets a null answer be told apart from no
        // answer yet, because got[0] becomes non-null even when data is null.
        HttpHelper.post(null, "/game/queue", null, Object.class, data -> got[0] = new Object[]{data});
        waitFor(() -> got[0] != null);
        return got[0][0];
    }

    @Test
    public void gameStartsFromLoadingToTheFirstFrame() throws Exception {
        AccountBean account = new AccountBean();
        account.account = "gamer";
        ActivityController<HmGameSDKActivity> c = create(account);
        ActivityHmPlayBinding b = views(c.get());
        // Right after onCreate the loading overlay is showing.
        assertEquals(VISIBLE, b.flLoading.getVisibility());
        c.start().postCreate(null).resume().visible();
        waitFor(() -> b.flGame.getVisibility() == VISIBLE);

        HmcpVideoView view = b.hmcpVideoView;
        Bundle options = view.getPlayOptions();
        // protoData and the user info must carry the logged-in member id, and userToken must carry
        // the stored login token.
        int memberId = Store.getLoginInfo().loginBean.memberId;
        assertEquals("com.demo.g3", options.getString("appName"));
        assertFalse(options.getString("cToken").isEmpty());
        assertEquals(new HmUserParams(memberId).toBase64String(), options.getString("protoData"));
        assertEquals(String.valueOf(memberId), view.getUserInfo().userId);
        assertEquals(Store.getLoginInfo().getToken(), view.getUserInfo().userToken);
        // StartAppParams is JSON encoded as Base64 with NO_WRAP, so it is decoded the same way and
        // then checked by substring.
        String params = new String(Base64.decode(view.getExtraData().stringExtra.get("StartAppParams"), Base64.NO_WRAP));
        assertTrue(params, params.contains("\"account\":{\"account\":\"gamer\"}") && params.contains("steam.exe"));
        assertTrue(view.hasFocus());
        // One poll happens on start-up, and a second one after 60 seconds of main-looper time, so
        // polling runs on the main looper once a minute.
        assertEquals(1, polls.get());
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(2, polls.get());
    }

    @Test
    public void cloudStatusesDriveTheScreen() throws Exception {
        HmGameSDKActivity activity = play();
        ActivityHmPlayBinding b = views(activity);
        // Status 13 shows the queue overlay; the total label is index plus waitTotalNum, here 3 +
        // 5 = 8, while the current label is the index, 3.
        activity.HmcpPlayerStatusCallback("{\"status\":13,\"data\":{\"index\":3,\"waitTotalNum\":5}}");
        assertEquals(VISIBLE, b.flQueueUp.getVisibility());
        assertEquals("3", b.tvQueueUpCurrent.getText().toString());
        assertEquals("8", b.tvQueueUpTotal.getText().toString());
        // An unknown status and a payload that is not JSON are both ignored: the queue stays
        // visible and the activity keeps running.
        activity.HmcpPlayerStatusCallback("{\"status\":999}");
        activity.HmcpPlayerStatusCallback("not json");
        assertEquals(VISIBLE, b.flQueueUp.getVisibility());
        assertFalse(activity.isFinishing());

        // Each of these statuses finishes the activity, so every status gets a new activity and a
        // reset toast count to see exactly one toast, or none for 42.
        for (int status : new int[]{9, 10, 11, 15, 18, 19, 23, 24, 26, 27, 29, 42}) {
            ShadowToast.reset();
            HmGameSDKActivity closing = launch();
            closing.HmcpPlayerStatusCallback("{\"status\":" + status + "}");
            assertTrue(closing.isFinishing());
            assertEquals("status " + status, status == 42 ? 0 : 1, ShadowToast.shownToastCount()); // 42 has no message
            if (status == 9) assertEquals("重连失败", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void remainingMinutesWarnOrCloseAndVipIsNotPolled() throws Exception {
        HmGameSDKActivity activity = play();
        // 11 minutes left gives no dialog, while 10 gives a warning, so the warning starts at 10
        // or fewer.
        activity.getRemainChargingResult(11);
        assertNull(ShadowDialog.getLatestDialog());
        activity.getRemainChargingResult(10);
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(VipCenterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Zero minutes shows a dialog whose positive button ends the game.
        activity.getRemainChargingResult(0);
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());

        // With cloudGameVipStatus set to 1, a new session makes no poll at all, not even the
        // start-up one, across a simulated minute.
        Store.getLoginInfo().userBean.cloudGameVipStatus = 1;
        polls.set(0);
        play();
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(0, polls.get());
    }

    @Test
    public void playSceneTakesTheBestReportedResolution() throws Exception {
        HmGameSDKActivity activity = play();
        HmcpVideoView view = views(activity).hmcpVideoView;
        // With no reported resolutions, the play scene leaves the resolution unset rather than
        // failing.
        activity.onSceneChanged("{\"sceneId\":\"play\"}");
        assertNull(view.getCurrentResolution());
        // The expected pick, "高清", is the second entry added, so it is chosen by name rather than
        // by its place in the list.
        for (String name : new String[]{"流畅", "高清", "标清"}) {
            ResolutionInfo info = new ResolutionInfo();
            info.name = name;
            HmcpManager.getInstance().getResolutionDatas().add(info);
        }
        activity.onSceneChanged("{\"sceneId\":\"play\"}");
        assertEquals("高清", view.getCurrentResolution().name);

        // The log line under the SDK tag shows the value passed for maxNoOperateTime, here 600.
        HmSDKHelper.updateInstanceTime(view);
        assertTrue(ShadowLog.getLogsForTag("【海马云SDK】").stream().anyMatch(l -> l.msg.contains("true, maxNoOperateTime=600")));
    }

    @Test
    public void keysToggleTheKeyboardAndAskBeforeLeaving() throws Exception {
        HmGameSDKActivity activity = play();
        ActivityHmPlayBinding b = views(activity);
        HmcpVideoView v = b.hmcpVideoView;
        // Each click on llKeyboard toggles the virtual keyboard; the third click opens it again so
        // that Back on key-up can be shown closing it.
        b.llKeyboard.performClick();
        assertTrue(v.isVirtualKeyBoardViewVisible());
        b.llKeyboard.performClick();
        assertFalse(v.isVirtualKeyBoardViewVisible());
        b.llKeyboard.performClick();
        key(activity, ACTION_UP, KEYCODE_BACK);
        assertFalse(v.isVirtualKeyBoardViewVisible());

        // Thread.sleep waits in real time, not on the looper clock, so the two START presses are
        // more than a second apart; after the second one, focus is on btnLogout.
        key(activity, ACTION_DOWN, KEYCODE_BUTTON_START);
        Thread.sleep(1100);
        key(activity, ACTION_DOWN, KEYCODE_BUTTON_START);
        assertTrue(b.btnLogout.hasFocus());
        b.btnLogout.performClick();
        // Cancelling returns focus to the video view after 100 ms of looper time, and confirming
        // finishes the activity.
        press(AlertDialog.BUTTON_NEGATIVE);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(v.hasFocus());
        b.btnLogout.performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());

        HmGameSDKActivity queued = play();
        // B and Back pressed in quick succession while queued leave the latest dialog as it was;
        // only Back sent more than a second later opens the leave dialog.
        queued.HmcpPlayerStatusCallback("{\"status\":13,\"data\":{\"index\":1,\"waitTotalNum\":2}}");
        AlertDialog before = (AlertDialog) ShadowDialog.getLatestDialog();
        key(queued, ACTION_UP, KEYCODE_BUTTON_B);
        key(queued, ACTION_UP, KEYCODE_BACK);
        assertSame(before, ShadowDialog.getLatestDialog());
        Thread.sleep(1100);
        key(queued, ACTION_UP, KEYCODE_BACK);
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(queued.isFinishing());
        // After leaving from the queue, the backend must eventually hold no queue entry; waitFor
        // asks again until the answer is null.
        waitFor(() -> heldQueue() == null);
    }

    @Test
    public void appStartInitialisesTheSdk() {
        // No activity is built here: the SDK was already set up when the application started,
        // using HmSDKHelper.BID and myChannelCode, and the log shows "初始化成功".
        Bundle init = HmcpManager.getInstance().getInitBundle();
        assertEquals(HmSDKHelper.BID, init.getString(HmcpManager.ACCESS_KEY_ID));
        assertEquals(HmSDKHelper.myChannelCode, init.getString(HmcpManager.CHANNEL_ID));
        assertTrue(ShadowLog.getLogsForTag("【海马云SDK】").stream().anyMatch(l -> l.msg.contains("初始化成功")));
    }
}
