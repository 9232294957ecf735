/*
 * Wires LoginActivity's views once, at construction, and undoes that in unbind(). The constructor
 * fills the target's three view fields and attaches the valider click listener. unbind() clears
 * those fields and detaches the listener. validerView is kept only so that unbind() can reach the
 * button again.
 */
package es.brivetor.pro.estv.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.brivetor.pro.estv.R;

/**
 * Binds LoginActivity's identifiant and code fields and its valider button, whose click runs
 * onTestClicked.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), so a second unbind() throws.
   */
  private LoginActivity target;
  private View validerView;

  /**
   * Searches from the window's decor view, so it must run after setContentView.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException, naming its description, when the id is missing or
   * the view has another type, so the layout must hold iden, valider and actviveCode.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;
    View view;

    target.identifiantEditText = Utils.findRequiredViewAsType(source, R.id.iden, "field 'identifiantEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.valider, "field 'abnButton' and method 'onTestClicked'");
    target.abnButton = Utils.castView(view, R.id.valider, "field 'abnButton'", Button.class);
    validerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTestClicked();
      }
    });
    target.activeCode = Utils.findRequiredViewAsType(source, R.id.actviveCode, "field 'activeCode'", EditText.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a repeated unbind() throw instead of running twice.
    this.target = null;

    target.identifiantEditText = null;
    target.abnButton = null;
    target.activeCode = null;

    // Detaching the listener ends the anonymous class's hold on target.
    validerView.setOnClickListener(null);
    validerView = null;
  }
}
