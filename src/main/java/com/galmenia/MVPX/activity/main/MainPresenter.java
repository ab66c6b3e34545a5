/*
 * Holds the main view but sends no requests of its own.
 */
package com.galmenia.MVPX.activity.main;

import com.galmenia.MVPX.base.BasePresenter;

public class MainPresenter extends BasePresenter {
    private final MainContract.View view;

    public MainPresenter(MainContract.View view) {
        this.view = view;
    }
}
