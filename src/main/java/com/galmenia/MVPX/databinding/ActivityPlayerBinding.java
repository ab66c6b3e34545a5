/*
 * Binds the views of activity_player to typed fields, so the player code reaches them without
 * findViewById. inflate() builds the layout and passes its root to bind(). bind() looks each
 * required view up by id in a fixed order and stops at the first one absent by throwing with its
 * name. Otherwise it returns a binding whose getRoot() and rootLayout are the same FrameLayout.
 */
package com.galmenia.MVPX.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draletro.play.api.LightPlayView;
import com.galmenia.MVPX.R;
import com.galmenia.MVPX.widgets.ScaleLinearLayout;
import com.youth.banner.Banner;

/**
 * Binding for the cloud-game player. The root itself is rootLayout; the other thirteen views must
 * be present under it.
 */
public final class ActivityPlayerBinding implements ViewBinding {
  /**
   * The same object as rootLayout; kept private and exposed through getRoot().
   */
  @NonNull
  private final FrameLayout rootView;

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

  @NonNull
  public final ImageView ivLoadProgressRocket;

  @NonNull
  public final ImageView ivTextLogo1;

  @NonNull
  public final ImageView ivTextLogo2;

  /**
   * Must be a LightPlayView in the layout; another class under this id throws ClassCastException
   * at the assignment in bind().
   */
  @NonNull
  public final LightPlayView lightPlayView;

  /**
   * Typed as ScaleLinearLayout rather than a plain LinearLayout, so the layout must use that
   * widget for this id.
   */
  @NonNull
  public final ScaleLinearLayout llKeyboard;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView tvLoadProgress;

  @NonNull
  public final TextView tvQueueUpCurrent;

  @NonNull
  public final TextView tvQueueUpTotal;

  /**
   * Private, so every instance is built by bind() after all lookups succeed.
   */
  private ActivityPlayerBinding(@NonNull FrameLayout rootView, @NonNull Banner bannerLoading,
      @NonNull Button btnLogout, @NonNull FrameLayout flGame, @NonNull FrameLayout flLoading,
      @NonNull FrameLayout flQueueUp, @NonNull ImageView ivLoadProgressRocket,
      @NonNull ImageView ivTextLogo1, @NonNull ImageView ivTextLogo2,
      @NonNull LightPlayView lightPlayView, @NonNull ScaleLinearLayout llKeyboard,
      @NonNull FrameLayout rootLayout, @NonNull TextView tvLoadProgress,
      @NonNull TextView tvQueueUpCurrent, @NonNull TextView tvQueueUpTotal) {
    this.rootView = rootView;
    this.bannerLoading = bannerLoading;
    this.btnLogout = btnLogout;
    this.flGame = flGame;
    this.flLoading = flLoading;
    this.flQueueUp = flQueueUp;
    this.ivLoadProgressRocket = ivLoadProgressRocket;
    this.ivTextLogo1 = ivTextLogo1;
    this.ivTextLogo2 = ivTextLogo2;
    this.lightPlayView = lightPlayView;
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
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params have nothing to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to inflate; the root is added by hand below, so bind() always
    // receives the root itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // Each failed lookup breaks out of this block with missingName set to that view, so the throw
    // below names the first view absent.
    missingId: {
      id = R.id.bannerLoading;
      missingName = "bannerLoading";
      // findViewById searches the whole tree under rootView, so how deep a view is nested does not
      // matter.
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

      id = R.id.lightPlayView;
      missingName = "lightPlayView";
      LightPlayView lightPlayView = rootView.findViewById(id);
      if (lightPlayView == null) {
        break missingId;
      }

      id = R.id.llKeyboard;
      missingName = "llKeyboard";
      ScaleLinearLayout llKeyboard = rootView.findViewById(id);
      if (llKeyboard == null) {
        break missingId;
      }

      // The root carries the rootLayout id, so it is used as is rather than looked up.
      FrameLayout rootLayout = (FrameLayout) rootView;

      // These three lookups run after the root cast, so a wrong root type is reported before a
      // missing text view.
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

      // This cast repeats the one above, so rootView and rootLayout are the same object; a root
      // that is not a FrameLayout has already thrown at the earlier cast.
      return new ActivityPlayerBinding((FrameLayout) rootView, bannerLoading, btnLogout, flGame,
          flLoading, flQueueUp, ivLoadProgressRocket, ivTextLogo1, ivTextLogo2, lightPlayView,
          llKeyboard, rootLayout, tvLoadProgress, tvQueueUpCurrent, tvQueueUpTotal);
    }
    // Reachable only through a break; a layout without tvQueueUpTotal, for example, passes every
    // earlier lookup and ends here with "Missing required view with ID: tvQueueUpTotal".
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
