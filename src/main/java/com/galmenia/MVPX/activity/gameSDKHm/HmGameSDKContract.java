/*
 * Three callbacks for the Hm screen: a game's detail, its token string and the remaining minutes.
 */
package com.galmenia.MVPX.activity.gameSDKHm;

import com.galmenia.MVPX.model.GameDetailBean;

public interface HmGameSDKContract {
    interface View {
        void getGameDetailResult(GameDetailBean gameDetailBean);

        void getGameTokenResult(String cToken);

        void getRemainChargingResult(int minutes);
    }
}
