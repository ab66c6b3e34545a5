/*
 * Callbacks for the recommend tab's banner list and new game list, each filled by its own request.
 */
package com.galmenia.MVPX.activity.main.fragment.recommend;

import com.galmenia.MVPX.model.BannerBean;
import com.galmenia.MVPX.model.GameListBean;

import java.util.List;

public interface RecommendContract {
    interface View {
        void getBannerListResult(List<BannerBean> list);

        void getNewGameListResult(List<GameListBean> list);
    }
}
