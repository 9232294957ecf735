package es.brivetor.pro.estv.NSeries;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.brivetor.pro.estv.R;

/**
 * Binds NListSeries' series grid and search field. A missing view or one of the wrong type fails
 * at bind time.
 */
public class NListSeries_ViewBinding implements Unbinder {
  private NListSeries target;

  /**
   * Searches from the window's decor view, so it must run after setContentView.
   */
  public NListSeries_ViewBinding(NListSeries target) {
    this(target, target.getWindow().getDecorView());
  }

  public NListSeries_ViewBinding(NListSeries target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.gridlistseries, "field 'recyclerView'", GridView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.myFilterseries, "field 'edit'", EditText.class);
  }

  @Override
  public void unbind() {
    NListSeries target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.edit = null;
  }
}
