/*
 * Gives typed access to the views of the "my" page. These are the avatar, VIP badge and user name,
 * the login row with its label, the VIP center row with its label and open-VIP hint, and the rows
 * for exchange code, exchange history, game history, order history, service and settings. inflate
 * builds the tree from the fragment layout and passes it to bind. bind looks up all fourteen views
 * in a fixed order and either constructs the binding or throws, naming the first view it could not
 * find. Fields are final and set once, so callers can use every one without null checks.
 */
package com.galmenia.MVPX.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galmenia.MVPX.R;
import com.galmenia.MVPX.widgets.ScaleLinearLayout;

public final class FragmentMyBinding implements ViewBinding {
  /**
   * The whole inflated tree; the layout's outermost view must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivUserHead;

  @NonNull
  public final ImageView ivUserVip;

  /**
   * Each menu row is the project's ScaleLinearLayout; a layout that uses another class for these
   * ids makes the typed lookup in bind throw ClassCastException.
   */
  @NonNull
  public final ScaleLinearLayout llExchangeCode;

  @NonNull
  public final ScaleLinearLayout llExchangeHistory;

  @NonNull
  public final ScaleLinearLayout llGameHistory;

  @NonNull
  public final ScaleLinearLayout llLogin;

  @NonNull
  public final ScaleLinearLayout llOrderHistory;

  @NonNull
  public final ScaleLinearLayout llService;

  @NonNull
  public final ScaleLinearLayout llSetting;

  @NonNull
  public final ScaleLinearLayout llVipCenter;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvOpenVipHint;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvVipCenter;

  /**
   * Private, so the only way to get an instance is through bind once every view has been found.
   */
  private FragmentMyBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivUserHead,
      @NonNull ImageView ivUserVip, @NonNull ScaleLinearLayout llExchangeCode,
      @NonNull ScaleLinearLayout llExchangeHistory, @NonNull ScaleLinearLayout llGameHistory,
      @NonNull ScaleLinearLayout llLogin, @NonNull ScaleLinearLayout llOrderHistory,
      @NonNull ScaleLinearLayout llService, @NonNull ScaleLinearLayout llSetting,
      @NonNull ScaleLinearLayout llVipCenter, @NonNull TextView tvLogin,
      @NonNull TextView tvOpenVipHint, @NonNull TextView tvUserName, @NonNull TextView tvVipCenter) {
    this.rootView = rootView;
    this.ivUserHead = ivUserHead;
    this.ivUserVip = ivUserVip;
    this.llExchangeCode = llExchangeCode;
    this.llExchangeHistory = llExchangeHistory;
    this.llGameHistory = llGameHistory;
    this.llLogin = llLogin;
    this.llOrderHistory = llOrderHistory;
    this.llService = llService;
    this.llSetting = llSetting;
    this.llVipCenter = llVipCenter;
    this.tvLogin = tvLogin;
    this.tvOpenVipHint = tvOpenVipHint;
    this.tvUserName = tvUserName;
    this.tvVipCenter = tvVipCenter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    // The short form inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the view is added to parent only when attachToParent is true, and parent
    // must then be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyBinding bind(@NonNull View rootView) {
    // Kept in step with missingName, though only the name reaches the exception message.
    int id;
    // field name of the first view that could not be found
    String missingName;
    // Every lookup stores its id and field name before searching, so a break out of this block
    // leaves them describing the first view that was not found, and control falls through to the
    // throw.
    missingId: {
      // Lookups run in field order, so when several views are absent the message reports only the
      // earliest in this sequence.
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

      id = R.id.ll_exchange_code;
      missingName = "llExchangeCode";
      ScaleLinearLayout llExchangeCode = rootView.findViewById(id);
      if (llExchangeCode == null) {
        break missingId;
      }

      // From here the ids use camel case while the first three use snake case, and each must match
      // the layout's id exactly.
      id = R.id.llExchangeHistory;
      missingName = "llExchangeHistory";
      ScaleLinearLayout llExchangeHistory = rootView.findViewById(id);
      if (llExchangeHistory == null) {
        break missingId;
      }

      id = R.id.llGameHistory;
      missingName = "llGameHistory";
      ScaleLinearLayout llGameHistory = rootView.findViewById(id);
      if (llGameHistory == null) {
        break missingId;
      }

      id = R.id.llLogin;
      missingName = "llLogin";
      ScaleLinearLayout llLogin = rootView.findViewById(id);
      if (llLogin == null) {
        break missingId;
      }

      id = R.id.llOrderHistory;
      missingName = "llOrderHistory";
      ScaleLinearLayout llOrderHistory = rootView.findViewById(id);
      if (llOrderHistory == null) {
        break missingId;
      }

      id = R.id.llService;
      missingName = "llService";
      ScaleLinearLayout llService = rootView.findViewById(id);
      if (llService == null) {
        break missingId;
      }

      id = R.id.llSetting;
      missingName = "llSetting";
      ScaleLinearLayout llSetting = rootView.findViewById(id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.llVipCenter;
      missingName = "llVipCenter";
      ScaleLinearLayout llVipCenter = rootView.findViewById(id);
      if (llVipCenter == null) {
        break missingId;
      }

      id = R.id.tv_login;
      missingName = "tvLogin";
      TextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_open_vip_hint;
      missingName = "tvOpenVipHint";
      TextView tvOpenVipHint = rootView.findViewById(id);
      if (tvOpenVipHint == null) {
        break missingId;
      }

      // This page's id is tvUserName, unlike tv_user_name on the main screen, so the two layouts
      // are not interchangeable here.
      id = R.id.tvUserName;
      missingName = "tvUserName";
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvVipCenter;
      missingName = "tvVipCenter";
      TextView tvVipCenter = rootView.findViewById(id);
      if (tvVipCenter == null) {
        break missingId;
      }

      // Reached only when all fourteen views were found; the root cast needs a LinearLayout.
      return new FragmentMyBinding((LinearLayout) rootView, ivUserHead, ivUserVip, llExchangeCode,
          llExchangeHistory, llGameHistory, llLogin, llOrderHistory, llService, llSetting,
          llVipCenter, tvLogin, tvOpenVipHint, tvUserName, tvVipCenter);
    }
    // Reports the field name rather than the resource name. For example, a missing tv_login id
    // gives "Missing required view with ID: tvLogin".
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
