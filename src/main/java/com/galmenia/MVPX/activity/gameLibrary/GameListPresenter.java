/*
 * Both requests go through load, which posts with this presenter as owner. The answer is decoded
 * as a List of GameListBean, and a TypeToken is needed because erasure hides that generic type
 * from a plain class literal.
 */
package com.galmenia.MVPX.activity.gameLibrary;

import com.galmenia.MVPX.base.BasePresenter;
import com.galmenia.MVPX.model.GameListBean;
import com.galmenia.MVPX.net.HttpHelper;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class GameListPresenter extends BasePresenter {
    private final GameListContract.View mView;

    public GameListPresenter(GameListContract.View view) {
        this.mView = view;
    }

    public void getAllGames() {
        load("/game/all", HttpHelper.params());
    }

    public void search(String keyword) {
        load("/game/search", HttpHelper.params("keyword", keyword));
    }

    private void load(String path, Map<String, Object> body) {
        HttpHelper.post(this, path, body, new TypeToken<List<GameListBean>>() {}.getType(),
                mView::getGameListResult);
    }
}
