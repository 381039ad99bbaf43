/*
 * Binds a StoreDetailBean to a list with two row types. setData stores the bean. getItemCount and
 * getItemViewType derive the rows from the bean and its shops list, and onBindViewHolder maps each
 * row to the bean itself or to one of its shops. The holders set their click handlers once, when
 * they are built. Each handler reads the adapter's listener fields and the holder's position only
 * when clicked, so listeners set after binding still work and recycled rows report their current
 * row.
 */
package com.quaratra.bless.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quaratra.bless.R;
import com.quaratra.bless.entity.ShopBean;
import com.quaratra.bless.entity.StoreDetailBean;
import com.quaratra.bless.utils.UserUtils;

/**
 * Shop detail list: the shop itself at position 0, its nearby shops at positions 1.. (shops[0..]).
 * Item and collect clicks pass the adapter position; the navigation click passes the index into
 * shops; the call button asks the call-up listener.
 */
public class StoreDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row 0 always uses TYPE_HEAD and every later row uses TYPE_SHOP; onCreateViewHolder picks the
     * layout from this value.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_SHOP = 1;

    private final Context mContext;
    private final UserUtils mUtils;
    /**
     * Stays null until setData is called; getItemCount then reports no rows, so no binding reads
     * it while it is null.
     */
    private StoreDetailBean data;

    private onItemClickListener mItemClickListener;
    private onNavItemClickListener mNavClickListener;
    private onColletItemClickListener mColletClickListener;
    private onCallUpClickListener mCallUpClickListener;

    public StoreDetailAdapter(Context context, UserUtils utils) {
        this.mContext = context;
        this.mUtils = utils;
    }

    /**
     * Replaces the whole bean and redraws every row; there is no partial update.
     */
    public void setData(StoreDetailBean data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : TYPE_SHOP;
    }

    @Override
    public int getItemCount() {
        if (data == null) return 0;
        // The head row plus one row per shop. Three shops give 4 rows. A null or empty shops list
        // still gives 1, so the head shows alone.
        return 1 + (data.shops == null ? 0 : data.shops.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_HEAD) {
            return new HeadViewHolder(inflater.inflate(R.layout.item_store_detail_head, parent, false));
        }
        return new ShopViewHolder(inflater.inflate(R.layout.item_feeds_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadViewHolder) {
            ((HeadViewHolder) holder).bind(mContext, data, v -> {
                if (mCallUpClickListener != null) mCallUpClickListener.onItemClick();
            });
            ((HeadViewHolder) holder).tvNearby.setVisibility(data.shops == null || data.shops.isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            ((ShopViewHolder) holder).bind(data.shops.get(position - 1));
        }
    }

    /**
     * The shop's picture, name, opening state and hours, address and call button; shared with
     * StoreInfoDetailAdapter.
     */
    static class HeadViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvName, tvState, tvAddress, tvCall, tvNearby;

        HeadViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_store_head_img);
            tvName = itemView.findViewById(R.id.tv_store_head_name);
            tvState = itemView.findViewById(R.id.tv_store_head_state);
            tvAddress = itemView.findViewById(R.id.tv_store_head_address);
            tvCall = itemView.findViewById(R.id.tv_store_head_call);
            tvNearby = itemView.findViewById(R.id.tv_store_head_nearby);
        }

        /**
         * Static so that StoreInfoDetailAdapter can build and bind it without an outer adapter;
         * everything it needs arrives as arguments.
         */
        void bind(Context context, ShopBean shop, View.OnClickListener callListener) {
            tvName.setText(shop.shopName);
            // A businessState of "0" picks the first label. Any other value, null included, picks
            // the second. Then the start and end times follow, for example "0", "09:00" and
            // "21:00" give first label + " | 09:00-21:00".
            tvState.setText(("0".equals(shop.businessState) ? "营业中" : "已休息")
                    + " | " + shop.businessStartTime + "-" + shop.businessEndTime);
            tvAddress.setText(shop.addressDetail);
            // A new listener is set on each bind, so a recycled head calls back through the
            // adapter that bound it last.
            tvCall.setOnClickListener(callListener);
            // Crops the picture to fill the view. If the load fails, default_goods is shown.
            Glide.with(context).load(shop.doorway).asBitmap().centerCrop().error(R.mipmap.default_goods).into(ivImg);
        }
    }

    /** A nearby shop, in the row layout of the home shop feed. */
    class ShopViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvDistance, tvLocation, tvCollet, tvBusiness, tvOpenTime;
        ImageView ivNav, ivCollet, ivImg;

        ShopViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.goods_title_tv);
            tvDistance = itemView.findViewById(R.id.goods_price_tv);
            tvLocation = itemView.findViewById(R.id.tv_shop_location);
            ivNav = itemView.findViewById(R.id.goods_similar_btn);
            ivCollet = itemView.findViewById(R.id.iv_shop_collet);
            tvCollet = itemView.findViewById(R.id.tv_collet);
            ivImg = itemView.findViewById(R.id.goods_imageview);
            tvBusiness = itemView.findViewById(R.id.tv_do_business);
            tvOpenTime = itemView.findViewById(R.id.tv_open_time);
            // A tap on the whole row reports the adapter position, which is the shop index plus
            // one.
            itemView.setOnClickListener(v -> {
                if (mItemClickListener != null) mItemClickListener.onItemClick(v, getAdapterPosition());
            });
            ivNav.setOnClickListener(v -> {
                // Only the navigation button subtracts one, so the listener gets an index into
                // shops directly: row 3 reports 2.
                if (mNavClickListener != null) mNavClickListener.onNavItemClick(v, getAdapterPosition() - 1);
            });
            itemView.findViewById(R.id.cl_shop_collet).setOnClickListener(v -> {
                // Like the row tap, the collect button reports the adapter position, not the shops
                // index; a listener must subtract one to find the shop.
                if (mColletClickListener != null) mColletClickListener.onColletItemClick(v, getAdapterPosition());
            });
        }

        void bind(ShopBean shop) {
            tvName.setText(shop.shopName);
            // shop.juli is appended as it stands, with no unit added here.
            tvDistance.setText("距离" + shop.juli);
            tvLocation.setText(shop.addressDetail);
            tvBusiness.setText("0".equals(shop.businessState) ? "营业中" : "已休息");
            tvOpenTime.setText("| " + shop.businessStartTime + "-" + shop.businessEndTime);
            // a logged-out user has no collections
            boolean collected = mUtils.isLogin() && "1".equals(shop.isCollection);
            ivCollet.setImageResource(collected ? R.mipmap.icon_shop_home_collet : R.mipmap.icon_shop_home_collet_no);
            // The label and icon are chosen by the same flag, so they always agree.
            tvCollet.setText(collected ? "已收藏" : "收藏");
            tvCollet.setTextColor(mContext.getResources().getColor(collected ? R.color.CFF151B : R.color.C66_66_66));
            // Unlike the head, this load sets no crop and no error picture.
            Glide.with(mContext).load(shop.doorway).asBitmap().into(ivImg);
        }
    }

    /**
     * Passing null turns the row tap off, because every handler checks for null before calling.
     */
    public void setOnItemClickListener(onItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnNavItemClickListener(onNavItemClickListener listener) {
        mNavClickListener = listener;
    }

    public void setOnColletItemClickListener(onColletItemClickListener listener) {
        mColletClickListener = listener;
    }

    public void setOnCallUpClickListener(onCallUpClickListener listener) {
        mCallUpClickListener = listener;
    }

    public interface onItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface onNavItemClickListener {
        void onNavItemClick(View v, int position);
    }

    public interface onColletItemClickListener {
        void onColletItemClick(View v, int position);
    }

    /**
     * Takes no arguments, since the list has only one head row to call from.
     */
    public interface onCallUpClickListener {
        void onItemClick();
    }
}
