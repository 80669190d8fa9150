/*
 * Gathers the main screen's root layout, bottom navigation and toolbar. The static bind method
 * looks up each child by ID in a fixed order: app bar, then navigation, then toolbar. It builds
 * the binding only when all three are found, and otherwise throws an exception naming the first
 * missing ID.
 */
package app.bindings;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.special.videodownloader.R;

public final class MainBinding {

  @NonNull
  public final RelativeLayout relativeLayout;


  @NonNull
  public final BottomNavigationView bottomNavigationView;


  @NonNull
  public final MaterialToolbar toolbar;

  public MainBinding(
      @NonNull RelativeLayout relativeLayout,
      @NonNull AppBarLayout appBarLayout,
      @NonNull BottomNavigationView bottomNavigationView,

      @NonNull MaterialToolbar toolbar) {
    this.relativeLayout = relativeLayout;

    this.bottomNavigationView = bottomNavigationView;

    this.toolbar = toolbar;
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each failed lookup breaks out with id still set to the view just searched
    // for, so the code after the block knows which one was missing.
    missingId:
    {
      id = R.id.appBar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(R.id.appBar_layout);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.nav_view;
      BottomNavigationView navView = rootView.findViewById(R.id.nav_view);
      if (navView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout; any other view type makes this cast throw
      // ClassCastException.
      return new MainBinding((RelativeLayout) rootView, appBarLayout, navView, toolbar);
    }
    // Turns the numeric ID into its resource name, so the exception text names the view rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
