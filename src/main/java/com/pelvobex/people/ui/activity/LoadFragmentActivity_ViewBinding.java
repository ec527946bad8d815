/*
 * Binds LoadFragmentActivity's title TextView and back ImageView by id, and clears both fields on
 * unbind. The one-argument constructor searches the window's decor view. findRequiredViewAsType
 * throws if an id is missing or has the wrong view type, and names the field in that message.
 */
package com.pelvobex.people.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvobex.people.R;

public class LoadFragmentActivity_ViewBinding implements Unbinder {
  private LoadFragmentActivity target;

  @UiThread
  public LoadFragmentActivity_ViewBinding(LoadFragmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadFragmentActivity_ViewBinding(LoadFragmentActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_load_title, "field 'mTitle'", TextView.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadFragmentActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.backImg = null;
  }
}
