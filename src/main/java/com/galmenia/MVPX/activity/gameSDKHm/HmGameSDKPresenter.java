/*
 * Sends three independent posts with this presenter as owner, each forwarding its decoded answer
 * to one view callback. Unlike GameSDKPresenter, it keeps no state between calls.
 */
package com.galmenia.MVPX.activity.gameSDKHm;

import com.galmenia.MVPX.base.BasePresenter;
import com.galmenia.MVPX.model.GameDetailBean;
import com.galmenia.MVPX.net.HttpHelper;

public class HmGameSDKPresenter extends BasePresenter {
    private final HmGameSDKContract.View mView;

    public HmGameSDKPresenter(HmGameSDKContract.View view) {
        this.mView = view;
    }

    public void getGameDetailById(String id) {
        // The id goes to the backend as the string it was given, with no parsing.
        HttpHelper.post(this, "/game/detail", HttpHelper.params("id", id), GameDetailBean.class,
                mView::getGameDetailResult);
    }

    public void getGameToken(String hmPackage, int gameInfoId) {
        // The token answer is decoded as a plain String.
        HttpHelper.post(this, "/game/hmToken", HttpHelper.params("hmPackage", hmPackage, "gameInfoId", gameInfoId),
                String.class, mView::getGameTokenResult);
    }

    /**
     * 会员剩余免费时长（分钟）
     */
    public void getRemainCharging() {
        HttpHelper.post(this, "/member/remainTime", HttpHelper.params(), Integer.class,
                (Integer minutes) -> mView.getRemainChargingResult(minutes));
    }
}
