/*
 * Binds the twenty-one child views of fragment_recommend to typed fields, so the tab code can fill
 * them without findViewById. inflate() builds the layout and passes its root to bind(). bind()
 * looks the views up by id: the banner and cards first, then the images, then the texts. It
 * returns a binding only when all of them are found; the first missing view ends the lookups with
 * a NullPointerException carrying its name. Each suffix such as Line12 has a card, an image and a
 * text field; cvLine2More has no image or text.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.galmenia.MVPX.R;
import com.youth.banner.Banner;

/**
 * Binding for the recommend tab layout. bind() requires every listed view under the root.
 */
public final class FragmentRecommendBinding implements ViewBinding {
  /**
   * Returned by getRoot(); bind() fills it by casting the inflated root to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the imported Banner class, so the view under this id must be that widget.
   */
  @NonNull
  public final Banner banner;

  /**
   * The card around the banner is bound separately from the banner itself, so both ids must be
   * present.
   */
  @NonNull
  public final CardView cvBanner;

  @NonNull
  public final CardView cvLine12;

  @NonNull
  public final CardView cvLine13;

  @NonNull
  public final CardView cvLine21;

  @NonNull
  public final CardView cvLine22;

  @NonNull
  public final CardView cvLine23;

  @NonNull
  public final CardView cvLine24;

  /**
   * The only card with no matching image or text field.
   */
  @NonNull
  public final CardView cvLine2More;

  /**
   * Images match the card and text of the same suffix, for example ivLine12 with cvLine12 and
   * tvLine12; the match is by name only, and bind() never checks that one is nested in another.
   */
  @NonNull
  public final ImageView ivLine12;

  @NonNull
  public final ImageView ivLine13;

  @NonNull
  public final ImageView ivLine21;

  @NonNull
  public final ImageView ivLine22;

  @NonNull
  public final ImageView ivLine23;

  @NonNull
  public final ImageView ivLine24;

  @NonNull
  public final TextView tvLine12;

  @NonNull
  public final TextView tvLine13;

  @NonNull
  public final TextView tvLine21;

  @NonNull
  public final TextView tvLine22;

  @NonNull
  public final TextView tvLine23;

  @NonNull
  public final TextView tvLine24;

