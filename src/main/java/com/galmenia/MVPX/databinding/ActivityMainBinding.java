/*
 * Gives typed access to the main screen's views. These are the toolbar with app title, version,
 * clock, user avatar, VIP badge, name and the search and VIP buttons, plus the tab bar with three
 * tab labels and the fragment container. inflate creates the view tree from the main layout and
 * hands it to bind. bind looks up every child by resource id and either builds the binding with
 * all fourteen views or throws, naming the first one it could not find. All fields are final and
 * set once in the private constructor, so a binding always holds a full set.
 */
package com.galmenia.MVPX.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galmenia.MVPX.R;
import com.galmenia.MVPX.widgets.ScaleLinearLayout;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The whole inflated tree; its outermost view must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appTitle;

  @NonNull
  public final TextView appVersion;

  /**
   * The buttons are the project's ScaleLinearLayout, so the layout must declare that class for
   * these ids or the typed lookup in bind throws ClassCastException.
   */
  @NonNull
  public final ScaleLinearLayout btnOpenVip;

  @NonNull
  public final ScaleLinearLayout btnSearch;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView ivUserHead;

  @NonNull
  public final ImageView ivUserVip;

  @NonNull
  public final LinearLayout tabBar;

  @NonNull
  public final TextView tabGameLibrary;

  @NonNull
  public final TextView tabMy;

  @NonNull
  public final TextView tabRecommend;

  @NonNull
  public final LinearLayout toolbar;

  /**
   * A TextClock, which keeps its displayed time current without any code here.
   */
  @NonNull
  public final TextClock tvTime;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull TextView appTitle,
      @NonNull TextView appVersion, @NonNull ScaleLinearLayout btnOpenVip,
      @NonNull ScaleLinearLayout btnSearch, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView ivUserHead, @NonNull ImageView ivUserVip, @NonNull LinearLayout tabBar,
      @NonNull TextView tabGameLibrary, @NonNull TextView tabMy, @NonNull TextView tabRecommend,
      @NonNull LinearLayout toolbar, @NonNull TextClock tvTime, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.appTitle = appTitle;
    this.appVersion = appVersion;
    this.btnOpenVip = btnOpenVip;
    this.btnSearch = btnSearch;
    this.fragmentContainer = fragmentContainer;
    this.ivUserHead = ivUserHead;
    this.ivUserVip = ivUserVip;
    this.tabBar = tabBar;
    this.tabGameLibrary = tabGameLibrary;
    this.tabMy = tabMy;
    this.tabRecommend = tabRecommend;
    this.toolbar = toolbar;
    this.tvTime = tvTime;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // The short form inflates without a parent, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, with attaching done by addView below; parent must not be null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id is rewritten before each lookup in step with missingName.
    int id;
    // field name of the first view that could not be found
    String missingName;
    // Each step records the id and field name first, then breaks out of this block on null.
    // Leaving early skips the return and reaches the throw, so only a complete set is ever
    // constructed.
    missingId: {
      id = R.id.app_title;
      missingName = "appTitle";
      TextView appTitle = rootView.findViewById(id);
      if (appTitle == null) {
        break missingId;
      }

      id = R.id.app_version;
      missingName = "appVersion";
      TextView appVersion = rootView.findViewById(id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.btn_open_vip;
      missingName = "btnOpenVip";
      ScaleLinearLayout btnOpenVip = rootView.findViewById(id);
      if (btnOpenVip == null) {
        break missingId;
      }

      id = R.id.btn_search;
      missingName = "btnSearch";
      ScaleLinearLayout btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      // Ids mix naming styles (fragmentContainer and tabBar here, snake case elsewhere), and each
      // must match the layout's id exactly.
      id = R.id.fragmentContainer;
      missingName = "fragmentContainer";
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_user_head;
      missingName = "ivUserHead";
      ImageView ivUserHead = rootView.findViewById(id);
      if (ivUserHead == null) {
        break missingId;
      }

      id = R.id.iv_user_vip;
      missingName = "ivUserVip";
      ImageView ivUserVip = rootView.findViewById(id);
      if (ivUserVip == null) {
        break missingId;
      }

      id = R.id.tabBar;
      missingName = "tabBar";
      LinearLayout tabBar = rootView.findViewById(id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.tab_game_library;
      missingName = "tabGameLibrary";
      TextView tabGameLibrary = rootView.findViewById(id);
      if (tabGameLibrary == null) {
        break missingId;
      }

      id = R.id.tab_my;
      missingName = "tabMy";
      TextView tabMy = rootView.findViewById(id);
      if (tabMy == null) {
        break missingId;
      }

      id = R.id.tab_recommend;
      missingName = "tabRecommend";
      TextView tabRecommend = rootView.findViewById(id);
      if (tabRecommend == null) {
        break missingId;
      }

      id = R.id.toolbar;
      missingName = "toolbar";
      LinearLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_time;
      missingName = "tvTime";
      TextClock tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      missingName = "tvUserName";
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view; the root cast needs a LinearLayout.
      return new ActivityMainBinding((LinearLayout) rootView, appTitle, appVersion, btnOpenVip,
          btnSearch, fragmentContainer, ivUserHead, ivUserVip, tabBar, tabGameLibrary, tabMy,
          tabRecommend, toolbar, tvTime, tvUserName);
    }
    // The message carries the field name, not the resource name. For example, a missing
    // app_version id yields "Missing required view with ID: appVersion".
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
