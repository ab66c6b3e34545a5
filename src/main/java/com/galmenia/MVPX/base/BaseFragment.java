/*
 * Gives each tab fragment a setup order tied to its view, and a key hook that declines every key
 * unless overridden.
 */
package com.galmenia.MVPX.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galmenia.MVPX.utils.FocusManager;

/**
 * Base of the home tabs: its focus rules and click listeners are set once its view exists, and the
 * activity hands it the key-down events that no focus rule took.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * The shared FocusManager instance, the same one the activity asks first on every key-down.
     */
    protected FocusManager focusManager = FocusManager.getInstance();

    public abstract void setViewClickListeners();

    protected abstract void setViewFocusRules();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setViewFocusRules();
        setViewClickListeners();
    }

    /**
     * Returns true when the fragment consumed the key.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Declines by default, so the activity goes on to the next visible fragment.
        return false;
    }
}
