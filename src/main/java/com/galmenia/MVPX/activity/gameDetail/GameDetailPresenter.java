/*
 * Posts the game id to the detail path with itself as the request's owner and forwards the decoded
 * GameDetailBean straight to the view.
 */
package com.galmenia.MVPX.activity.gameDetail;

import com.galmenia.MVPX.base.BasePresenter;
import com.galmenia.MVPX.model.GameDetailBean;
import com.galmenia.MVPX.net.HttpHelper;

public class GameDetailPresenter extends BasePresenter {
    private final GameDetailContract.View mView;

    public GameDetailPresenter(GameDetailContract.View view) {
        this.mView = view;
    }

    public void getGameDetail(int id) {
        HttpHelper.post(this, "/game/detail", HttpHelper.params("id", id), GameDetailBean.class,
                mView::getGameDetailResult);
    }
}
