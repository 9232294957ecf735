package es.brivetor.pro.estv.kids;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.brivetor.pro.estv.R;

public class NKidsCat_ViewBinding implements Unbinder {
  private NKidsCat target;

  @UiThread
  public NKidsCat_ViewBinding(NKidsCat target) {
    // Searches the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NKidsCat_ViewBinding(NKidsCat target, View source) {
    this.target = target;

    target.copyrightkid = Utils.findRequiredViewAsType(source, R.id.copyrightkids, "field 'copyrightkid'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NKidsCat target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.copyrightkid = null;
  }
}
