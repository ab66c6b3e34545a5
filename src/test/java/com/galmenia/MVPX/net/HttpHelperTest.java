/*
 * Checks, through RecommendPresenter, what HttpHelper hands on to a view when the backend is down
 * and after the presenter unsubscribes. The anonymous RecommendContract.View keeps the banner list
 * it is given in banners, so a null there means the view was never called. tearDown starts the
 * backend again, because one test stops it.
 */
package com.galmenia.MVPX.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galmenia.MVPX.TestSupport;
import com.galmenia.MVPX.activity.main.fragment.recommend.RecommendContract;
import com.galmenia.MVPX.activity.main.fragment.recommend.RecommendPresenter;
import com.galmenia.MVPX.model.BannerBean;
import com.galmenia.MVPX.model.GameListBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {
    /**
     * JUnit builds a new test instance for each test, so this starts out null every time.
     */
    private List<BannerBean> banners;

    private final RecommendContract.View view = new RecommendContract.View() {
        @Override
        public void getBannerListResult(List<BannerBean> list) {
            banners = list;
        }

        @Override
        public void getNewGameListResult(List<GameListBean> list) {
        }
    };

    @After
    public void tearDown() {
        TestSupport.startBackend();
    }

    @Test
    public void backendDownReachesTheUserAsAMessageAndTheViewGetsNothing() {
        TestSupport.stopBackend();
        new RecommendPresenter(view).getBannerList();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // A failed connection reaches the user as this toast and never reaches the view.
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(banners);
    }

    @Test
    public void unSubscribeDropsResultsOnTheirWay() throws Exception {
        TestSupport.startBackend();
        RecommendPresenter presenter = new RecommendPresenter(view);
        presenter.getBannerList();
        // Unsubscribes right after the request, before its reply can come back.
        presenter.unSubscribe();
        // The sleep leaves time for the reply to return, so a null afterwards means it was
        // dropped, not that it was late.
        Thread.sleep(500);
        TestSupport.waitFor(() -> true);
        assertNull(banners);

        // A fresh presenter does get banners, which shows the backend was answering and that the
        // null above came from unsubscribing.
        new RecommendPresenter(view).getBannerList();
        TestSupport.waitFor(() -> banners != null);
    }
}
