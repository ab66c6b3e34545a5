/*
 * Shows the account page: user name, avatar, VIP state, and entries for VIP center, login or
 * logout, order, game and exchange history, exchange codes and contact service. refreshUserInfo
 * reads the login info from Store on each onResume and rebuilds the header. Most entries open
 * their screen only when a user is logged in and open LoginActivity otherwise. A code typed into
 * ExchangeDialog goes to the presenter, whose exchangeCodeResult callback closes the dialog on
 * success. Focus rules block Left and Right on the VIP center entry and send Up to the activity's
 * current tab.
 */
package com.galmenia.MVPX.activity.main.fragment.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmenia.MVPX.MVPApp;
import com.galmenia.MVPX.R;
import com.galmenia.MVPX.activity.login.LoginActivity;
import com.galmenia.MVPX.activity.main.MainActivity;
import com.galmenia.MVPX.activity.my.exchangeHistory.ExchangeHistoryActivity;
import com.galmenia.MVPX.activity.my.gameHistory.GameHistoryActivity;
import com.galmenia.MVPX.activity.my.orderHistory.OrderHistoryActivity;
import com.galmenia.MVPX.activity.my.service.ContactServiceActivity;
import com.galmenia.MVPX.activity.vipCenter.VipCenterActivity;
import com.galmenia.MVPX.base.BaseFragment;
import com.galmenia.MVPX.databinding.FragmentMyBinding;
import com.galmenia.MVPX.dialog.CommonDialog;
import com.galmenia.MVPX.dialog.ExchangeDialog;
import com.galmenia.MVPX.model.UserBean;
import com.galmenia.MVPX.store.Store;
import com.galmenia.MVPX.utils.FocusManager;
import com.galmenia.MVPX.utils.KeyboardUtils;
import com.galmenia.MVPX.utils.ToastyUtils;

public class MyFragment extends BaseFragment implements MyContract.View {
    private FragmentMyBinding mBinding;
    private MyPresenter mPresenter;
    private MainActivity activity;

    private ExchangeDialog exchangeDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentMyBinding.inflate(inflater, container, false);
        // The host is cast to MainActivity; the logout callback and the Up focus rule both call
        // it.
        activity = (MainActivity) getActivity();
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = new MyPresenter(this);
        // Focus rules are registered here directly, once the presenter and the binding exist.
        setViewFocusRules();

        // The contact service entry is shown only when the config_show_contact_service string
        // resource is exactly "1".
        mBinding.llService.setVisibility("1".equals(getString(R.string.config_show_contact_service)) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from LoginActivity or VipCenterActivity shows the
        // user state stored at that moment.
        refreshUserInfo();
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }


    @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n"})
    public void refreshUserInfo() {
        // Returns early before onCreateView has run, because every view comes from the binding.
        if (mBinding == null) return;

        UserBean userBean = Store.getLoginInfo().userBean;
        // Starts from the logged-out avatar, which is replaced below when a user is present.
        mBinding.ivUserHead.setImageResource(R.mipmap.avatar_n);
        mBinding.tvUserName.setText(userBean == null ? "您还没有登录哦~" : "用户" + userBean.memberId);
        mBinding.ivUserVip.setImageResource(userBean!=null && userBean.cloudGameVipStatus==1 ? R.mipmap.icon_vip : R.mipmap.icon_no_vip);
        mBinding.tvLogin.setText(userBean == null ? "立即登录" : "退出登录");
        mBinding.tvOpenVipHint.setVisibility(userBean == null ? View.GONE : View.VISIBLE);
        if (userBean != null) {
            mBinding.ivUserHead.setImageResource(R.mipmap.avatar);
            // Hint priority: a VIP with an expiry time shows that time; otherwise positive free
            // minutes are shown; otherwise the not-yet-VIP text. For example, status 1 with no
            // expiry time and 30 minutes left shows the 30 free minutes.
            if(userBean.cloudGameVipStatus==1 && userBean.cloudGameVipExpireTime!=null){
                mBinding.tvOpenVipHint.setText("会员到期时间：" + userBean.cloudGameVipExpireTime);
            }else if(userBean.cloudGameRemainTime>0){
                mBinding.tvOpenVipHint.setText("免费体验时长：" + userBean.cloudGameRemainTime +"分钟");
            }else{
                mBinding.tvOpenVipHint.setText("您还未开通会员哦~");
            }
        }
    }

