/*
 * One callback delivers the full list of games to show, whichever request produced it.
 */
package com.galmenia.MVPX.activity.gameLibrary;

import com.galmenia.MVPX.model.GameListBean;

import java.util.List;

/**
 * Shared by the game library screen and search: both show a grid of games.
 */
public interface GameListContract {
    interface View {
        void getGameListResult(List<GameListBean> list);
    }
}
