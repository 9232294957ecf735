package es.brivetor.pro.estv.oldtheme;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.brivetor.pro.estv.R;

/**
 * Binds gridView to Catekids.grid. A missing view or one of the wrong type fails at bind time.
 */
public class Catekids_ViewBinding implements Unbinder {
  private Catekids target;

  /**
   * Searches from the window's decor view, so it must run after setContentView.
   */
  public Catekids_ViewBinding(Catekids target) {
    this(target, target.getWindow().getDecorView());
  }

  public Catekids_ViewBinding(Catekids target, View source) {
    this.target = target;

    target.grid = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'grid'", GridView.class);
  }

  @Override
  public void unbind() {
    Catekids target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grid = null;
  }
}
