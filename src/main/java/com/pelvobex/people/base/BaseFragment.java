/*
 * Generic fragment base that creates a fragment-scoped view model from the subclass's type
 * argument in onCreate and caches the inflated root view. On every onViewCreated it binds
 * ButterKnife, then calls initView, initViewModel and initData in that order. The binding is
 * released in onDestroyView.
 */
package com.pelvobex.people.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvobex.people.utils.ClassUtils;

public abstract class BaseFragment<T extends BaseViewModel> extends Fragment {

    public Context context;
    protected T viewModel;
    protected View root;
    private Unbinder unbinder;

    protected abstract int layoutId();

    protected abstract void initViewModel();

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void initData();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured only here, so it holds the host activity as of onCreate.
        context = getActivity();

        ARouter.getInstance().inject(this);

        Class viewModelClass = ClassUtils.getActualTypeArgument(getClass());
        viewModel = (T) ViewModelProviders.of(this).get(viewModelClass);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is inflated once and reused, so when the view is recreated, for example on
        // return from the back stack, the same View and its old state come back and the init hooks
        // run on it again.
        if (root == null)
            root = inflater.inflate(layoutId(), container, false);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        initView(view, savedInstanceState);
        initViewModel();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding and clearing the field lets the next onViewCreated bind afresh.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private int dp2px(float dp) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


}
