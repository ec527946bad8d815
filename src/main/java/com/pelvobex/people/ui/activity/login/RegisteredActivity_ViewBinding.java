/*
 * Fills RegisteredActivity's eight view fields from the layout and sends clicks on the register,
 * code and back views to onViewClicked. The constructor looks each id up under the given root,
 * which is the window's decor view when no root is passed, and fails if a view is missing or has
 * the wrong type. It keeps the three clickable views so that unbind can detach their listeners.
 * unbind clears each field and listener once, and a second call throws.
 */
package com.pelvobex.people.ui.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvobex.people.R;

public class RegisteredActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null is how a repeated unbind is detected.
   */
  private RegisteredActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View tvRegisteredView;

  private View tvVerificationView;

  private View ivBackView;

  @UiThread
  public RegisteredActivity_ViewBinding(RegisteredActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisteredActivity_ViewBinding(final RegisteredActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // findRequiredView throws when the id is absent, and castView throws when the view is not a
    // TextView, so a layout without the register button fails here.
    view = Utils.findRequiredView(source, R.id.tv_registered, "field 'tvRegistered' and method 'onViewClicked'");
    target.tvRegistered = Utils.castView(view, R.id.tv_registered, "field 'tvRegistered'", TextView.class);
    tvRegisteredView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap sends one registration
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbProtocol = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'cbProtocol'", CheckBox.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    target.etVerification = Utils.findRequiredViewAsType(source, R.id.et_verification, "field 'etVerification'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_verification, "field 'tvVerification' and method 'onViewClicked'");
    target.tvVerification = Utils.castView(view, R.id.tv_verification, "field 'tvVerification'", TextView.class);
    tvVerificationView = view;
    // This listener is set on the same view whose clickability MyCountDownTimer switches off, so
    // clicks are blocked while the countdown runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llVerification = Utils.findRequiredViewAsType(source, R.id.ll_verification, "field 'llVerification'", LinearLayout.class);
    // iv_back has no field in the activity, so only its listener is set, and ivBackView is kept
    // just so unbind can clear that listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisteredActivity target = this.target;
    // Guards against a double unbind. The target is copied to a local first, so its fields can
    // still be nulled after this.target is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPassword = null;
    target.tvRegistered = null;
    target.cbProtocol = null;
    target.tvProtocol = null;
    target.etVerification = null;
    target.tvVerification = null;
    target.llVerification = null;

    // Each stored view loses its listener because the listener holds the activity through target;
    // clearing it stops the views from keeping the activity reachable.
    tvRegisteredView.setOnClickListener(null);
    tvRegisteredView = null;
    tvVerificationView.setOnClickListener(null);
    tvVerificationView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
