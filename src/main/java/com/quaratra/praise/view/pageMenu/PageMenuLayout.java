package com.quaratra.praise.view.pageMenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quaratra.praise.view.pageMenu.holder.AbstractHolder;
import com.quaratra.praise.view.pageMenu.holder.PageMenuViewHolderCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页的宫格菜单：每页 2 行 5 列，多出的翻到下一页（ViewPager 左右滑）。
 * 格子由 PageMenuViewHolderCreator 给出的布局和 ViewHolder 生成；高度随内容（取各页最高）。
 */
public class PageMenuLayout extends FrameLayout {
    private static final int ROW_COUNT = 2;
    private static final int SPAN_COUNT = 5;

    private final ViewPager viewPager;
    private List<?> datas = new ArrayList<>();
    private PageMenuViewHolderCreator creator;

    public PageMenuLayout(Context context) {
        this(context, null);
    }

    public PageMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new WrapContentViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPageDatas(List<?> datas, PageMenuViewHolderCreator creator) {
        this.datas = datas == null ? new ArrayList<>() : datas;
        this.creator = creator;
        viewPager.setAdapter(new MenuPagerAdapter());
    }

    public int getPageCount() {
        int pageSize = ROW_COUNT * SPAN_COUNT;
        return (datas.size() + pageSize - 1) / pageSize;
    }

    /** 以前的监听会被替换 */
    public void setOnPageListener(ViewPager.OnPageChangeListener listener) {
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(listener);
    }

    private class MenuPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return getPageCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int page) {
            RecyclerView recyclerView = new RecyclerView(getContext());
            recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            int from = page * ROW_COUNT * SPAN_COUNT;
            recyclerView.setAdapter(new PageAdapter(from, Math.min(datas.size(), from + ROW_COUNT * SPAN_COUNT)));
            container.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return recyclerView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /** 一页的格子，from 到 to（不含）是这一页在全部数据中的范围 */
    private class PageAdapter extends RecyclerView.Adapter<AbstractHolder> {
        private final int from;
        private final int to;

        PageAdapter(int from, int to) {
            this.from = from;
            this.to = to;
        }

        @NonNull
        @Override
        public AbstractHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false);
            return creator.createHolder(itemView);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull AbstractHolder holder, int position) {
            holder.bindView(holder, datas.get(from + position), from + position);
        }

        @Override
        public int getItemCount() {
            return to - from;
        }
    }

    /** 高度取已创建各页中最高的一页 */
    private static class WrapContentViewPager extends ViewPager {
        WrapContentViewPager(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // 先让 ViewPager 建好当前页，再按页的高度重新测量
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                int height = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    height = Math.max(height, child.getMeasuredHeight());
                }
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }
}
