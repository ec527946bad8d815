/*
 * Fills MyPathActivity's map, time, title, list and panel fields from its layout and attaches a
 * debounced click listener to seven views. Each listener forwards the clicked view, so a single
 * handler can tell the views apart. Each clicked view is also kept in a private field of this
 * binding, because unbind must remove those listeners later and four of those views have no field
 * in the activity.
 */
package com.pelvobex.people.ui.activity.location;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.pelvobex.people.R;

/**
 * Binds the views of MyPathActivity's layout into its fields and routes clicks on seven of them to
 * target.onViewClicked. unbind() reverses all of this and may run only once.
 */
public class MyPathActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind; null marks the bindings as already
   * cleared.
   */
  private MyPathActivity target;

  private View view7f0900cc;

  private View view7f0900f0;

  private View view7f0900eb;

  private View view7f0900ec;

  private View view7f0900ed;

  private View view7f0901c2;

  private View view7f0900ee;

  /**
   * Uses the window's decor view as the search root, so any id under the activity's content is
   * found.
   */
  public MyPathActivity_ViewBinding(MyPathActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyPathActivity_ViewBinding(final MyPathActivity target, View source) {
    this.target = target;

    View view;
    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
    // iv_back is both a field and a click target: it is found once as a plain View, then castView
    // checks that it is an AppCompatImageView before storing it. A missing view or a wrong type
    // throws, with the description given here in the message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    view7f0900cc = view;
    // DebouncingOnClickListener drops a click that lands right after another bound click, so a
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvSelectData = Utils.findRequiredViewAsType(source, R.id.tv_select_data, "field 'tvSelectData'", TextView.class);
    target.mPathArrow = Utils.findRequiredViewAsType(source, R.id.iv_path_arrow, "field 'mPathArrow'", ImageView.class);
    target.mStartTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_path_time_start, "field 'mStartTimeTv'", TextView.class);
    target.mEndTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_path_time_end, "field 'mEndTimeTv'", TextView.class);
    // The show and hide path panels follow the same pattern and share one handler, which learns
    // which panel was tapped from the view passed in.
    view = Utils.findRequiredView(source, R.id.ll_show_path_root, "field 'mShowLayout' and method 'onViewClicked'");
    target.mShowLayout = Utils.castView(view, R.id.ll_show_path_root, "field 'mShowLayout'", LinearLayout.class);
    view7f0900f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_path_root, "field 'mHideLayout' and method 'onViewClicked'");
    target.mHideLayout = Utils.castView(view, R.id.ll_path_root, "field 'mHideLayout'", LinearLayout.class);
    view7f0900eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mPathTitle = Utils.findRequiredViewAsType(source, R.id.tv_path_title, "field 'mPathTitle'", TextView.class);
    target.mPathRecycle = Utils.findRequiredViewAsType(source, R.id.rv_path, "field 'mPathRecycle'", RecyclerView.class);
    // From here on the click targets have no activity field; only the local view and this
    // binding's field refer to them.
    view = Utils.findRequiredView(source, R.id.ll_path_time_end, "method 'onViewClicked'");
    view7f0900ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_path_time_start, "method 'onViewClicked'");
    view7f0900ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_path_find, "method 'onViewClicked'");
    view7f0901c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_data, "method 'onViewClicked'");
    view7f0900ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Nulls each activity field, then detaches each of the seven listeners and drops the stored
   * views, so this binding no longer refers to the activity or its views.
   */
  @Override
  public void unbind() {
    MyPathActivity target = this.target;
    // Calling unbind twice throws IllegalStateException instead of failing on the already nulled
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bmapView = null;
    target.ivBack = null;
    target.tvSelectData = null;
    target.mPathArrow = null;
    target.mStartTimeTv = null;
    target.mEndTimeTv = null;
    target.mShowLayout = null;
    target.mHideLayout = null;
    target.mPathTitle = null;
    target.mPathRecycle = null;

    // Removing the listeners drops the anonymous classes, each of which captured target, so the
    // views no longer reach the activity through them.
    view7f0900cc.setOnClickListener(null);
    view7f0900cc = null;
    view7f0900f0.setOnClickListener(null);
    view7f0900f0 = null;
    view7f0900eb.setOnClickListener(null);
    view7f0900eb = null;
    view7f0900ec.setOnClickListener(null);
    view7f0900ec = null;
    view7f0900ed.setOnClickListener(null);
    view7f0900ed = null;
    view7f0901c2.setOnClickListener(null);
    view7f0901c2 = null;
    view7f0900ee.setOnClickListener(null);
    view7f0900ee = null;
  }
}
