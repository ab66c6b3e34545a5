/*
 * Sends two independent posts with this presenter as owner. Each answer is decoded as a generic
 * list through TypeToken and passed to its own callback, so the banners and the new games may
 * arrive in either order.
 */
package com.galmenia.MVPX.activity.main.fragment.recommend;

import com.galmenia.MVPX.base.BasePresenter;
import com.galmenia.MVPX.model.BannerBean;
import com.galmenia.MVPX.model.GameListBean;
import com.galmenia.MVPX.net.HttpHelper;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class RecommendPresenter extends BasePresenter {
    private final RecommendContract.View mView;

    public RecommendPresenter(RecommendContract.View view) {
        this.mView = view;
    }

    public void getBannerList() {
        HttpHelper.post(this, "/banner/list", HttpHelper.params(),
                new TypeToken<List<BannerBean>>() {}.getType(), mView::getBannerListResult);
    }

    public void getNewGameList() {
        HttpHelper.post(this, "/game/newList", HttpHelper.params(),
                new TypeToken<List<GameListBean>>() {}.getType(), mView::getNewGameListResult);
    }
}
