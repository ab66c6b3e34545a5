/*
 * Gives every screen the same setup order and key routing, so subclasses only supply the two setup
 * hooks.
 */
package com.galmenia.MVPX.base;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galmenia.MVPX.utils.FocusManager;

/**
 * Base of the screens. Once the subclass's onCreate has set its views, its focus rules and click
 * listeners are set. A key-down goes first to the focused view's FocusManager rule, then, when no
 * rule exists, to the shown BaseFragments, then to the default handling.
 */
public abstract class BaseActivity extends FragmentActivity {

    public abstract void setViewFocusRules();

    public abstract void setViewClickListeners();

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Focus rules are always set before click listeners.
        setViewFocusRules();
        setViewClickListeners();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-downs are routed here; key-ups always go straight to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            Boolean handled = FocusManager.getInstance().dispatch(getWindow().getCurrentFocus(), event.getKeyCode());
            // Null means the focused view has no rule. False means a rule exists but did not take
            // the key; the fragments are then skipped and the key goes to the default handling.
            if (handled != null) {
                if (handled) return true;
            } else {
                // Fragments are asked in the manager's order, and the first visible BaseFragment
                // that returns true ends the search.
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof BaseFragment && fragment.isVisible()
                            && ((BaseFragment) fragment).dispatchKeyEvent(event)) {
                        return true;
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
