/*
 * Posts an exchange code and lets the request's outcome alone decide the flag: success passes true
 * and an error passes false, and the returned Boolean is never read.
 */
package com.galmenia.MVPX.activity.main.fragment.my;

import com.galmenia.MVPX.base.BasePresenter;
import com.galmenia.MVPX.net.HttpHelper;

public class MyPresenter extends BasePresenter {
    private final MyContract.View view;

    public MyPresenter(MyContract.View view) {
        this.view = view;
    }

    public void exchangeCode(String code) {
        HttpHelper.<Boolean>post(this, "/exchange/code", HttpHelper.params("code", code), Boolean.class,
                ok -> view.exchangeCodeResult(true), msg -> view.exchangeCodeResult(false));
    }
}