  /**
   * Private: bind() is the only caller, and only after all twenty-one lookups succeed, so no field
   * is ever null.
   */
  private FragmentRecommendBinding(@NonNull LinearLayout rootView, @NonNull Banner banner,
      @NonNull CardView cvBanner, @NonNull CardView cvLine12, @NonNull CardView cvLine13,
      @NonNull CardView cvLine21, @NonNull CardView cvLine22, @NonNull CardView cvLine23,
      @NonNull CardView cvLine24, @NonNull CardView cvLine2More, @NonNull ImageView ivLine12,
      @NonNull ImageView ivLine13, @NonNull ImageView ivLine21, @NonNull ImageView ivLine22,
      @NonNull ImageView ivLine23, @NonNull ImageView ivLine24, @NonNull TextView tvLine12,
      @NonNull TextView tvLine13, @NonNull TextView tvLine21, @NonNull TextView tvLine22,
      @NonNull TextView tvLine23, @NonNull TextView tvLine24) {
    this.rootView = rootView;
    this.banner = banner;
    this.cvBanner = cvBanner;
    this.cvLine12 = cvLine12;
    this.cvLine13 = cvLine13;
    this.cvLine21 = cvLine21;
    this.cvLine22 = cvLine22;
    this.cvLine23 = cvLine23;
    this.cvLine24 = cvLine24;
    this.cvLine2More = cvLine2More;
    this.ivLine12 = ivLine12;
    this.ivLine13 = ivLine13;
    this.ivLine21 = ivLine21;
    this.ivLine22 = ivLine22;
    this.ivLine23 = ivLine23;
    this.ivLine24 = ivLine24;
    this.tvLine12 = tvLine12;
    this.tvLine13 = tvLine13;
    this.tvLine21 = tvLine21;
    this.tvLine22 = tvLine22;
    this.tvLine23 = tvLine23;
    this.tvLine24 = tvLine24;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not applied to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params; addView below does the
    // attaching, so bind() receives the root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_recommend, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // Each lookup sets id and missingName first, so a break leaves missingName on the view that
    // failed.
    missingId: {
      id = R.id.banner;
      missingName = "banner";
      // findViewById searches the whole subtree of rootView, so a view may be nested at any depth,
      // and with duplicate ids the first one found is used.
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.cvBanner;
      missingName = "cvBanner";
      CardView cvBanner = rootView.findViewById(id);
      if (cvBanner == null) {
        break missingId;
      }

      id = R.id.cvLine12;
      missingName = "cvLine12";
      CardView cvLine12 = rootView.findViewById(id);
      if (cvLine12 == null) {
        break missingId;
      }

      id = R.id.cvLine13;
      missingName = "cvLine13";
      CardView cvLine13 = rootView.findViewById(id);
      if (cvLine13 == null) {
        break missingId;
      }

      id = R.id.cvLine21;
      missingName = "cvLine21";
      CardView cvLine21 = rootView.findViewById(id);
      if (cvLine21 == null) {
        break missingId;
      }

      id = R.id.cvLine22;
      missingName = "cvLine22";
      CardView cvLine22 = rootView.findViewById(id);
      if (cvLine22 == null) {
        break missingId;
      }

      id = R.id.cvLine23;
      missingName = "cvLine23";
      CardView cvLine23 = rootView.findViewById(id);
      if (cvLine23 == null) {
        break missingId;
      }

      id = R.id.cvLine24;
      missingName = "cvLine24";
      CardView cvLine24 = rootView.findViewById(id);
      if (cvLine24 == null) {
        break missingId;
      }

      id = R.id.cvLine2More;
      missingName = "cvLine2More";
      CardView cvLine2More = rootView.findViewById(id);
      if (cvLine2More == null) {
        break missingId;
      }

      // The image lookups start only after all eight cards were found.
      id = R.id.ivLine12;
      missingName = "ivLine12";
      ImageView ivLine12 = rootView.findViewById(id);
      if (ivLine12 == null) {
        break missingId;
      }

      id = R.id.ivLine13;
      missingName = "ivLine13";
      ImageView ivLine13 = rootView.findViewById(id);
      if (ivLine13 == null) {
        break missingId;
      }

      id = R.id.ivLine21;
      missingName = "ivLine21";
      ImageView ivLine21 = rootView.findViewById(id);
      if (ivLine21 == null) {
        break missingId;
      }

      id = R.id.ivLine22;
      missingName = "ivLine22";
      ImageView ivLine22 = rootView.findViewById(id);
      if (ivLine22 == null) {
        break missingId;
      }

      id = R.id.ivLine23;
      missingName = "ivLine23";
      ImageView ivLine23 = rootView.findViewById(id);
      if (ivLine23 == null) {
        break missingId;
      }

      id = R.id.ivLine24;
      missingName = "ivLine24";
      ImageView ivLine24 = rootView.findViewById(id);
      if (ivLine24 == null) {
        break missingId;
      }

      // The text lookups run last; a layout missing only tvLine24 passes twenty lookups and fails
      // on the twenty-first.
      id = R.id.tvLine12;
      missingName = "tvLine12";
      TextView tvLine12 = rootView.findViewById(id);
      if (tvLine12 == null) {
        break missingId;
      }

      id = R.id.tvLine13;
      missingName = "tvLine13";
      TextView tvLine13 = rootView.findViewById(id);
      if (tvLine13 == null) {
        break missingId;
      }

      id = R.id.tvLine21;
      missingName = "tvLine21";
      TextView tvLine21 = rootView.findViewById(id);
      if (tvLine21 == null) {
        break missingId;
      }

      id = R.id.tvLine22;
      missingName = "tvLine22";
      TextView tvLine22 = rootView.findViewById(id);
      if (tvLine22 == null) {
        break missingId;
      }

      id = R.id.tvLine23;
      missingName = "tvLine23";
      TextView tvLine23 = rootView.findViewById(id);
      if (tvLine23 == null) {
        break missingId;
      }

      id = R.id.tvLine24;
      missingName = "tvLine24";
      TextView tvLine24 = rootView.findViewById(id);
      if (tvLine24 == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here, after
      // every lookup has passed.
      return new FragmentRecommendBinding((LinearLayout) rootView, banner, cvBanner, cvLine12,
          cvLine13, cvLine21, cvLine22, cvLine23, cvLine24, cvLine2More, ivLine12, ivLine13,
          ivLine21, ivLine22, ivLine23, ivLine24, tvLine12, tvLine13, tvLine21, tvLine22, tvLine23,
          tvLine24);
    }
    // Reached only through a break; for example, a layout without cvLine2More ends here with
    // "Missing required view with ID: cvLine2More", and none of the images or texts are looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
