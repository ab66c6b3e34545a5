/*
 * Builds short confirm dialogs through one private show(), which stores the texts and actions on a
 * new fragment, sets whether it can be dismissed and shows it at once. onCreateDialog later turns
 * these fields into an AlertDialog, with a second button only when cancelText is set.
 */
package com.galmenia.MVPX.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * A message with its buttons; pressing one closes the dialog and calls back that button's action.
 */
public class CommonDialog extends DialogFragment {
    private String message;
    private String confirmText;
    private String cancelText;
    private Runnable onConfirm;
    private Runnable onCancel;

    public static CommonDialog showForExitApp(FragmentActivity activity, Runnable onConfirm) {
        return show(activity, "确定要退出应用吗？", "退出", onConfirm, "取消", null);
    }

    public static CommonDialog showForExitQueueUp(FragmentActivity activity, Runnable onConfirm) {
        return show(activity, "确定要退出排队吗？", "退出排队", onConfirm, "继续排队", null);
    }

    public static CommonDialog showForExitGame(FragmentActivity activity, Runnable onConfirm, Runnable onCancel) {
        return show(activity, "确定要退出游戏吗？", "退出游戏", onConfirm, "继续游戏", onCancel);
    }

    public static CommonDialog showForRemainCharging(FragmentActivity activity, Runnable onContinue, Runnable onOpenVip) {
        // Here the second button is no plain cancel: it runs onOpenVip, while the first runs
        // onContinue.
        return show(activity, "您的剩余游戏时长不足10分钟，开通会员可畅玩", "继续游戏", onContinue, "开通会员", onOpenVip);
    }

    public static CommonDialog showForRemainChargingFinish(FragmentActivity activity, Runnable onConfirm) {
        // The only one-button prompt here, so it takes the non-cancelable path in show().
        return show(activity, "您的游戏时长已用完", "确定", onConfirm, null, null);
    }

    public static CommonDialog showForLogout(FragmentActivity activity, Runnable onConfirm) {
        return show(activity, "确定要退出登录吗？", "退出登录", onConfirm, "取消", null);
    }

    private static CommonDialog show(FragmentActivity activity, String message, String confirmText, Runnable onConfirm,
                                     String cancelText, Runnable onCancel) {
        CommonDialog dialog = new CommonDialog();
        dialog.message = message;
        dialog.confirmText = confirmText;
        dialog.onConfirm = onConfirm;
        dialog.cancelText = cancelText;
        dialog.onCancel = onCancel;
        // A dialog with only one button can't be dismissed without pressing it.
        dialog.setCancelable(cancelText != null);
        // show() commits a fragment transaction, so onCreateDialog has not run yet when the caller
        // receives the dialog.
        dialog.show(activity.getSupportFragmentManager(), "CommonDialog");
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setPositiveButton(confirmText, (d, which) -> run(onConfirm));
        // With no cancel text, no negative button is added, which matches the non-cancelable
        // setting from show().
        if (cancelText != null) builder.setNegativeButton(cancelText, (d, which) -> run(onCancel));
        return builder.create();
    }

    private static void run(Runnable action) {
        // A null action, as several prompts pass for their cancel button, makes the press only
        // close the dialog.
        if (action != null) action.run();
    }
}
