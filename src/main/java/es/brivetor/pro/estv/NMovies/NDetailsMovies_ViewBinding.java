/*
 * Connects NDetailsMovies's @BindView fields to their views and later clears them, in the form
 * ButterKnife uses for its binding classes. The one-argument constructor searches the activity's
 * decor view, and the two-argument one searches any given root. unbind nulls the same twelve
 * fields it assigned. imgs2 has no binding here; the activity looks it up itself.
 */
package es.brivetor.pro.estv.NMovies;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.brivetor.pro.estv.R;

public class NDetailsMovies_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks bindings that were already
   * cleared.
   */
  private NDetailsMovies target;

  @UiThread
  public NDetailsMovies_ViewBinding(NDetailsMovies target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NDetailsMovies_ViewBinding(NDetailsMovies target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field, if the id is missing
    // from the source or its view has another type.
    target.titlemovies1 = Utils.findRequiredViewAsType(source, R.id.titlemovies1, "field 'titlemovies1'", TextView.class);
    target.genremovies1 = Utils.findRequiredViewAsType(source, R.id.genremovies1, "field 'genremovies1'", TextView.class);
    target.directormovies1 = Utils.findRequiredViewAsType(source, R.id.directormovies1, "field 'directormovies1'", TextView.class);
    target.starsmovies1 = Utils.findRequiredViewAsType(source, R.id.starsmovies1, "field 'starsmovies1'", TextView.class);
    target.descmovies1 = Utils.findRequiredViewAsType(source, R.id.descmovies1, "field 'descmovies1'", TextView.class);
    target.dureemovies1 = Utils.findRequiredViewAsType(source, R.id.dureemovies1, "field 'dureemovies1'", TextView.class);
    target.releasemovies1 = Utils.findRequiredViewAsType(source, R.id.releasemovies1, "field 'releasemovies1'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollViewmovies11, "field 'scrollView'", ScrollView.class);
    target.moviesaffiche1 = Utils.findRequiredViewAsType(source, R.id.moviesaffiche1, "field 'moviesaffiche1'", ImageView.class);
    target.ratingmovies1 = Utils.findRequiredViewAsType(source, R.id.ratingmovies1, "field 'ratingmovies1'", RatingBar.class);
    target.playmovies1 = Utils.findRequiredViewAsType(source, R.id.playmovies1, "field 'playmovies1'", Button.class);
    target.annonce = Utils.findRequiredViewAsType(source, R.id.playmoviesannoncee, "field 'annonce'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NDetailsMovies target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder drops its own reference before nulling the fields, so it no longer holds the
    // activity.
    this.target = null;

    target.titlemovies1 = null;
    target.genremovies1 = null;
    target.directormovies1 = null;
    target.starsmovies1 = null;
    target.descmovies1 = null;
    target.dureemovies1 = null;
    target.releasemovies1 = null;
    target.scrollView = null;
    target.moviesaffiche1 = null;
    target.ratingmovies1 = null;
    target.playmovies1 = null;
    target.annonce = null;
  }
}
