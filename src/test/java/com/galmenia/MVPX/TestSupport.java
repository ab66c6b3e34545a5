/*
 * Test helpers around one in-process BackendServer, waiting on the main looper, and signing in
 * through the real HttpHelper and Store. The backend is a static shared by every test in the run.
 * loginAs relies on waitFor to let each call's result land in Store before the next call reads it.
 */
package com.galmenia.MVPX;

import static org.junit.Assert.fail;

import com.galmenia.MVPX.model.LoginBean;
import com.galmenia.MVPX.model.UserBean;
import com.galmenia.MVPX.net.HttpHelper;
import com.galmenia.MVPX.store.Store;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Shared by the tests: the backend stand-in in-process, waiting on the main looper, and signing in.
 */
public final class TestSupport {
    private static BackendServer backend;

    public static void startBackend() {
        // Port 18080 is started once and reused; reset still runs on every call, also when the
        // server is reused.
        if (backend == null) backend = BackendServer.start(18080);
        backend.reset();
    }

    public static void stopBackend() {
        if (backend != null) backend.stop();
        // Cleared, so the next startBackend starts a new server.
        backend = null;
    }

    public static BackendServer backend() {
        return backend;
    }

    /**
     * Runs the main looper until the condition holds; fails after about 5 s of real time.
     */
    public static void waitFor(BooleanSupplier condition) {
        // 500 rounds of idling plus a 10 ms sleep make about 5 s, more when the idling itself
        // takes time.
        for (int i = 0; i < 500; i++) {
            // Runs the main-thread posts, which is where HttpHelper delivers its results.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    public static void loginAs(String account) {
        // A null owner skips the presenter check, so the result is never dropped for an
        // unsubscribed presenter.
        HttpHelper.post(null, "/member/login", HttpHelper.params("account", account, "password", "pw"), LoginBean.class,
                (LoginBean bean) -> Store.getLoginInfo().loginBean = bean);
        // The wait is needed: post reads the token from Store when it is called, so /member/info
        // only carries it once the login result is stored.
        waitFor(() -> Store.getLoginInfo().isLogin());
        HttpHelper.post(null, "/member/info", null, UserBean.class, (UserBean user) -> Store.getLoginInfo().userBean = user);
        waitFor(() -> Store.getLoginInfo().userBean != null);
        // Saved, so a reload, as on a new Application, still finds the member signed in.
        Store.saveLoginInfo();
    }
}
