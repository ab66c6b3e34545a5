// Stand-in for the streaming SDK's game view: a plain focusable View that streams nothing.
package com.draletro.play.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LightPlayView extends View {
    public LightPlayView(Context context) {
        this(context, null);
    }

    public LightPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }
}
