/*
 * Sets OldKatKids' grid field from the GridView with id gridViewS and clears it on unbind(). A
 * missing or mistyped view throws IllegalStateException at construction, and a second unbind()
 * throws too.
 */
package es.brivetor.pro.estv.oldtheme;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.brivetor.pro.estv.R;

public class OldKatKids_ViewBinding implements Unbinder {
  private OldKatKids target;

  public OldKatKids_ViewBinding(OldKatKids target) {
    this(target, target.getWindow().getDecorView());
  }

  public OldKatKids_ViewBinding(OldKatKids target, View source) {
    this.target = target;

    target.grid = Utils.findRequiredViewAsType(source, R.id.gridViewS, "field 'grid'", GridView.class);
  }

  @Override
  public void unbind() {
    OldKatKids target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grid = null;
  }
}
