/*
 * Shows the contact-service screen. start launches it with an explicit intent, and onCreate
 * inflates its layout through the binding and sets it as content; it registers no click handlers
 * or focus rules.
 */
package com.galmenia.MVPX.activity.my.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galmenia.MVPX.base.BaseActivity;
import com.galmenia.MVPX.databinding.ActivityContactServiceBinding;

public class ContactServiceActivity extends BaseActivity {
    private ActivityContactServiceBinding mBinding;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ContactServiceActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, then installed as the whole content view.
        mBinding = ActivityContactServiceBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
    }

    @Override
    public void setViewClickListeners() {

    }

    @Override
    public void setViewFocusRules() {

    }
}
