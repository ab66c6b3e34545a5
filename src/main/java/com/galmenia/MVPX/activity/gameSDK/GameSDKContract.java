/*
 * Two callbacks, one for a game's detail and one for its token, each fed by its own request.
 */
package com.galmenia.MVPX.activity.gameSDK;

import com.galmenia.MVPX.model.GameDetailBean;
import com.galmenia.MVPX.model.GameTokenBean;

public interface GameSDKContract {
    interface View {
        void getGameDetailResult(GameDetailBean bean);

        void getGameTokenResult(GameTokenBean bean);
    }
}