    @Override
    public void setViewClickListeners() {
        mBinding.llVipCenter.setOnClickListener(v -> {
            if (Store.getLoginInfo().isLogin()) {
                VipCenterActivity.start(getActivity());
            } else {
                LoginActivity.start(getActivity());
            }
        });
        mBinding.llLogin.setOnClickListener(v -> {
            // The action follows the label that refreshUserInfo wrote, so these two strings must
            // stay identical to the ones set there.
            String loginStr = mBinding.tvLogin.getText().toString();
            if ("立即登录".equals(loginStr)) {
                LoginActivity.start(getActivity());
            } else if ("退出登录".equals(loginStr)) {
                CommonDialog.showForLogout(getActivity(), () -> {
                    // Logout clears both the login and the user data, persists that through Store,
                    // then has the activity refresh.
                    Store.getLoginInfo().loginBean = null;
                    Store.getLoginInfo().userBean = null;
                    Store.saveLoginInfo();
                    activity.refreshUserInfo();
                });
            }
        });
        mBinding.llOrderHistory.setOnClickListener(v -> {
            if (Store.getLoginInfo().isLogin()) {
                OrderHistoryActivity.start(getActivity());
            } else {
                LoginActivity.start(getActivity());
            }
        });
        mBinding.llGameHistory.setOnClickListener(v -> {
            if (Store.getLoginInfo().isLogin()) {
                GameHistoryActivity.start(getActivity());
            } else {
                LoginActivity.start(getActivity());
            }
        });
        mBinding.llExchangeHistory.setOnClickListener(v -> {
            if (Store.getLoginInfo().isLogin()) {
                ExchangeHistoryActivity.start(getActivity());
            } else {
                LoginActivity.start(getActivity());
            }
        });
        mBinding.llExchangeCode.setOnClickListener(v -> {
            if (Store.getLoginInfo().isLogin()) {
                // The dialog is kept so that exchangeCodeResult can dismiss it on success.
                exchangeDialog = ExchangeDialog.show(getActivity(), code -> {
                    mPresenter.exchangeCode(code);
                });
            } else {
                LoginActivity.start(getActivity());
            }
        });
        mBinding.llService.setOnClickListener(v -> {
            ContactServiceActivity.start(getActivity());
        });
    }

    @Override
    public void exchangeCodeResult(boolean success) {
        // User info is reloaded through the app for both outcomes. Only success shows the toast,
        // closes the dialog and hides the keyboard.
        MVPApp.getInstance().getNewsUserInfo();
        if (!success) return;
        ToastyUtils.show("兑换成功");
        if (exchangeDialog != null) exchangeDialog.dismiss();
        KeyboardUtils.hideKeyboard(getActivity(), mBinding.llExchangeCode);
    }


    @Override
    protected void setViewFocusRules(){

        focusManager.setFocusRule(mBinding.llVipCenter,
                KeyEvent.KEYCODE_DPAD_LEFT,
                FocusManager.KIND_BLOCK,
                () -> {
                    //拦截向左的焦点移动
                    return true;
                }
        );

        focusManager.setFocusRule(mBinding.llVipCenter,
                KeyEvent.KEYCODE_DPAD_RIGHT,
                FocusManager.KIND_BLOCK,
                () -> {
                    //拦截向右的焦点移动
                    return true;
                }
        );

        // Up moves focus to the activity's current tab and returns true.
        focusManager.setFocusRule(mBinding.llVipCenter,
                KeyEvent.KEYCODE_DPAD_UP,
                FocusManager.KIND_MOVE,
                () -> {
                    View tab = activity.getCurrentTab();
                    tab.requestFocus();

                    return true;
                }
        );
    }
}
