/*
 * Lays out the home screen as a fixed four-row list: carousel, menu, a sec-kill row, and a last
 * row that is a loading footer until tabs are loaded and a feeds row afterwards. The first three
 * holders are built from the HomeDataBean passed to setData, so setData must run before those rows
 * are created. Binding the loading footer fires the LoadingTabsListener, and onTabsLoaded then
 * swaps that row for the feeds holder.
 */
package com.quaratra.bless.ui.adapter.mainHomeAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaratra.bless.R;
import com.quaratra.bless.base.BaseFragment;
import com.quaratra.bless.entity.BaseEntity;
import com.quaratra.bless.entity.HomeDataBean;
import com.quaratra.bless.ui.adapter.mainHomeAdapter.viewHolder.CarouselViewHolder;
import com.quaratra.bless.ui.adapter.mainHomeAdapter.viewHolder.FeedsViewHolder;
import com.quaratra.bless.ui.adapter.mainHomeAdapter.viewHolder.KillViewHolder;
import com.quaratra.bless.ui.adapter.mainHomeAdapter.viewHolder.LoadingViewHolder;
import com.quaratra.bless.ui.adapter.mainHomeAdapter.viewHolder.MenuViewHolder;

public class MainListAdapter extends RecyclerView.Adapter {
    private final static String TAG = "MainListAdapter";

    private static final int VIEW_TYPE_CAROUSEL = 0;
    private static final int VIEW_TYPE_MENU = 1;
    private static final int VIEW_TYPE_SEC_KILL_PREFIX = 2;
    private static final int VIEW_TYPE_FEEDS = 3;
    private static final int VIEW_TYPE_LOADING = 4;

    /**
     * Chooses the type of row 3; false means the loading footer is shown there.
     */
    private boolean tabsLoaded;

    private LoadingTabsListener loadingTabsListener;

    private LayoutInflater inflater;

    private ImageView ivBannerHeadBg;
    View mainToolbar;

    private BaseFragment context;
    private BaseEntity<HomeDataBean> mHomeTopData;

    public MainListAdapter(BaseFragment context, ImageView ivBannerHeadBg, View mainToolbar) {
        this.context = context;
        this.ivBannerHeadBg = ivBannerHeadBg;
        this.mainToolbar = mainToolbar;

        this.inflater = LayoutInflater.from(context.getContext());
    }

    @Override
    public int getItemViewType(int position) {
        // Rows map by position alone: 0, 1 and 2 are always carousel, menu and sec-kill, and 3 is
        // loading or feeds; the default branch is never reached while getItemCount returns 4.
        switch (position) {
            case 0:
                return VIEW_TYPE_CAROUSEL;
            case 1:
                return VIEW_TYPE_MENU;
            case 2:
                return VIEW_TYPE_SEC_KILL_PREFIX;
            case 3:
                if (tabsLoaded) {
                    return VIEW_TYPE_FEEDS;
                } else {
                    return VIEW_TYPE_LOADING;
                }
            default:
                return RecyclerView.INVALID_TYPE;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // mHomeTopData is dereferenced here, so creating rows 0 to 2 before any data is set throws
        // NullPointerException.
        if (viewType == VIEW_TYPE_CAROUSEL) {
            View view = inflater.inflate(R.layout.item_main_carousel, parent, false);
            return new CarouselViewHolder(view, context.getContext(),
                    mHomeTopData.getData().bannerList, mHomeTopData.getData().keywordList);
        } else if (VIEW_TYPE_MENU == viewType) {
            View view = inflater.inflate(R.layout.item_main_menu, parent, false);
            return new MenuViewHolder(view, context.getContext(),
                    mHomeTopData.getData().lilyShopClassifies,mHomeTopData.getData().strings);
        } else if (VIEW_TYPE_SEC_KILL_PREFIX == viewType) {
            View view = inflater.inflate(R.layout.item_sec_kill_content, parent, false);
            return new KillViewHolder(view, context
                    ,mHomeTopData.getData().shops);
        } else if (VIEW_TYPE_LOADING == viewType) {
            View view = inflater.inflate(R.layout.item_loading_footer, parent, false);
            return new LoadingViewHolder(view );
        } else {
            // Any type other than the four named ones, in practice VIEW_TYPE_FEEDS, gets the feeds
            // holder with the fragment and the toolbar.
            View view = inflater.inflate(R.layout.item_main_feedss, parent, false);
            return new FeedsViewHolder(view, context, mainToolbar);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Menu and sec-kill holders get no call on bind; they keep only what was passed to them
        // when they were created.
        if (holder instanceof LoadingViewHolder) {
            // Fires on every bind of the loading footer, so a listener must be set first, and it
            // may be called more than once before onTabsLoaded.
            loadingTabsListener.invoke();
        } else if (holder instanceof CarouselViewHolder) {
            ((CarouselViewHolder) holder).invalidate();
        } else if (holder instanceof FeedsViewHolder) {
            ((FeedsViewHolder) holder).initAdapter(context);
        }
    }

    public void setData(BaseEntity<HomeDataBean> mHomeTopData) {
        this.mHomeTopData = mHomeTopData;
        notifyDataSetChanged();
    }

    public void setTabsLoaded(boolean loaded) {
        // Only records the flag and does not notify, so row 3 keeps its current type until the
        // adapter is next refreshed.
        this.tabsLoaded = loaded;
    }

    /**
     * Switching the flag changes row 3 from the loading type (4) to the feeds type (3), so
     * RecyclerView creates a FeedsViewHolder in place of the loading footer.
     */
    public void onTabsLoaded() {
        this.tabsLoaded = true;
        // the loading/feeds item sits at position 3
        notifyItemChanged(3);
    }

    public void setLoadingTabsListener(LoadingTabsListener listener) {
        loadingTabsListener = listener;
    }

    @Override
    public int getItemCount() {
        // Always four rows, matching the four positions that getItemViewType handles.
        return 4;
    }

    public interface LoadingTabsListener {

        void invoke();
    }
}
