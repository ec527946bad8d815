/*
 * Generic activity base that, in onCreate, inflates the layout, injects ARouter extras and creates
 * a view model of the subclass's type argument. It then binds ButterKnife views and registers with
 * EventBus before calling initView, initViewModel and initData in that order. It also pairs Umeng
 * page tracking with onResume and onPause, and unregisters from EventBus in onDestroy.
 */
package com.pelvobex.people.base;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kongzue.dialog.v2.CustomDialog;
import com.pelvobex.people.R;
import com.pelvobex.people.utils.ClassUtils;
import com.pelvobex.people.utils.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity<T extends BaseViewModel> extends AppCompatActivity {
    protected T viewModel;

    protected abstract int layoutId();

    protected abstract void initViewModel();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    protected Activity activity;

    private CustomDialog customDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(layoutId());
        ARouter.getInstance().inject(this);
        // The view model class comes from the concrete subclass's generic type argument via
        // ClassUtils, then the activity-scoped provider creates it or returns the existing one.
        Class viewModelClass = ClassUtils.getActualTypeArgument(getClass());
        viewModel = (T) ViewModelProviders.of(this).get(viewModelClass);
        // Binding must follow setContentView, since the views it looks up exist only after
        // inflation.
        ButterKnife.bind(this);  //省去findviewbyid
        EventBus.getDefault().register(this);

        initView(savedInstanceState);
        initViewModel();
        initData();
    }

    public void updataToolbarBac() {
        StatusBarUtil.setColor(this,
                ContextCompat.getColor(this, R.color.white), 0);
        //设置状态栏前景色为深色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(BaseActivity activity) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private int dp2px(float dp) {
        // Uses the system display density; 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0,
        // truncated to 28, so the added 0.5 rounds to the nearest pixel.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
