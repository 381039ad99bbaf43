/*
 * A list row that holds a row of text tabs over a ViewPager, with one
 * ConvertListHomeChildRecyclerView page per label. bindData rebuilds tabs and pages together, so
 * tab i and page i always refer to labelList[i]. Tapping a tab moves the pager, and a page change
 * recolours the tabs. getCurrentChildRecyclerView lets callers reach the page now on screen.
 */
package com.quaratra.bless.ui.adapter.convertHomeAdapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quaratra.bless.R;
import com.quaratra.bless.entity.mConvertListEntity;
import com.quaratra.bless.ui.adapter.mainHomeAdapter.viewHolder.FeedsViewHolder;
import com.quaratra.bless.view.ConvertListHomeChildRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Label row of the exchange page: one tab per label over a pager whose pages list that label's
 * goods. The row is as tall as the list less the part the top bar covers.
 */
public class ConverHomeListViewPageTitleViewHolder extends RecyclerView.ViewHolder {

    private final Context mContext;
    private final LinearLayout tabLayout;
    private final ViewPager viewPager;
    /**
     * Kept in the same order as the tab views; the pager adapter and getCurrentChildRecyclerView
     * both index into it by pager position.
     */
    private final List<ConvertListHomeChildRecyclerView> pages = new ArrayList<>();
    private List<mConvertListEntity.LabelListBean> labels;
    /**
     * Makes sure fitBelow runs only once per holder, since each call adds another attach listener.
     */
    private boolean fitted;

    public ConverHomeListViewPageTitleViewHolder(Context context, @NonNull View itemView) {
        super(itemView);
        mContext = context;
        tabLayout = itemView.findViewById(R.id.label_tab_layout);
        viewPager = itemView.findViewById(R.id.label_view_pager);
        // Keeps the tab colours in step when the user swipes between pages.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    /** Builds the tabs and pages when the labels change; the same labels keep their pages. */
    public void bindData(RelativeLayout llTop, List<mConvertListEntity.LabelListBean> labelList) {
        // With a null llTop the row keeps its layout height and a later call can still fit it.
        if (!fitted && llTop != null) {
            fitted = true;
            FeedsViewHolder.fitBelow(itemView, llTop);
        }
        // Compares the list object, not its contents. A new list with the same labels still
        // rebuilds everything, while the same list object keeps its pages. Because labels starts
        // null, a first call with null also returns here.
        if (labelList == labels) return;
        labels = labelList;
        // Clears the old tabs and pages before refilling, so the two stay the same length.
        tabLayout.removeAllViews();
        pages.clear();
        if (labelList != null) {
            // 12 dp in pixels: at density 3 this is 36 px on each side.
            int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            for (int i = 0; i < labelList.size(); i++) {
                TextView tab = new TextView(mContext);
                tab.setText(labelList.get(i).labelName);
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tab.setGravity(Gravity.CENTER);
                tab.setPadding(padding, 0, padding, 0);
                // Copied into a final local so that each click lambda keeps its own index.
                final int index = i;
                tab.setOnClickListener(v -> viewPager.setCurrentItem(index));
                tabLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ConvertListHomeChildRecyclerView page = new ConvertListHomeChildRecyclerView(mContext);
                // Each page loads the goods of its own labelId.
                page.setLabelId(labelList.get(i).labelId);
                pages.add(page);
            }
        }
        // A new adapter is set even when the list is empty or null, so the old pages leave the
        // pager.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself, so identity is enough to match
                // views to items.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The page views are built once in bindData and are added and removed here, never
                // recreated.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // The pager shows page 0 of the new adapter, so the first tab is coloured to match.
        selectTab(0);
    }

    private void selectTab(int position) {
        // The tab at position gets the selected colour and every other tab the plain one. An
        // out-of-range position leaves all tabs plain.
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            ((TextView) tabLayout.getChildAt(i)).setTextColor(i == position ? 0xFFE83C3C : 0xFF333333);
        }
    }

    /** The goods list of the page shown, or null when there are no labels. */
    public ConvertListHomeChildRecyclerView getCurrentChildRecyclerView() {
        // Uses the pager's current index into pages, which matches because both come from the same
        // list.
        return pages.isEmpty() ? null : pages.get(viewPager.getCurrentItem());
    }
}
