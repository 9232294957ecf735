/*
 * Looks up each of MenuActivity's widgets in a source view and stores it in the activity's field.
 * For the five buttons it also attaches a click handler that calls the matching activity method.
 * Construction does all the work; unbind reverses it once, nulling the activity's fields before
 * detaching the listeners. A second unbind call, or any view missing from the layout at
 * construction, ends in an exception.
 */
package es.brivetor.pro.estv.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.brivetor.pro.estv.R;

/**
 * Binds MenuActivity's five buttons and two text views and routes each button's click to its
 * handler. The view references kept here let unbind() detach the listeners later.
 */
public class MenuActivity_ViewBinding implements Unbinder {

  /**
   * Set by the constructor and nulled by unbind, which uses it to tell whether the bindings are
   * still live.
   */
  private MenuActivity target;
  private View iptvView;
  private View timeshiftView;
  private View vodView;
  private View seriesView;
  private View settingsView;

  /**
   * Searches from the window's decor view, so it must run after setContentView or every lookup
   * fails.
   */
  public MenuActivity_ViewBinding(MenuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MenuActivity_ViewBinding(final MenuActivity target, View source) {
    this.target = target;
    View view;
    // findRequiredView throws with this description when the id is absent, and castView throws
    // when the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_iptv, "field 'btn_iptv' and method 'onIpClicked'");
    target.btn_iptv = Utils.castView(view, R.id.btn_iptv, "field 'btn_iptv'", Button.class);
    iptvView = view;
    // After one click, ButterKnife's debouncing listeners ignore further clicks until a message
    // they post to the main thread runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIpClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_timeshift, "field 'btn_timeshift' and method 'onTimeClicked'");
    target.btn_timeshift = Utils.castView(view, R.id.btn_timeshift, "field 'btn_timeshift'", Button.class);
    timeshiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeClicked();
      }
    });
    // These two text views get no listener, so no view reference is kept for them.
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.copyright = Utils.findRequiredViewAsType(source, R.id.copyright, "field 'copyright'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_vod, "field 'btn_vod' and method 'onVodClicked'");
    target.btn_vod = Utils.castView(view, R.id.btn_vod, "field 'btn_vod'", Button.class);
    vodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVodClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_series, "field 'btn_series' and method 'onSeriesClicked'");
    target.btn_series = Utils.castView(view, R.id.btn_series, "field 'btn_series'", Button.class);
    seriesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeriesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_settings, "field 'btn_settings' and method 'onSetClicked'");
    target.btn_settings = Utils.castView(view, R.id.btn_settings, "field 'btn_settings'", Button.class);
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MenuActivity target = this.target;
    // Clearing target first makes a repeated unbind throw here instead of calling
    // setOnClickListener on views already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_iptv = null;
    target.btn_timeshift = null;
    target.info = null;
    target.copyright = null;
    target.btn_vod = null;
    target.btn_series = null;
    target.btn_settings = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    iptvView.setOnClickListener(null);
    iptvView = null;
    timeshiftView.setOnClickListener(null);
    timeshiftView = null;
    vodView.setOnClickListener(null);
    vodView = null;
    seriesView.setOnClickListener(null);
    seriesView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
  }
}
