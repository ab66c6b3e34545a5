/*
 * Home screen for a D-pad (TV) UI: three tab TextViews switch among My, Recommend and Library
 * fragments in one container, plus VIP, search and user-info widgets. Fragments are created once
 * per activity, added on first display and afterwards hidden and shown, with currentFragment
 * tracking the visible one. Tab selection follows focus as well as clicks, and FocusManager rules
 * plus dispatchKeyEvent link tabs with each fragment's top and bottom focus views. Stale fragments
 * are cleared before the tabs are wired, and focusing the Recommend tab is what first shows a
 * fragment.
 */
package com.galmenia.MVPX.activity.main;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.galmenia.MVPX.MVPApp;
import com.galmenia.MVPX.R;
import com.galmenia.MVPX.activity.gameSDK.GameSDKActivity;
import com.galmenia.MVPX.activity.gameSDK.GameSDKUtils;
import com.galmenia.MVPX.activity.login.LoginActivity;
import com.galmenia.MVPX.activity.main.fragment.library.LibraryFragment;
import com.galmenia.MVPX.activity.main.fragment.my.MyFragment;
import com.galmenia.MVPX.activity.main.fragment.recommend.RecommendFragment;
import com.galmenia.MVPX.activity.search.SearchActivity;
import com.galmenia.MVPX.activity.vipCenter.VipCenterActivity;
import com.galmenia.MVPX.base.BaseActivity;
import com.galmenia.MVPX.databinding.ActivityMainBinding;
import com.galmenia.MVPX.dialog.CommonDialog;
import com.galmenia.MVPX.dialog.FirstBonusMinutesDialog;
import com.galmenia.MVPX.store.Store;
import com.galmenia.MVPX.utils.FocusManager;

import java.util.List;

public class MainActivity extends BaseActivity implements MainContract.View {

    private MainPresenter mPresenter;
    private FocusManager focusManager;

    private MyFragment myFragment;
    private RecommendFragment recommendFragment;
    private LibraryFragment gameLibraryFragment;
    private Fragment currentFragment;


    private TextView tabMy;
    private TextView tabRecommend;
    private TextView tabGameLibrary;
    private ActivityMainBinding mBinding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mPresenter = new MainPresenter(this);
        focusManager = FocusManager.getInstance(); // 初始化焦点管理器

        // The config string picks the version prefix: "1" shows "S1.0.0", any other value shows
        // "V1.0.0".
        String type = getString(R.string.config_id_type_SN);
        String prefix = "1".equals(type) ? "S" : "V";
        mBinding.appVersion.setText(prefix + "1.0.0");

        // 先清除可能存在的旧Fragment
        clearExistingFragments();

        // Must follow clearExistingFragments, whose commitNow has already run synchronously, so
        // removal of restored fragments cannot interleave with the new setup.
        initViews();


        // Requesting focus fires the tab focus listener, which adds RecommendFragment and marks
        // its tab selected; without it the container stays empty until a tab is used.
        tabRecommend.requestFocus();

        // 延迟2秒显示首次奖励弹窗
        new Handler().postDelayed(() -> {
            FirstBonusMinutesDialog.show(MainActivity.this);
        }, 2000);

