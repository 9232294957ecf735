/*
 * Binds IptvFragment's grid field to the view with id gridView1 when constructed, and clears it on
 * unbind. A second unbind throws IllegalStateException because the target reference is already
 * null.
 */
package es.brivetor.pro.estv.Fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.brivetor.pro.estv.R;

public class IptvFragment_ViewBinding implements Unbinder {
  private IptvFragment target;

  public IptvFragment_ViewBinding(IptvFragment target, View source) {
    this.target = target;

    target.grid = Utils.findRequiredViewAsType(source, R.id.gridView1, "field 'grid'", GridView.class);
  }

  @Override
  public void unbind() {
    IptvFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grid = null;
  }
}
