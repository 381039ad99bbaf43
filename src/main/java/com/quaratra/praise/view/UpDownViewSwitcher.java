package com.quaratra.praise.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewSwitcher;

import androidx.annotation.LayoutRes;

/**
 * 上下滚动的播报条：两份内容布局轮流显示，每 3 秒由下往上换到下一条。
 * 每次换之前用 SwitchNextViewListener 填充将要显示的布局，序号一直递增，由调用方取模。
 */
public class UpDownViewSwitcher extends ViewSwitcher {
    private static final long SWITCH_INTERVAL = 3000;
    private static final long ANIM_DURATION = 400;

    private SwitchNextViewListener mListener;
    private int currentIndex;
    private boolean hasContent;

    private final Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            currentIndex++;
            fill(getNextView(), currentIndex);
            showNext();
            postDelayed(this, SWITCH_INTERVAL);
        }
    };

    public UpDownViewSwitcher(Context context) {
        this(context, null);
    }

    public UpDownViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    public void setSwitcheNextViewListener(SwitchNextViewListener listener) {
        mListener = listener;
    }

    /** 设置每条的布局并从第 0 条开始轮播；可重复调用（如列表重新绑定） */
    public void setContentLayout(@LayoutRes final int layoutId) {
        stop();
        removeAllViews();
        setFactory(new ViewFactory() {
            @Override
            public View makeView() {
                return LayoutInflater.from(getContext()).inflate(layoutId, UpDownViewSwitcher.this, false);
            }
        });
        hasContent = true;
        currentIndex = 0;
        fill(getCurrentView(), currentIndex);
        start();
    }

    private void fill(View view, int index) {
        if (mListener != null) {
            mListener.switchTONextView(view, index);
        }
    }

    private void start() {
        stop();
        if (hasContent && isAttachedToWindow()) {
            postDelayed(switchTask, SWITCH_INTERVAL);
        }
    }

    private void stop() {
        removeCallbacks(switchTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    public interface SwitchNextViewListener {
        /** @param nextView 将要显示的布局；index 从 0 递增 */
        void switchTONextView(View nextView, int index);
    }
}