        // READ_PHONE_STATE is requested only on API 23+ and only when missing;
        // WRITE_EXTERNAL_STORAGE is asked for in the same request, under request code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查读取手机状态权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // 如果没有权限，则请求权限
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 1);
            }
        }
    }

    private void initViews() {
        // 底部导航
        tabMy = findViewById(R.id.tab_my);
        tabRecommend = findViewById(R.id.tab_recommend);
        tabGameLibrary = findViewById(R.id.tab_game_library);

        // 初始化Fragment
        // Fragment保持单例模式
        if(myFragment == null)myFragment = new MyFragment();
        // Null checks keep the same fragment instances when initViews runs again from the
        // switchFragment error path.
        if(recommendFragment == null)recommendFragment = new RecommendFragment();
        if(gameLibraryFragment == null)gameLibraryFragment = new LibraryFragment();

        // Removes the three instances in case they are still attached, committed with state loss
        // allowed since this can run from the error path.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.remove(myFragment);
        transaction.remove(recommendFragment);
        transaction.remove(gameLibraryFragment);
        transaction.commitAllowingStateLoss();

        // tab焦点监听
        View.OnFocusChangeListener tabFocusChangeListener = (v, hasFocus) -> {
            if (v.getId() == R.id.tab_my) {
                switchFragment(myFragment);
                setTabSelected(tabMy);
            } else if (v.getId() == R.id.tab_recommend) {
                switchFragment(recommendFragment);
                setTabSelected(tabRecommend);
            } else if (v.getId() == R.id.tab_game_library) {
                switchFragment(gameLibraryFragment);
                setTabSelected(tabGameLibrary);
            }
        };
        tabMy.setOnFocusChangeListener(tabFocusChangeListener);
        tabRecommend.setOnFocusChangeListener(tabFocusChangeListener);
        tabGameLibrary.setOnFocusChangeListener(tabFocusChangeListener);

        // 设置点击事件，兼容触屏操作
        tabMy.setOnClickListener(v -> {
            switchFragment(myFragment);
            setTabSelected(tabMy);
        });

        tabRecommend.setOnClickListener(v -> {
            switchFragment(recommendFragment);
            setTabSelected(tabRecommend);
        });

        tabGameLibrary.setOnClickListener(v -> {
            switchFragment(gameLibraryFragment);
            setTabSelected(tabGameLibrary);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 更新用户信息
        MVPApp.getInstance().getNewsUserInfo();
        // Finishing GameSDKActivity from here closes a game screen that may still be open when
        // home resumes.
        GameSDKUtils.getGameBallForQueueExit();
        // 检测 是否需要关闭游戏界面
        MVPApp.getInstance().finishActivity(GameSDKActivity.class);
    }

    /**
     * 清除已存在的Fragment，避免叠加
     */
    private void clearExistingFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        List<Fragment> fragments = fragmentManager.getFragments();

        // getFragments can contain entries the loop skips as null; every other fragment, including
        // ones restored by the system, is removed.
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }

        transaction.commitNow();
    }

    @Override
    public void setViewFocusRules() {
        // 设置控件焦点布局
        focusManager.setFocusRule(mBinding.btnOpenVip, KeyEvent.KEYCODE_DPAD_LEFT, FocusManager.KIND_BLOCK, () -> true);
        focusManager.setFocusRule(mBinding.btnSearch, KeyEvent.KEYCODE_DPAD_RIGHT, FocusManager.KIND_BLOCK, () -> true);

        // 设置主页切换按钮焦点规则
        focusManager.setFocusRule(tabMy, KeyEvent.KEYCODE_DPAD_RIGHT, FocusManager.KIND_MOVE, ()->{
            tabRecommend.requestFocus();
            return true;
        });

        focusManager.setFocusRule(tabRecommend, KeyEvent.KEYCODE_DPAD_LEFT, FocusManager.KIND_MOVE, ()->{
            tabMy.requestFocus();
            return true;
        });

        focusManager.setFocusRule(tabRecommend, KeyEvent.KEYCODE_DPAD_RIGHT, FocusManager.KIND_MOVE, ()->{
            tabGameLibrary.requestFocus();
            return true;
        });

        focusManager.setFocusRule(tabGameLibrary, KeyEvent.KEYCODE_DPAD_LEFT, FocusManager.KIND_MOVE, ()->{
            tabRecommend.requestFocus();
            return true;
        });

        // 设置向下到分类的焦点规则
        setupFragmentFocusLink();
    }

    // 改进Fragment焦点连接
    private void setupFragmentFocusLink() {
        // 设置Tab向下进入当前Fragment的焦点规则
        focusManager.setFocusRule(tabMy, KeyEvent.KEYCODE_DPAD_DOWN, FocusManager.KIND_MOVE, () -> {
            // Down on a tab moves into content only when the visible fragment belongs to that tab;
            // otherwise the rule returns false.
            if (currentFragment instanceof MyFragment) {
                return requestFragmentTopFocus();
            }
            return false;
        });

        focusManager.setFocusRule(tabRecommend, KeyEvent.KEYCODE_DPAD_DOWN, FocusManager.KIND_MOVE, () -> {
            if (currentFragment instanceof RecommendFragment) {
                return requestFragmentTopFocus();
            }
            return false;
        });

        focusManager.setFocusRule(tabGameLibrary, KeyEvent.KEYCODE_DPAD_DOWN, FocusManager.KIND_MOVE, () -> {
            if (currentFragment instanceof LibraryFragment) {
                return requestFragmentTopFocus();
            }
            return false;
        });
    }

    // 焦点移到Fragment顶部
    private boolean requestFragmentTopFocus() {
        if (currentFragment == null) {
            return false;
        }

        View fragmentView = currentFragment.getView();
        if (fragmentView == null) {
            return false;
        }

        RecyclerView categoryRecyclerView = fragmentView.findViewById(R.id.categoryRecyclerView);
        if (categoryRecyclerView == null || categoryRecyclerView.getChildCount() <= 0) {
            return false;
        }

        View firstCategoryItem = categoryRecyclerView.getChildAt(0);
        return firstCategoryItem.requestFocus();
    }

    private void switchFragment(Fragment fragment) {
        try{
            if (currentFragment == fragment) {
                return;
            }

            // The My tab refreshes user info each time it is switched to, not only on first
            // display.
            if (fragment instanceof MyFragment)MVPApp.getInstance().getNewsUserInfo();

            // Hiding rather than replacing keeps every fragment's view and state alive between tab
            // switches.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            // 总是隐藏当前Fragment
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }

            // 总是检查并添加目标Fragment
            if (!fragment.isAdded()) {
                transaction.add(R.id.fragmentContainer, fragment);
            } else {
                transaction.show(fragment);
            }

            // commitAllowingStateLoss avoids the exception a plain commit throws after state is
            // saved, at the cost of this change possibly not being restored.
            transaction.commitAllowingStateLoss();
            currentFragment = fragment;
        }catch (Exception e){
            // On any error the tabs are rebuilt and Recommend is focused again, reusing the
            // existing fragment instances.
            initViews();
            tabRecommend.requestFocus();
        }
    }

    /**
     * The selected flag set here is what getCurrentTab reads, so only one tab is left selected.
     */
    private void setTabSelected(TextView selectedTab) {
        // 先清除所有selected状态
        tabMy.setSelected(false);
        tabRecommend.setSelected(false);
        tabGameLibrary.setSelected(false);

        // 重置所有tab文字颜色
        int normalColor = ContextCompat.getColor(this, R.color.tab_text_normal);
        tabMy.setTextColor(normalColor);
        tabRecommend.setTextColor(normalColor);
        tabGameLibrary.setTextColor(normalColor);

        // 设置当前选中状态
        selectedTab.setSelected(true);
        selectedTab.setTextColor(ContextCompat.getColor(this, R.color.tab_text_selected));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are intercepted; key-up and all other keys go to the default
        // dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP: // 上方向键
                    // Up from the fragment's top focus view returns focus to the selected tab,
                    // whose focus listener then re-selects the same fragment.
                    if (isFragmentTopFocused()) {
                        View currentTab = getCurrentTab();
                        if (currentTab != null) {
                            currentTab.requestFocus();
                            return true;
                        }
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_DOWN: // 下方向键
                    if (isFragmentBottomFocused()) {
                        // Down from the bottom focus view is consumed so focus cannot leave the
                        // fragment downward.
                        return true; // 消费事件，阻止焦点继续下移
                    }
                    break;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    private boolean isFragmentTopFocused() {
        if (currentFragment == null || currentFragment.getView() == null) {
            return false;
        }

        View currentFocus = getCurrentFocus();
        if (currentFocus == null) {
            return false;
        }

        // 检查当前焦点是否是Fragment顶部的dummy
        View topDummy = currentFragment.getView().findViewById(R.id.fragmentTopFocus);
        // If the fragment has no fragmentTopFocus view, findViewById gives null while currentFocus
        // is non-null, so the result is false.
        return currentFocus == topDummy;
    }

    private boolean isFragmentBottomFocused() {
        if (currentFragment == null || currentFragment.getView() == null) {
            return false;
        }

        View currentFocus = getCurrentFocus();
        if (currentFocus == null) {
            return false;
        }

        // 检查当前焦点是否是Fragment底部的dummy
        View bottomDummy = currentFragment.getView().findViewById(R.id.bottomFocusDummy);
        // Same rule as the top check, matched against bottomFocusDummy.
        return currentFocus == bottomDummy;
    }

    /**
     * Tabs are checked in My, Recommend, Library order; returns null when none is selected, which
     * makes the up-key handler fall through to default dispatch.
     */
    public View getCurrentTab() {
        if (tabMy.isSelected()) {
            return tabMy;
        } else if (tabRecommend.isSelected()) {
            return tabRecommend;
        } else if (tabGameLibrary.isSelected()) {
            return tabGameLibrary;
        }
        return null;
    }

    /**
     * Focusing the tab runs its focus listener, which switches to LibraryFragment and selects the
     * tab.
     */
    public void jumpToGameLibraryTab() {
        tabGameLibrary.requestFocus();
    }

    @Override
    public void setViewClickListeners() {
        //开通会员
        mBinding.btnOpenVip.setOnClickListener(v -> {
            // Logged-in users open the VIP center; everyone else goes to login first.
            if (Store.getLoginInfo().isLogin()) {
                VipCenterActivity.start(this);
            } else {
                LoginActivity.start(this);
            }
        });
        //搜索游戏
        mBinding.btnSearch.setOnClickListener(v -> SearchActivity.start(this));
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes this screen directly; the app exits only
        // through the dialog's confirm callback.
        CommonDialog.showForExitApp(this,  () -> {
            MVPApp.getInstance().exitApp();
        });
    }

    /**
     * 刷新用户信息
     */
    public void refreshUserInfo() {
        //切换顶部用户信息
        mBinding.ivUserHead.setImageResource(Store.getLoginInfo().isLogin() ? R.mipmap.avatar : R.mipmap.avatar_n);
        // The member id is shown only when logged in and userBean is non-null; otherwise the
        // not-logged-in text appears.
        mBinding.tvUserName.setText(Store.getLoginInfo().isLogin() && Store.getLoginInfo().userBean != null ? "用户"+ Store.getLoginInfo().userBean.memberId : "您还没有登录哦~");
        mBinding.ivUserVip.setImageResource(Store.getLoginInfo().isVip() ? R.mipmap.icon_vip : R.mipmap.icon_no_vip);
        // The open-VIP button is hidden for VIP users and shown for everyone else.
        mBinding.btnOpenVip.setVisibility(Store.getLoginInfo().isVip() ? View.GONE: View.VISIBLE);

        // myFragment is only forwarded the refresh once initViews has created it.
        if (myFragment != null)myFragment.refreshUserInfo();
    }
}
