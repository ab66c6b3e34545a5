/*
 * Fetches a game's detail and then its token; the id parsed in getGameDetailById is kept in gameId
 * for the token request.
 */
package com.galmenia.MVPX.activity.gameSDK;

import com.galmenia.MVPX.base.BasePresenter;
import com.galmenia.MVPX.model.GameDetailBean;
import com.galmenia.MVPX.model.GameTokenBean;
import com.galmenia.MVPX.net.HttpHelper;

public class GameSDKPresenter extends BasePresenter {
    private final GameSDKContract.View mView;
    private int gameId;

    public GameSDKPresenter(GameSDKContract.View view) {
        mView = view;
    }

    public void getGameDetailById(String id) {
        // The id must be a decimal integer string, or parseInt throws before any request is sent.
        gameId = Integer.parseInt(id);
        HttpHelper.post(this, "/game/detail", HttpHelper.params("id", gameId), GameDetailBean.class,
                mView::getGameDetailResult);
    }

    /** Uses the game id given to the last getGameDetailById. */
    public void getGameToken(int gameType) {
        // Before any detail request gameId is still 0, and 0 is what gets sent.
        HttpHelper.post(this, "/game/token", HttpHelper.params("gameId", gameId, "gameType", gameType),
                GameTokenBean.class, mView::getGameTokenResult);
    }
}
