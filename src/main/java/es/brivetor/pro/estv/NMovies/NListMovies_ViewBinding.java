package es.brivetor.pro.estv.NMovies;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.brivetor.pro.estv.R;

/**
 * Binds NListMovies' movie grid, search field and f1 frame. A missing view or one of the wrong
 * type fails at bind time.
 */
public class NListMovies_ViewBinding implements Unbinder {
  private NListMovies target;

  /**
   * Searches from the window's decor view, so it must run after setContentView.
   */
  public NListMovies_ViewBinding(NListMovies target) {
    this(target, target.getWindow().getDecorView());
  }

  public NListMovies_ViewBinding(NListMovies target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.gridlistmovies, "field 'recyclerView'", GridView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.myFiltermovies, "field 'edit'", EditText.class);
    target.f1 = Utils.findRequiredViewAsType(source, R.id.f1, "field 'f1'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    NListMovies target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.edit = null;
    target.f1 = null;
  }
}
