/*
 * Drives the My tab of the home screen under Robolectric through sign-in, sign-out, the
 * member-only entries, exchange codes, opening VIP and the three history screens. Every test first
 * builds MainActivity with home(). It then either clicks a view and reads the intent that was
 * started (click), or builds the started screen from that intent and works in it (open). Anything
 * that depends on a reply from a request is checked through waitFor rather than asserted at once.
 * forgetStore() is called before reading the Store again so that the value read is the saved
 * login, not the one cached in memory.
 */
package com.galmenia.MVPX.activity.my;

import static com.galmenia.MVPX.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galmenia.MVPX.R;
import com.galmenia.MVPX.TestSupport;
import com.galmenia.MVPX.activity.login.LoginActivity;
import com.galmenia.MVPX.activity.main.MainActivity;
import com.galmenia.MVPX.activity.my.exchangeHistory.ExchangeHistoryActivity;
import com.galmenia.MVPX.activity.my.gameHistory.GameHistoryActivity;
import com.galmenia.MVPX.activity.my.orderHistory.OrderHistoryActivity;
import com.galmenia.MVPX.activity.my.service.ContactServiceActivity;
import com.galmenia.MVPX.activity.vipCenter.VipCenterActivity;
import com.galmenia.MVPX.dialog.CommonDialog;
import com.galmenia.MVPX.dialog.ExchangeDialog;
import com.galmenia.MVPX.net.HttpHelper;
import com.galmenia.MVPX.store.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Set by home(); click, open and text(main, ...) all read it, so home() must run before them
     * in every test.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Runs before every test, so the screens each test opens have a backend to send their
        // requests to.
        TestSupport.startBackend();
    }

    /** Opens the home screen on its My tab. */
    private void home() {
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be clicked.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_my).performClick();
        // Runs the tasks posted to the main looper, so the tab switch has finished before a test
        // reads the tab's views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        // Throws if the id is not a TextView in this activity; callers pass only ids of text
        // views.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean toasted(String text) {
        // Only the newest toast counts, so a later toast hides an earlier one; when no toast has
        // been shown yet this gives false.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** Clicks a view of the home screen and returns the name of the screen it started. */
    private String click(int id) {
        main.findViewById(id).performClick();
        // getNextStartedActivity takes the intent out of the shadow's queue, so each click is
        // matched with its own intent; if the click started nothing, the result is null and
        // getComponent throws.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    /** Clicks a view of the home screen and opens the screen it started. */
    private Activity open(int id) throws Exception {
        main.findViewById(id).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The screen is built with the very intent that was started, so it sees the same extras
        // the app gave it; main is not paused while this runs.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** As a restart of the app: the next read of the Store loads what was saved. */
    private static void forgetStore() throws Exception {
        // The name must match Store's static field; if the field is renamed, this throws
        // NoSuchFieldException.
        Field loginInfo = Store.class.getDeclaredField("loginInfo");
        loginInfo.setAccessible(true);
        // The first null is the target, because the field is static; the second null clears the
        // cached login.
        loginInfo.set(null, null);
    }

    private static void waitForFirstRow(Activity activity, String start) {
        ListView list = activity.findViewById(R.id.lv_records);
        // Waits until the list has rows and row 0 begins with start; the items are cast to String,
        // so a list with other item types throws here.
        waitFor(() -> list.getCount() > 0 && ((String) list.getItemAtPosition(0)).startsWith(start));
    }

    @Test
    public void loginRefusesEmptyFieldThenSignsInAndSurvivesRestart() throws Exception {
        home();
        LoginActivity login = (LoginActivity) open(R.id.llLogin);
        login.findViewById(R.id.btn_login).performClick();
        // With both fields empty, the screen shows this message and stays open.
        waitFor(() -> toasted("账号和密码不能为空"));
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.et_login_account)).setText("alice");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("pw");
        login.findViewById(R.id.btn_login).performClick();
        // A successful sign-in finishes the login screen; waiting for that comes before checking
        // main.
        waitFor(login::isFinishing);
        // The hint changes only once main has read the new member's info, so this wait also proves
        // that main refreshed itself after the login screen closed.
        waitFor(() -> text(main, R.id.tv_open_vip_hint).equals("免费体验时长：30分钟"));
        // The name is built from the memberId stored at sign-in, so the test does not depend on
        // which id the backend hands out.
        String user = "用户" + Store.getLoginInfo().loginBean.memberId;
        assertEquals(user, text(main, R.id.tvUserName));
        assertEquals(user, text(main, R.id.tv_user_name));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_open_vip).getVisibility());

        // A new MainActivity built after clearing the cache must show the same user and offer
        // logout, which shows that the login was saved and not only held in memory.
        forgetStore();
        home();
        assertEquals(user, text(main, R.id.tvUserName));
        assertEquals("退出登录", text(main, R.id.tv_login));
    }

    @Test
    public void logoutAsksThenSavesAndShowsGuest() throws Exception {
        // Signs in before home(), so main starts out already signed in and llLogin opens the
        // logout confirmation.
        TestSupport.loginAs("bob");
        home();
        main.findViewById(R.id.llLogin).performClick();
        // The dialog is a fragment; without this idle its transaction is not yet committed and
        // findFragmentByTag returns null.
        shadowOf(Looper.getMainLooper()).idle();
        CommonDialog dialog = (CommonDialog) main.getSupportFragmentManager().findFragmentByTag("CommonDialog");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("您还没有登录哦~", text(main, R.id.tvUserName));
        assertEquals("您还没有登录哦~", text(main, R.id.tv_user_name));
        assertEquals("立即登录", text(main, R.id.tv_login));
        // Reloading from what was saved shows that the logout was written out, not only shown on
        // screen.
        forgetStore();
        assertFalse(Store.getLoginInfo().isLogin());
    }

    @Test
    public void entriesSendGuestToLoginAndOpenForMember() throws Exception {
        home();
        // The order matters: the first four ids line up with screens below, and ll_exchange_code
        // comes last because a member gets a dialog from it, not a new screen.
        int[] entries = {R.id.llVipCenter, R.id.llOrderHistory, R.id.llGameHistory, R.id.llExchangeHistory, R.id.ll_exchange_code};
        // Each click's intent is taken from the queue, so every entry is checked against its own
        // start of LoginActivity.
        for (int id : entries) assertEquals(LoginActivity.class.getName(), click(id));
        // config_show_contact_service is "1": the entry is shown and open to anyone
        assertEquals(View.VISIBLE, main.findViewById(R.id.llService).getVisibility());
        assertTrue(open(R.id.llService) instanceof ContactServiceActivity);

        // The login happens after main was built, so the entries must check the login state when
        // they are clicked, not when the screen was created.
        TestSupport.loginAs("carol");
        Class<?>[] screens = {VipCenterActivity.class, OrderHistoryActivity.class, GameHistoryActivity.class, ExchangeHistoryActivity.class};
        // The loop stops at screens.length, so ll_exchange_code is left out here and checked
        // separately as a dialog.
        for (int i = 0; i < screens.length; i++) assertEquals(screens[i].getName(), click(entries[i]));
        main.findViewById(R.id.ll_exchange_code).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExchangeDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void exchangeCodeRefusesUnknownThenMakesVip() {
        TestSupport.loginAs("dave");
        home();
        main.findViewById(R.id.ll_exchange_code).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText code = dialog.findViewById(R.id.et_code);
        // No code named NOPE has been added, so the backend refuses it and the dialog stays open
        // for another try.
        code.setText("NOPE");
        dialog.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> toasted("兑换码无效"));
        assertTrue(dialog.isShowing());

        // This code can be used only once it has been added, which is why the same field is reused
        // after the refusal.
        TestSupport.backend().addExchangeCode("VIP30", 30);
        code.setText("VIP30");
        dialog.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> toasted("兑换成功"));
        assertFalse(dialog.isShowing());
        // LocalDate.toString gives the yyyy-MM-dd form; a member with no VIP yet is expected to
        // run until today plus the 30 days.
        String expiry = LocalDate.now().plusDays(30).toString();
        waitFor(() -> text(main, R.id.tv_open_vip_hint).equals("会员到期时间：" + expiry));
        // Once the member is VIP, the open-VIP button is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.btn_open_vip).getVisibility());
    }

    @Test
    public void openVipSendsGuestToLoginAndMemberToUnpaidVipCenter() throws Exception {
        home();
        assertEquals(LoginActivity.class.getName(), click(R.id.btn_open_vip));

        TestSupport.loginAs("erin");
        VipCenterActivity vip = (VipCenterActivity) open(R.id.btn_open_vip);
        // Each row reads name, price and days, separated by two spaces; the first row is the
        // 30-day plan.
        waitForFirstRow(vip, "月卡  ¥30.00  30天");
        ListView plans = vip.findViewById(R.id.lv_records);
        // Selects row 0; no row view is passed, and the adapter id is 0.
        plans.performItemClick(null, 0, 0);
        // The order is created, but the payment comes back unpaid, and the screen shows this both
        // in the status line and as a toast.
        waitFor(() -> text(vip, R.id.tv_record_status).equals("支付未完成"));
        assertTrue(toasted("支付未完成"));
    }

    @Test
    public void historiesListWhatTheMemberDid() throws Exception {
        TestSupport.loginAs("fay");
        TestSupport.backend().addExchangeCode("GIFT7", 7);
        // A one-element array, because the callbacks may only capture variables that are
        // effectively final, yet each one must increment the count.
        int[] done = {0};
        // Three requests are sent straight through HttpHelper, without a screen, so the member has
        // one game played, one code redeemed and one order placed; each callback counts one reply.
        HttpHelper.post(null, "/game/token", HttpHelper.params("gameId", 1, "gameType", 1), Object.class, d -> done[0]++);
        HttpHelper.post(null, "/exchange/code", HttpHelper.params("code", "GIFT7"), Object.class, d -> done[0]++);
        HttpHelper.post(null, "/vip/order", HttpHelper.params("planId", 2), Object.class, d -> done[0]++);
        // All three replies must arrive before the history screens load, otherwise their lists
        // could still be empty.
        waitFor(() -> done[0] == 3);

        home();
        // Only the start of each first row is compared, so whatever follows it, such as a time, is
        // not pinned.
        waitForFirstRow(open(R.id.llOrderHistory), "季卡  ¥78.00  未支付");
        waitForFirstRow(open(R.id.llGameHistory), "暗影刺客  ");
        waitForFirstRow(open(R.id.llExchangeHistory), "GIFT7  7天  ");
    }
}
