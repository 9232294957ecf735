/*
 * Copies five views from a TimeFragment's layout into its fields and releases them again. The
 * constructor finds each view by id in source and fails if one is missing or of another type.
 * unbind nulls the same fields and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package es.brivetor.pro.estv.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.brivetor.pro.estv.R;

public class TimeFragment_ViewBinding implements Unbinder {
  private TimeFragment target;

  public TimeFragment_ViewBinding(TimeFragment target, View source) {
    this.target = target;

    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.spinner2 = Utils.findRequiredViewAsType(source, R.id.spinner2, "field 'spinner2'", Spinner.class);
    // The btnlire field binds the view with id btnlire2.
    target.btnlire = Utils.findRequiredViewAsType(source, R.id.btnlire2, "field 'btnlire'", Button.class);
    target.spinner3 = Utils.findRequiredViewAsType(source, R.id.spinner3, "field 'spinner3'", Spinner.class);
    target.spinner4 = Utils.findRequiredViewAsType(source, R.id.spinner4, "field 'spinner4'", Spinner.class);
  }

  @Override
  public void unbind() {
    TimeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
    target.spinner2 = null;
    target.btnlire = null;
    target.spinner3 = null;
    target.spinner4 = null;
  }
}
