/*
 * Holds four already-found views of a form screen as non-null final fields. The constructor only
 * stores the references it is given, so finding the views and checking them for null is left to
 * the caller.
 */
package app.bindings;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.special.videodownloader.customViews.FormView;

public final class FormBinding {

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FormView formView;

  public FormBinding(
      @NonNull FrameLayout frameLayout,
      @NonNull FrameLayout contentLayout,
      @NonNull RecyclerView recyclerView,
      @NonNull FormView formView) {

    this.frameLayout = frameLayout;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.formView = formView;
  }

}
