package com.quaratra.bless.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.quaratra.bless.utils.UserUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's pages: inflates initLayoutId(), binds its views (ButterKnife), then runs
 * init(), initView(), initData() and initListener(), which pages override as they need. The views
 * are unbound (null) once the page's view is destroyed.
 */
public abstract class BaseFragment extends Fragment {
    protected UserUtils mUtils;
    private View mView;
    private Unbinder unbinder;

    public abstract int initLayoutId();

    /** First step after binding, before initView(). */
    public void init() {
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mUtils = UserUtils.getInstance();
        mView = inflater.inflate(initLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, mView);
        init();
        initView();
        initData();
        initListener();
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /** The page's root view. */
    public View getmView() {
        return mView;
    }

    /** See BaseActivity.setToolBarColor. */
    public void setToolBarColor(Activity activity, boolean overHeader) {
        BaseActivity.setToolBarColor(activity, overHeader);
    }
}
