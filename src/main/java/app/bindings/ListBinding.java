/*
 * Pairs a list screen's outer frame with its recycler view. The constructor stores both references
 * as given and does no lookup or checking of its own.
 */
package app.bindings;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ListBinding {
  @NonNull
  public final FrameLayout frameLayout;


  @NonNull
  public final RecyclerView recyclerView;


  public ListBinding(
      @NonNull FrameLayout frameLayout,

      @NonNull RecyclerView recyclerView) {
    this.frameLayout = frameLayout;

    this.recyclerView = recyclerView;
  }

}
