/*
 * Loads categories and paged game lists with itself as owner, decoding both answers through
 * TypeToken because their types are generic.
 */
package com.galmenia.MVPX.activity.main.fragment.library;

import com.galmenia.MVPX.base.BasePresenter;
import com.galmenia.MVPX.model.CategoryBean;
import com.galmenia.MVPX.model.GameListBean;
import com.galmenia.MVPX.model.PageBean;
import com.galmenia.MVPX.net.HttpHelper;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class LibraryPresenter extends BasePresenter {
    private final LibraryContract.View mView;

    public LibraryPresenter(LibraryContract.View view) {
        this.mView = view;
    }

    public void getCategoryList() {
        HttpHelper.post(this, "/category/list", HttpHelper.params(),
                new TypeToken<List<CategoryBean>>() {}.getType(), mView::getCategoryListResult);
    }

    /**
     * The result names the category and page it answers, so a late answer can be matched.
     */
    public void getGameListByCategoryId(int page, int size, int categoryId) {
        // For example, asking for page 2 of category 7 and then for category 9 gives two answers,
        // and the first still reports categoryId 7 and page 2, captured in the lambda, so the view
        // can tell it apart. A failure calls getGameListFailed without those values.
        HttpHelper.post(this, "/game/listByCategory",
                HttpHelper.params("page", page, "size", size, "categoryId", categoryId),
                new TypeToken<PageBean<GameListBean>>() {}.getType(),
                (PageBean<GameListBean> data) -> mView.getGameListResult(data, categoryId, page),
                error -> mView.getGameListFailed());
    }
}
