/*
 * Connects MainActivity to its layout: etPhone is looked up, and each of nine buttons gets a
 * debouncing click listener that forwards to onViewClicked. Each button is kept in a field so
 * unbind can detach its listener. unbind clears target first, so a second call throws.
 */
package com.pelvobex.people.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvobex.people.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; it marks an already cleared binding.
   */
  private MainActivity target;

  /**
   * Kept only so unbind can remove the listener set on it.
   */
  private View tvAddFriendView;

  private View tvMyLocationView;

  private View tvMyLocationHwView;

  private View tvFriendHomeView;

  private View tvMyFriendView;

  private View tvFriendMessageView;

  private View tvMineView;

  private View tvMyPathView;

  private View tvVipView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Without a root view, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not an EditText; the
    // string names the field in that error.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // The description string is what the error shows if this button is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_add_friend, "method 'onViewClicked'");
    tvAddFriendView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before a previous one has
    // been handled, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All buttons share onViewClicked, which picks the action from p0's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_location, "method 'onViewClicked'");
    tvMyLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_location_hw, "method 'onViewClicked'");
    tvMyLocationHwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_friend_home, "method 'onViewClicked'");
    tvFriendHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_friend, "method 'onViewClicked'");
    tvMyFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_friend_message, "method 'onViewClicked'");
    tvFriendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine, "method 'onViewClicked'");
    tvMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_path, "method 'onViewClicked'");
    tvMyPathView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last of the nine bindings; a new button needs the same three steps plus a field and an
    // unbind entry.
    view = Utils.findRequiredView(source, R.id.tv_vip, "method 'onViewClicked'");
    tvVipView = view;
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
    MainActivity target = this.target;
    // A second unbind finds target null and fails loudly instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;

    // Removing each listener drops the anonymous class's reference to the activity.
    tvAddFriendView.setOnClickListener(null);
    tvAddFriendView = null;
    tvMyLocationView.setOnClickListener(null);
    tvMyLocationView = null;
    tvMyLocationHwView.setOnClickListener(null);
    tvMyLocationHwView = null;
    tvFriendHomeView.setOnClickListener(null);
    tvFriendHomeView = null;
    tvMyFriendView.setOnClickListener(null);
    tvMyFriendView = null;
    tvFriendMessageView.setOnClickListener(null);
    tvFriendMessageView = null;
    tvMineView.setOnClickListener(null);
    tvMineView = null;
    tvMyPathView.setOnClickListener(null);
    tvMyPathView = null;
    tvVipView.setOnClickListener(null);
    tvVipView = null;
  }
}
