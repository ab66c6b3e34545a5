/*
 * Binds the thirteen child views of activity_hm_play, plus the root, to typed fields, so callers
 * use fields instead of findViewById. inflate() builds the layout and hands its root to bind().
 * bind() looks each view up by id in a fixed order, and either returns a binding holding them all
 * or throws with the name of the first one absent. The root is stored twice: as the private
 * rootView that getRoot() returns and as the public rootLayout.
 */
package com.galmenia.MVPX.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galmenia.MVPX.R;
import com.haima.hmcp.widgets.HmcpVideoView;
import com.youth.banner.Banner;

/**
 * Binding for the second cloud SDK's play layout. rootLayout is the root itself; every other field
 * is a required view that bind() looks up by id.
 */
public final class ActivityHmPlayBinding implements ViewBinding {
  /**
   * Returned by getRoot(); it is the same object as rootLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public field is final and set once in the constructor, so a binding never changes after
   * bind() returns.
   */
  @NonNull
  public final Banner bannerLoading;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final FrameLayout flGame;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final FrameLayout flQueueUp;

  /**
   * Typed as HmcpVideoView, so the view under this id must be of that class, or the assignment in
   * bind() throws ClassCastException.
   */
  @NonNull
  public final HmcpVideoView hmcpVideoView;

  @NonNull
  public final ImageView ivLoadProgressRocket;

  @NonNull
  public final ImageView ivTextLogo1;

  @NonNull
  public final ImageView ivTextLogo2;

  @NonNull
  public final LinearLayout llKeyboard;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView tvLoadProgress;

  @NonNull
  public final TextView tvQueueUpCurrent;

  @NonNull
  public final TextView tvQueueUpTotal;

  /**
   * Private, so instances come only from bind(), which passes an argument only after it has found
   * that view.
   */
  private ActivityHmPlayBinding(@NonNull FrameLayout rootView, @NonNull Banner bannerLoading,
      @NonNull Button btnLogout, @NonNull FrameLayout flGame, @NonNull FrameLayout flLoading,
      @NonNull FrameLayout flQueueUp, @NonNull HmcpVideoView hmcpVideoView,
      @NonNull ImageView ivLoadProgressRocket, @NonNull ImageView ivTextLogo1,
      @NonNull ImageView ivTextLogo2, @NonNull LinearLayout llKeyboard,
      @NonNull FrameLayout rootLayout, @NonNull TextView tvLoadProgress,
      @NonNull TextView tvQueueUpCurrent, @NonNull TextView tvQueueUpTotal) {
    this.rootView = rootView;
    this.bannerLoading = bannerLoading;
    this.btnLogout = btnLogout;
    this.flGame = flGame;
    this.flLoading = flLoading;
    this.flQueueUp = flQueueUp;
    this.hmcpVideoView = hmcpVideoView;
    this.ivLoadProgressRocket = ivLoadProgressRocket;
    this.ivTextLogo1 = ivTextLogo1;
    this.ivTextLogo2 = ivTextLogo2;
    this.llKeyboard = llKeyboard;
    this.rootLayout = rootLayout;
    this.tvLoadProgress = tvLoadProgress;
    this.tvQueueUpCurrent = tvQueueUpCurrent;
    this.tvQueueUpTotal = tvQueueUpTotal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHmPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params from the XML are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHmPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on, so the parent only supplies layout params; the root is
    // added by addView below, and bind() gets the root either way.
    View root = inflater.inflate(R.layout.activity_hm_play, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHmPlayBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // A break names the first view not found; the later lookups are skipped.
    missingId: {
      id = R.id.bannerLoading;
      missingName = "bannerLoading";
      // findViewById searches the whole subtree of rootView, so a view may sit at any depth, and
      // with duplicate ids the first one found is taken.
      Banner bannerLoading = rootView.findViewById(id);
      if (bannerLoading == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      missingName = "btnLogout";
      Button btnLogout = rootView.findViewById(id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.flGame;
      missingName = "flGame";
      FrameLayout flGame = rootView.findViewById(id);
      if (flGame == null) {
        break missingId;
      }

      id = R.id.flLoading;
      missingName = "flLoading";
      FrameLayout flLoading = rootView.findViewById(id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.flQueueUp;
      missingName = "flQueueUp";
      FrameLayout flQueueUp = rootView.findViewById(id);
      if (flQueueUp == null) {
        break missingId;
      }

      id = R.id.hmcpVideoView;
      missingName = "hmcpVideoView";
      HmcpVideoView hmcpVideoView = rootView.findViewById(id);
      if (hmcpVideoView == null) {
        break missingId;
      }

      id = R.id.ivLoadProgressRocket;
      missingName = "ivLoadProgressRocket";
      ImageView ivLoadProgressRocket = rootView.findViewById(id);
      if (ivLoadProgressRocket == null) {
        break missingId;
      }

      id = R.id.ivTextLogo1;
      missingName = "ivTextLogo1";
      ImageView ivTextLogo1 = rootView.findViewById(id);
      if (ivTextLogo1 == null) {
        break missingId;
      }

      id = R.id.ivTextLogo2;
      missingName = "ivTextLogo2";
      ImageView ivTextLogo2 = rootView.findViewById(id);
      if (ivTextLogo2 == null) {
        break missingId;
      }

      id = R.id.llKeyboard;
      missingName = "llKeyboard";
      LinearLayout llKeyboard = rootView.findViewById(id);
      if (llKeyboard == null) {
        break missingId;
      }

      id = R.id.tvLoadProgress;
      missingName = "tvLoadProgress";
      TextView tvLoadProgress = rootView.findViewById(id);
      if (tvLoadProgress == null) {
        break missingId;
      }

      id = R.id.tvQueueUpCurrent;
      missingName = "tvQueueUpCurrent";
      TextView tvQueueUpCurrent = rootView.findViewById(id);
      if (tvQueueUpCurrent == null) {
        break missingId;
      }

      id = R.id.tvQueueUpTotal;
      missingName = "tvQueueUpTotal";
      TextView tvQueueUpTotal = rootView.findViewById(id);
      if (tvQueueUpTotal == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root that is not a FrameLayout throws
      // ClassCastException here, after all thirteen lookups have passed.
      FrameLayout rootLayout = (FrameLayout) rootView;
      return new ActivityHmPlayBinding(rootLayout, bannerLoading, btnLogout, flGame, flLoading,
          flQueueUp, hmcpVideoView, ivLoadProgressRocket, ivTextLogo1, ivTextLogo2, llKeyboard,
          rootLayout, tvLoadProgress, tvQueueUpCurrent, tvQueueUpTotal);
    }
    // Reached only through a break, and missingName then holds the view that failed; a layout
    // lacking flQueueUp, for example, ends with "Missing required view with ID: flQueueUp".
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
