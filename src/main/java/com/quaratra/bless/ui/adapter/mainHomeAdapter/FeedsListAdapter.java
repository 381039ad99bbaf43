/*
 * Turns a list of ShopBean entries into shop rows, or into one empty-state row when the list is
 * empty. The view type and the item count both depend on whether the list has entries,
 * onCreateViewHolder picks the holder from that type, and only shop rows are filled in
 * onBindViewHolder. The item-click, navigation and last-more listeners are handed to each holder
 * when it is created, while the collect listener is read from the adapter at click time.
 */
package com.quaratra.bless.ui.adapter.mainHomeAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.quaratra.bless.R;
import com.quaratra.bless.entity.ShopBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class FeedsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ShopBean> dataList;

    /**
     * These two are passed into each GoodsViewHolder when it is created, so setting them after
     * rows exist leaves those rows with the listener they started with.
     */
    onItemClickListener mItemClickListener;
    onNavItemClickListener mNavClickListener;
    onLastMoreClickListener mLastMoreClickListener;

    /**
     * Read through the outer adapter instance on every click, so a new value takes effect for
     * existing rows at once.
     */
    onColletItemClickListener mColletClickListener;

    private Context context;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 means the list has entries; any other type gets the no-items layout, whose holder
        // binds nothing and only reports clicks.
        if (viewType == 0) {
            return new GoodsViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_feeds_product, parent, false), mItemClickListener, mNavClickListener);
        } else {
            return new LastMoreViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.layout_hosp_to_hosp_list_no_items, parent, false), mLastMoreClickListener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GoodsViewHolder) {
            ((GoodsViewHolder) holder).bindPosition(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        /**
         * 有店铺数据时展示店铺条目，否则展示空列表条目
         */
        if (dataList.size() > 0) {
            return 0;

        } else {
            return 1;

        }
    }

    @Override
    public int getItemCount() {
        // With an empty list the count is 1 rather than 0, so the empty-state row appears; with
        // three shops it is 3, and getItemViewType returns 0 for each of them.
        return dataList.size() == 0 ? 1 : dataList.size();
    }

    public void setData(List<ShopBean> dataList) {
        // The list reference is replaced, not copied, and the full refresh asks for every row's
        // type again, so switching between an empty and a non-empty list swaps the kind of row
        // shown.
        this.dataList = dataList;
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(onItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnNavItemClickListener(onNavItemClickListener listener) {
        mNavClickListener = listener;
    }

    public void setOnColletItemClickListener(onColletItemClickListener listener) {
        mColletClickListener = listener;

    }

    public FeedsListAdapter(Context context, List<ShopBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    // 底部点击更多监听器
    public interface onLastMoreClickListener {
        void onItemClick(View v);
    }

    // 点击收藏监听器
    public interface onColletItemClickListener {
        void onColletItemClick(View v, int position);
    }

    class LastMoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private onLastMoreClickListener mListener;

        public LastMoreViewHolder(@NonNull View itemView, onLastMoreClickListener mListener) {
            super(itemView);
            this.mListener = mListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onItemClick(v);
            }
        }
    }

    /**
     * 设置最后列表一项的点击事件
     */
    public void setOnItemLastMoreClickListener(onLastMoreClickListener listener) {
        mLastMoreClickListener = listener;
    }

    public interface onItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface onNavItemClickListener {
        void onNavItemClick(View v, int position);
    }


    public final class GoodsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.goods_title_tv)
        TextView tvShopName;
        @BindView(R.id.goods_price_tv)
        TextView tvDistance;

        @BindView(R.id.tv_shop_location)
        TextView tvShopLocation;
        @BindView(R.id.goods_similar_btn)
        ImageView ivNav;
        @BindView(R.id.iv_shop_collet)
        ImageView tvStoreCollet;
        @BindView(R.id.tv_collet)
        TextView tvCollet;

        @BindView(R.id.goods_imageview)
        RoundedImageView ivShopImg;
        @BindView(R.id.cl_shop_collet)
        ConstraintLayout clCollet;

        @BindView(R.id.tv_do_business)
        TextView tvBusinessState;
        @BindView(R.id.tv_open_time)
        TextView tvOpenTime;

        private onItemClickListener mListener;
        private onNavItemClickListener mNavListener;

        /**
         * Reads every field from the entry at position. businessState "0" gives the open label and
         * any other value gives the resting label, and the hours read as "| " plus the start time,
         * a dash and the end time.
         */
        public void bindPosition(int position) {
            tvShopName.setText(dataList.get(position).shopName);
            tvDistance.setText("距离" + dataList.get(position).juli);
            tvShopLocation.setText(dataList.get(position).addressDetail);

            tvBusinessState.setText(dataList.get(position).businessState.equals("0") ? "营业中" : "已休息");
            tvOpenTime.setText("| " + dataList.get(position).businessStartTime + "-" + dataList.get(position).businessEndTime);

            // 判断店铺是否收藏
            if (dataList.get(position).isCollection != null) {
                if (dataList.get(position).isCollection.equals("0")) {
                    tvStoreCollet.setImageResource(R.mipmap.icon_shop_home_collet_no);
                    tvCollet.setText("收藏");
                    tvCollet.setTextColor(context.getResources().getColor(R.color.C66_66_66));

                } else {
                    tvStoreCollet.setImageResource(R.mipmap.icon_shop_home_collet);
                    tvCollet.setText("已收藏");
                    tvCollet.setTextColor(context.getResources().getColor(R.color.CFF151B));
                }
            } else {
                tvCollet.setText("收藏");
                tvCollet.setTextColor(context.getResources().getColor(R.color.C66_66_66));
                tvStoreCollet.setImageResource(R.mipmap.icon_shop_home_collet_no);
            }

            // Glide loads the doorway value as a bitmap into the rounded image view, using the
            // adapter's context.
            Glide.with(context).load(dataList.get(position).doorway).asBitmap().into(ivShopImg);

        }

        public GoodsViewHolder(@NonNull View itemView, onItemClickListener listener, onNavItemClickListener nListener) {
            super(itemView);
            // Must run before the listeners below are attached, because ivNav and clCollet
            // are null until they are bound.
            ButterKnife.bind(this, itemView);
            mListener = listener;
            mNavListener = nListener;
            itemView.setOnClickListener(this);
            // The position is read when the view is clicked, not when it is bound, so it follows
            // moved rows; getAdapterPosition can return RecyclerView.NO_POSITION while a row is
            // being removed, and that value is passed on unchanged.
            ivNav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mNavListener != null) {
                        mNavListener.onNavItemClick(v, getAdapterPosition());
                    }
                }
            });

            clCollet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mColletClickListener != null) {
                        mColletClickListener.onColletItemClick(v, getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            // The whole row reports its position through the listener captured at creation, using
            // getPosition rather than the adapter position that the other two clicks use.
            if (mListener != null) mListener.onItemClick(v, getPosition());
        }
    }
}
