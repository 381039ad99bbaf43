package com.quaratra.praise.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面状态容器：布局里的子 View 是内容，可切换为 加载中 / 暂无数据 / 网络错误（点击重试）。
 */
public class ProgressLayout extends FrameLayout {
    private LinearLayout stateView;
    private ProgressBar progressBar;
    private TextView messageView;
    private final List<View> hiddenContent = new ArrayList<>();

    public ProgressLayout(Context context) {
        super(context);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showContent() {
        setContentVisible(true);
        if (stateView != null) stateView.setVisibility(GONE);
    }

    public void showLoading() {
        showState(true, "加载中...", null);
    }

    /** 暂无数据，点击时调用 retry */
    public void showNone(OnClickListener retry) {
        showState(false, "暂无数据", retry);
    }

    /** 网络错误，点击时调用 retry */
    public void showNetError(OnClickListener retry) {
        showState(false, "网络不给力，点击重新加载", retry);
    }

    private void showState(boolean loading, String message, OnClickListener retry) {
        if (stateView == null) {
            stateView = new LinearLayout(getContext());
            stateView.setOrientation(LinearLayout.VERTICAL);
            stateView.setGravity(Gravity.CENTER);
            progressBar = new ProgressBar(getContext());
            messageView = new TextView(getContext());
            messageView.setTextColor(Color.parseColor("#999999"));
            messageView.setGravity(Gravity.CENTER);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            messageView.setPadding(padding, padding, padding, padding);
            stateView.addView(progressBar);
            stateView.addView(messageView);
            addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        setContentVisible(false);
        stateView.setVisibility(VISIBLE);
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        messageView.setText(message);
        stateView.setOnClickListener(retry);
        stateView.setClickable(retry != null);
    }

    /** 隐藏时只记下原本可见的内容，恢复时也只恢复它们 */
    private void setContentVisible(boolean visible) {
        if (visible) {
            for (View child : hiddenContent) child.setVisibility(VISIBLE);
            hiddenContent.clear();
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != stateView && child.getVisibility() == VISIBLE) {
                child.setVisibility(GONE);
                hiddenContent.add(child);
            }
        }
    }
}
