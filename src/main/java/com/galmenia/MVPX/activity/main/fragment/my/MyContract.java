/*
 * Reports only whether a code exchange succeeded.
 */
package com.galmenia.MVPX.activity.main.fragment.my;

public interface MyContract {
    interface View {
        void exchangeCodeResult(boolean success);
    }
}
