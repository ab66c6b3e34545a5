/*
 * Holds one subscribed flag, true from creation and false once unSubscribe() runs; nothing sets it
 * back to true.
 */
package com.galmenia.MVPX.base;

/**
 * Base of the presenters: after unSubscribe() no backend result reaches the view any more.
 */
public abstract class BasePresenter {
    private volatile boolean subscribed = true;

    public void unSubscribe() {
        subscribed = false;
    }

    public boolean isSubscribed() {
        return subscribed;
    }
}
