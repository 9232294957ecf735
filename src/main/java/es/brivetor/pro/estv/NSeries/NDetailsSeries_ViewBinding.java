/*
 * Binds the annotated view fields of NDetailsSeries by looking up each id in a source view and
 * casting it to the field's type, and clears those fields again on unbind. The one-argument
 * constructor uses the activity window's decor view as the source, so it must run after
 * setContentView. Eleven fields are bound here, and imgs1 is not among them.
 */
package es.brivetor.pro.estv.NSeries;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.brivetor.pro.estv.R;

public class NDetailsSeries_ViewBinding implements Unbinder {
  private NDetailsSeries target;

  @UiThread
  public NDetailsSeries_ViewBinding(NDetailsSeries target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an exception naming the field if the id is missing from the source or the
   * view has another type, so a layout lacking any of these ids cannot be bound.
   */
  @UiThread
  public NDetailsSeries_ViewBinding(NDetailsSeries target, View source) {
    this.target = target;

    target.titleseries1 = Utils.findRequiredViewAsType(source, R.id.titleSeries1, "field 'titleseries1'", TextView.class);
    target.genreseries1 = Utils.findRequiredViewAsType(source, R.id.genreSeries1, "field 'genreseries1'", TextView.class);
    target.directorseries1 = Utils.findRequiredViewAsType(source, R.id.directorSeries1, "field 'directorseries1'", TextView.class);
    target.starsseries1 = Utils.findRequiredViewAsType(source, R.id.starsSeries1, "field 'starsseries1'", TextView.class);
    target.descseries1 = Utils.findRequiredViewAsType(source, R.id.descSeries1, "field 'descseries1'", TextView.class);
    target.dureeseries1 = Utils.findRequiredViewAsType(source, R.id.dureeSeries1, "field 'dureeseries1'", TextView.class);
    target.releaseseries1 = Utils.findRequiredViewAsType(source, R.id.releaseSeries1, "field 'releaseseries1'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollViewSeries11, "field 'scrollView'", ScrollView.class);
    target.seriesaffiche1 = Utils.findRequiredViewAsType(source, R.id.Seriesaffiche1, "field 'seriesaffiche1'", ImageView.class);
    target.ratingseries1 = Utils.findRequiredViewAsType(source, R.id.ratingSeries1, "field 'ratingseries1'", RatingBar.class);
    target.spinnersaison = Utils.findRequiredViewAsType(source, R.id.spinnersaison, "field 'spinnersaison'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes unbind one-shot: a second call finds null and throws
    // IllegalStateException.
    NDetailsSeries target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's bound fields are null, and any later code that reads them throws
    // NullPointerException.
    target.titleseries1 = null;
    target.genreseries1 = null;
    target.directorseries1 = null;
    target.starsseries1 = null;
    target.descseries1 = null;
    target.dureeseries1 = null;
    target.releaseseries1 = null;
    target.scrollView = null;
    target.seriesaffiche1 = null;
    target.ratingseries1 = null;
    target.spinnersaison = null;
  }
}
