/*
 * Shows a dialog with a code field and a confirm button, built and shown in one static call. Each
 * confirm tap hands the field's text to the listener, so a second tap sends the code again; the
 * returned dialog is what the caller later dismisses.
 */
package com.galmenia.MVPX.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.galmenia.MVPX.R;

/**
 * Asks for an exchange code. Confirming hands the code to the listener and leaves the dialog open;
 * the caller dismisses it once the code is accepted.
 */
public class ExchangeDialog extends Dialog {

    public interface OnCodeListener {
        void onCode(String code);
    }

    private ExchangeDialog(Activity activity) {
        super(activity);
    }

    public static ExchangeDialog show(Activity activity, OnCodeListener listener) {
        ExchangeDialog dialog = new ExchangeDialog(activity);
        dialog.setContentView(R.layout.dialog_exchange_code);
        EditText etCode = dialog.findViewById(R.id.et_code);
        // Trimmed, so spaces around a typed code never reach the listener; an empty field passes
        // an empty string, not null.
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(v -> listener.onCode(etCode.getText().toString().trim()));
        dialog.show();
        return dialog;
    }
}
