/*
 * Shows recommended goods as cards inflated from item_commend_goods, each with a picture, a name
 * and a ¥-prefixed price. The list from the constructor or setAdapter is used as it is; a null
 * list counts as empty. Clicks are wired once per view holder and report the holder's current
 * adapter position to the listener set through setOnItemClickListener.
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
import com.quaratra.bless.entity.RecomGoodBean;

import java.util.List;

/**
 * Grid of recommended goods (picture, name, price). A tap is handed to the listener with the
 * position, which indexes the list given here.
 */
public class CommendListAdapter extends RecyclerView.Adapter<CommendListAdapter.GoodsViewHolder> {

    private final Context mContext;
    /**
     * May be null; getItemCount then reports zero, so onBindViewHolder never reads it.
     */
    private List<RecomGoodBean> mData;
    private ProductDetailClickListener mListener;

    public CommendListAdapter(Context context, List<RecomGoodBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    /** Shows the given list (the caller's reference is kept) and redraws. */
    public void setAdapter(List<RecomGoodBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ProductDetailClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GoodsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_commend_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsViewHolder holder, int position) {
        RecomGoodBean bean = mData.get(position);
        holder.tvName.setText(bean.productName);
        // A null price shows as empty text rather than "¥null".
        holder.tvPrice.setText(bean.productPrice == null ? "" : "¥" + bean.productPrice);
        // Glide centre-crops the picture and falls back to default_goods when loading fails.
        Glide.with(mContext).load(bean.productImg).asBitmap().centerCrop().error(R.mipmap.default_goods).into(holder.ivImg);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvName;
        TextView tvPrice;

        GoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_commend_img);
            tvName = itemView.findViewById(R.id.tv_commend_name);
            tvPrice = itemView.findViewById(R.id.tv_commend_price);
            // Wired once per holder, not once per bind. The position is read at click time, so it
            // follows the row if it moves.
            itemView.setOnClickListener(v -> {
                // The position is NO_POSITION while the row is being removed or the data is being
                // redrawn. Such taps, and taps with no listener set, are dropped.
                if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mListener.onItemClicks(v, getAdapterPosition());
                }
            });
        }
    }

    public interface ProductDetailClickListener {
        void onItemClicks(View view, int pos);
    }
}
