/*
 * Supplies two fixed rows for the top of the home page: the banner at position 0 and the
 * classification menu at position 1. Each position is used as its own view type. getItemCount
 * returns zero while data or its payload is null, which keeps onBindViewHolder from reading a
 * missing payload. setData swaps the entity and redraws both rows.
 */
package com.quaratra.bless.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaratra.bless.R;
import com.quaratra.bless.entity.BaseEntity;
import com.quaratra.bless.entity.HomeDataBean;
import com.quaratra.bless.ui.adapter.mainHomeAdapter.viewHolder.CarouselViewHolder;
import com.quaratra.bless.ui.adapter.mainHomeAdapter.viewHolder.MenuViewHolder;
import com.quaratra.praise.bannerviewpager.BGABanner;

/**
 * Head of the HomeFrag page: the banner, bannerHeight pixels high, and the classification pages
 * with the notices. Shows nothing until there is data.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final int bannerHeight;
    private BaseEntity<HomeDataBean> data;

    public RecyclerViewAdapter(Context context, int bannerHeight, BaseEntity<HomeDataBean> data) {
        this.mContext = context;
        this.bannerHeight = bannerHeight;
        this.data = data;
    }

    public void setData(BaseEntity<HomeDataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // All or nothing: both rows appear together once a payload exists.
        return data == null || data.getData() == null ? 0 : 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.homerecycle_item_top_banner, parent, false);
            // Sets the banner's height before the view is attached, so the first layout already
            // uses bannerHeight; the width stays as the layout file gives it.
            view.findViewById(R.id.banner).getLayoutParams().height = bannerHeight;
            return new RecyclerView.ViewHolder(view) {
            };
        }
        // Any view type other than 0 gets the menu.
        return new MenuViewHolder(inflater.inflate(R.layout.item_home_gridview, parent, false), mContext, null, null);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Has no null check because it is reached only when getItemCount returned 2, so data and
        // its payload are present.
        HomeDataBean home = data.getData();
        if (holder instanceof MenuViewHolder) {
            ((MenuViewHolder) holder).bind(home.lilyShopClassifies, home.strings);
        } else {
            BGABanner banner = holder.itemView.findViewById(R.id.banner);
            // The banner list is bound again on every bind, so setData's new banners reach the
            // carousel.
            CarouselViewHolder.bindBanner(banner, mContext, home.bannerList);
        }
    }
}
