/*
 * Empty view contract: the main screen receives no callbacks from its presenter.
 */
package com.galmenia.MVPX.activity.main;

public interface MainContract {
    interface View {
    }
}
