/*
 * Gives the ViewPager models.size() × LOOP_TIMES pages and maps each page to position % size,
 * starting in the middle so both directions have room. setData replaces the data, rebuilds all
 * pages, moves to the middle and restarts auto-play. The page listener reduces positions to real
 * indexes before updating the indicator, the tip and the outside listener. Auto-play is one
 * self-reposting runnable: touch down and detach stop it, while touch up, attach, setData and
 * setAutoPlayAble(true) start it again.
 */
package com.quaratra.praise.bannerviewpager;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager 循环翻页，多于一张时每 3 秒自动翻页（手指按住时暂停）。
 * 每页由 setData 给的布局生成，交给 Adapter 填充；点击交给 Delegate。位置都是数据中的真实位置。
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class BGABanner extends RelativeLayout {
    // With 3 models the pager has 3000 pages, and play starts at page 1500.
    private static final int LOOP_TIMES = 1000;
    private static final long AUTO_PLAY_INTERVAL = 3000;

    private final ViewPager viewPager;
    private final BannerPagerAdapter pagerAdapter = new BannerPagerAdapter();
    private int itemLayoutId;
    private List<?> models = new ArrayList<>();
    private List<String> tips;
    private Adapter adapter;
    private Delegate delegate;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private DashPointView indicator;
    private TextView tipView;
    private boolean autoPlayAble = true;

    // Each run advances one page with animation and reposts itself, so one pending callback keeps
    // the cycle going. startAutoPlay removes it first so repeated starts do not stack.
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The outside listener only sees real indexes; with 3 models, page 1501 is
                // reported as 1.
                if (onPageChangeListener != null && !models.isEmpty()) {
                    onPageChangeListener.onPageScrolled(position % models.size(), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (models.isEmpty()) return;
                int real = position % models.size();
                showPosition(real);
                if (onPageChangeListener != null) onPageChangeListener.onPageSelected(real);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageChangeListener != null) onPageChangeListener.onPageScrollStateChanged(state);
            }
        });
        // The pager is added first, so views added later draw above it.
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public <V extends View, M> void setAdapter(Adapter<V, M> adapter) {
        this.adapter = adapter;
        // Existing pages are rebuilt, because getItemPosition answers POSITION_NONE, so they get
        // filled by the new adapter.
        pagerAdapter.notifyDataSetChanged();
    }

    public <V extends View, M> void setDelegate(Delegate<V, M> delegate) {
        this.delegate = delegate;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }

    /** 指示器放在底部居中，只有多于一张时显示 */
    public void setIndicator(DashPointView indicator) {
        // Any previous indicator is removed first, so only one is shown.
        if (this.indicator != null) removeView(this.indicator);
        this.indicator = indicator;
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        // The indicator sits 8 dp above the bottom edge.
        lp.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(indicator, lp);
        updateIndicator();
    }

    /**
     * @param layoutResId 每页的布局
     * @param models      每页的数据，null 按空处理
     * @param tips        每页底部的提示文字，可为 null
     */
    public void setData(@LayoutRes int layoutResId, List<?> models, List<String> tips) {
        this.itemLayoutId = layoutResId;
        this.models = models == null ? new ArrayList<>() : models;
        this.tips = tips;
        // Notifying comes before moving, so the pager knows the new count. With 4 models the start
        // is 4 × 500 = 2000, which maps to model 0.
        pagerAdapter.notifyDataSetChanged();
        // 循环时从中间开始，两边都能滑
        viewPager.setCurrentItem(this.models.size() > 1 ? this.models.size() * (LOOP_TIMES / 2) : 0, false);
        updateIndicator();
        // The first page's indicator and tip are set here directly rather than left to the page
        // listener.
        showPosition(0);
        startAutoPlay();
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        if (autoPlayAble) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    private void updateIndicator() {
        if (indicator == null) return;
        indicator.setIndicatorCount(models.size());
        // A single item, or none, hides the indicator.
        indicator.setVisibility(models.size() > 1 ? VISIBLE : GONE);
    }

    private void showPosition(int real) {
        if (indicator != null) indicator.setCurrentIndicator(real);
        // Positions beyond the tips list hide the tip bar. For example, 3 models with 2 tips show
        // no tip on the third page.
        if (tips == null || real >= tips.size()) {
            if (tipView != null) tipView.setVisibility(GONE);
            return;
        }
        // The tip view is created the first time a tip is shown and reused afterwards.
        if (tipView == null) {
            tipView = new TextView(getContext());
            tipView.setTextColor(Color.WHITE);
            tipView.setBackgroundColor(Color.argb(100, 0, 0, 0));
            tipView.setGravity(Gravity.CENTER_VERTICAL);
            int padding = (int) (8 * getResources().getDisplayMetrics().density);
            tipView.setPadding(padding, padding / 2, padding, padding / 2);
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            // Index 1 puts the tip directly above the pager, which is child 0.
            addView(tipView, 1, lp);
        }
        tipView.setVisibility(VISIBLE);
        tipView.setText(tips.get(real));
    }

    private void startAutoPlay() {
        stopAutoPlay();
        // Nothing is queued while detached or with fewer than two models. Attaching later starts
        // it through onAttachedToWindow.
        if (autoPlayAble && models.size() > 1 && isAttachedToWindow()) {
            postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    private void stopAutoPlay() {
        removeCallbacks(autoPlayTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Pressing stops auto-play so the pager does not flip under the finger. Lifting or
        // cancelling restarts the 3-second wait from zero.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending flip is removed when the banner leaves the window.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Zero or one model gives a plain pager with no loop.
            return models.size() > 1 ? models.size() * LOOP_TIMES : models.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // position is a looped page index, and modulo gives the data index: page 2001 with 4
            // models is model 1.
            final int real = position % models.size();
            // A fresh view is inflated for every page, and destroyItem just removes it from the
            // container.
            final View itemView = LayoutInflater.from(getContext()).inflate(itemLayoutId, container, false);
            if (adapter != null) {
                adapter.fillBannerItem(BGABanner.this, itemView, models.get(real), real);
            }
            // real and itemView are fixed per page, so a click reports this page's model and
            // index.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.onBannerItemClick(BGABanner.this, itemView, models.get(real), real);
                    }
                }
            });
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // 数据变了就重建所有页
            return POSITION_NONE;
        }
    }

    /** 填充每一页 */
    public interface Adapter<V extends View, M> {
        /**
         * Types are not checked here: itemView is the inflated root of the setData layout and
         * model the list element, both treated as the caller's declared types.
         */
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    /** 点击某一页 */
    public interface Delegate<V extends View, M> {
        /**
         * position is the index in the setData list, not the pager page.
         */
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }
}
