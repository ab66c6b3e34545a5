/*
 * Binds the four child views of fragment_library to typed fields. inflate() builds the layout and
 * hands its root to bind(). bind() looks the views up in alphabetical order and throws with the
 * name of the first one absent; getRoot() returns the LinearLayout root.
 */
package com.galmenia.MVPX.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galmenia.MVPX.R;

/**
 * Binding for the game library tab: the two lists and the plain focus views above and below them.
 */
public final class FragmentLibraryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so any widget under this id binds; bind() checks only that it is
   * present.
   */
  @NonNull
  public final View bottomFocusDummy;

  /**
   * Must be a RecyclerView, or the assignment in bind() throws ClassCastException.
   */
  @NonNull
  public final RecyclerView categoryRecyclerView;

  @NonNull
  public final View fragmentTopFocus;

  @NonNull
  public final RecyclerView gameRecyclerView;

  private FragmentLibraryBinding(@NonNull LinearLayout rootView, @NonNull View bottomFocusDummy,
      @NonNull RecyclerView categoryRecyclerView, @NonNull View fragmentTopFocus,
      @NonNull RecyclerView gameRecyclerView) {
    this.rootView = rootView;
    this.bottomFocusDummy = bottomFocusDummy;
    this.categoryRecyclerView = categoryRecyclerView;
    this.fragmentTopFocus = fragmentTopFocus;
    this.gameRecyclerView = gameRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching is done below, so bind() gets
    // the root and not the parent.
    View root = inflater.inflate(R.layout.fragment_library, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLibraryBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    missingId: {
      id = R.id.bottomFocusDummy;
      missingName = "bottomFocusDummy";
      View bottomFocusDummy = rootView.findViewById(id);
      // A null here breaks out with missingName "bottomFocusDummy", so the other three lookups
      // never run.
      if (bottomFocusDummy == null) {
        break missingId;
      }

      id = R.id.categoryRecyclerView;
      missingName = "categoryRecyclerView";
      RecyclerView categoryRecyclerView = rootView.findViewById(id);
      if (categoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragmentTopFocus;
      missingName = "fragmentTopFocus";
      View fragmentTopFocus = rootView.findViewById(id);
      if (fragmentTopFocus == null) {
        break missingId;
      }

      id = R.id.gameRecyclerView;
      missingName = "gameRecyclerView";
      RecyclerView gameRecyclerView = rootView.findViewById(id);
      if (gameRecyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException after all
      // four lookups pass.
      return new FragmentLibraryBinding((LinearLayout) rootView, bottomFocusDummy,
          categoryRecyclerView, fragmentTopFocus, gameRecyclerView);
    }
    // Reached only through a break; for example, a missing gameRecyclerView gives "Missing
    // required view with ID: gameRecyclerView".
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
