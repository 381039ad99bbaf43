package com.quaratra.bless.ui.adapter.mainHomeAdapter.viewHolder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quaratra.bless.R;
import com.quaratra.bless.base.BaseFragment;
import com.quaratra.bless.ui.adapter.MineMsgAdapter;
import com.quaratra.bless.ui.fragment.HomeGoodListFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Last row of the home list: a pager with the shop feed (HomeGoodListFragment). The row is as tall
 * as the list less the part the toolbar covers, so the feed fills the screen once the list above
 * has scrolled away and ParentRecyclerView hands the scrolling to it.
 */
public class FeedsViewHolder extends RecyclerView.ViewHolder {

    private final ViewPager viewPager;

    public FeedsViewHolder(@NonNull View itemView, BaseFragment context, View mainToolbar) {
        super(itemView);
        viewPager = itemView.findViewById(R.id.feeds_view_pager);
        fitBelow(itemView, mainToolbar);
    }

    /**
     * Sets the pages once per holder. Feed fragments left from an earlier holder are removed
     * first, so the new pager gets fresh ones.
     */
    public void initAdapter(BaseFragment context) {
        if (viewPager.getAdapter() != null) return;
        FragmentManager fm = context.getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        boolean hasOld = false;
        for (Fragment old : fm.getFragments()) {
            if (old instanceof HomeGoodListFragment) {
                transaction.remove(old);
                hasOld = true;
            }
        }
        if (hasOld) transaction.commitNowAllowingStateLoss();
        List<Fragment> pages = new ArrayList<>();
        pages.add(new HomeGoodListFragment());
        viewPager.setAdapter(new MineMsgAdapter(fm, Collections.singletonList("附近好店"), pages));
    }

    /**
     * Once the row is in its list, makes it as tall as the list less the part of topBar lying
     * over the list.
     */
    public static void fitBelow(View itemView, View topBar) {
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.post(() -> {
                    View list = (View) v.getParent();
                    if (list == null || list.getHeight() == 0) return;
                    int[] barPos = new int[2];
                    int[] listPos = new int[2];
                    topBar.getLocationInWindow(barPos);
                    list.getLocationInWindow(listPos);
                    int covered = topBar.getVisibility() == View.VISIBLE
                            ? Math.max(0, barPos[1] + topBar.getHeight() - listPos[1]) : 0;
                    ViewGroup.LayoutParams lp = v.getLayoutParams();
                    if (lp.height != list.getHeight() - covered) {
                        lp.height = list.getHeight() - covered;
                        v.setLayoutParams(lp);
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
