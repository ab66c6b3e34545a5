/*
 * Makes the layout focusable and clickable as soon as it is built, so the D-pad can land on it,
 * and animates its scale from its center to 1.05 on focus and back to 1.0 when focus leaves.
 */
package com.galmenia.MVPX.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A focusable LinearLayout that grows a little while it holds focus.
 */
public class ScaleLinearLayout extends LinearLayout {

    public ScaleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setClickable(true);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        float scale = gainFocus ? 1.05f : 1.0f;
        // A new animate() call cancels the running one on the same properties, so quick focus
        // changes end at the latest target within 150 ms.
        animate().scaleX(scale).scaleY(scale).setDuration(150).start();
    }
}
