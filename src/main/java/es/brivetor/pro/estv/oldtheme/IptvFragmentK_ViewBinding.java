/*
 * ButterKnife binding for IptvFragmentK. The constructor finds gridView1 in the source view and
 * assigns it to the fragment's grid field, and unbind clears that field and drops the fragment
 * reference.
 */
package es.brivetor.pro.estv.oldtheme;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.brivetor.pro.estv.R;

public class IptvFragmentK_ViewBinding implements Unbinder {
  private IptvFragmentK target;

  @UiThread
  public IptvFragmentK_ViewBinding(IptvFragmentK target, View source) {
    this.target = target;

    target.grid = Utils.findRequiredViewAsType(source, R.id.gridView1, "field 'grid'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IptvFragmentK target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing the field
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grid = null;
  }
}
