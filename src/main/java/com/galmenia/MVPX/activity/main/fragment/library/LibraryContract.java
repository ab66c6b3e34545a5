/*
 * Callbacks for the library tab: the category list, one page of a category's games tagged with the
 * category id and page that were asked for, and a bare failure signal for that page.
 */
package com.galmenia.MVPX.activity.main.fragment.library;

import com.galmenia.MVPX.model.CategoryBean;
import com.galmenia.MVPX.model.GameListBean;
import com.galmenia.MVPX.model.PageBean;

import java.util.List;

public interface LibraryContract {
    interface View {
        void getCategoryListResult(List<CategoryBean> list);

        void getGameListResult(PageBean<GameListBean> pageBean, int categoryId, int page);

        void getGameListFailed();
    }
}
