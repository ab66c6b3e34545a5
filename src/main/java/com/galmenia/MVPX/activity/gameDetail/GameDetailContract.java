/*
 * Lets GameDetailPresenter hand the fetched game detail back to its screen.
 */
package com.galmenia.MVPX.activity.gameDetail;

import com.galmenia.MVPX.model.GameDetailBean;

public interface GameDetailContract {
    interface View {
        void getGameDetailResult(GameDetailBean detail);
    }
}
