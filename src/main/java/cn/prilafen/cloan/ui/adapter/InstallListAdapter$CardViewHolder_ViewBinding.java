/*
 * Connects an InstallListAdapter.CardViewHolder to its nested RecyclerView and Space in the
 * inflated layout. The constructor looks up both views by id and fails if either is missing or of
 * the wrong class. unbind clears the target first and then both fields, and throws on any later
 * unbind call.
 */
package cn.prilafen.cloan.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.Space;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prilafen.cloan.AppResources;

public class InstallListAdapter$CardViewHolder_ViewBinding implements Unbinder {
  private InstallListAdapter.CardViewHolder target;

  @UiThread
  public InstallListAdapter$CardViewHolder_ViewBinding(InstallListAdapter.CardViewHolder target,
      View source) {
    this.target = target;

    target.recyclerView = Utils
        .findRequiredViewAsType(source, AppResources.Id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.space = Utils
        .findRequiredViewAsType(source, AppResources.Id.space, "field 'space'", Space.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstallListAdapter.CardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.space = null;
  }
}
