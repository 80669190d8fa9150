/*
 * Holds a web screen's root layout, web view, progress bar and toolbar as non-null final fields
 * for direct access.
 */
package app.bindings;

import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class WebBinding {

  @NonNull
  public final RelativeLayout relativeLayout;


  @NonNull
  public final WebView webView;

  @NonNull
  public final ProgressBar progressBar;


  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Fields are filled only from the arguments. No view lookup happens here, so callers must pass
   * views they have already found.
   */
  public WebBinding(
      @NonNull RelativeLayout relativeLayout,
      @NonNull AppBarLayout appBarLayout,
      @NonNull WebView webView,

      @NonNull ProgressBar progressBar,

      @NonNull MaterialToolbar toolbar) {
    this.relativeLayout = relativeLayout;

    this.webView = webView;
    this.progressBar = progressBar;

    this.toolbar = toolbar;
  }

}
