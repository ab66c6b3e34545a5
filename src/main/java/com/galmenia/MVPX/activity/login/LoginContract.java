/*
 * Single callback that receives a successful login answer.
 */
package com.galmenia.MVPX.activity.login;

import com.galmenia.MVPX.model.LoginBean;

public interface LoginContract {
    interface View {
        void loginSuccess(LoginBean bean);
    }
}
