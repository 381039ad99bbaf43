/*
 * Lists recommended shops as cards from item_hot_recomm_shop, binding the name, the juli value
 * after 距离 and the doorway picture. The list is fixed when the adapter is built, and a null list
 * becomes an empty one. No method replaces it, so the rows change only through that same list
 * object. Each bind sets a click that opens the shop's detail by shopId.
 */
package com.quaratra.bless.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quaratra.bless.R;
import com.quaratra.bless.entity.ShopBean;
import com.quaratra.bless.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal cards of recommended shops (picture, name, distance); a tap opens the shop detail.
 */
public class HotRecommAdapter extends RecyclerView.Adapter<HotRecommAdapter.ShopViewHolder> {

    private final Context mContext;
    private final List<ShopBean> mData;

    public HotRecommAdapter(Fragment fragment, List<ShopBean> data) {
        // The fragment must be attached when the adapter is built. getContext is null otherwise,
        // and inflation and Glide use this context.
        this.mContext = fragment.getContext();
        this.mData = data == null ? new ArrayList<>() : data;
    }

    @NonNull
    @Override
    public ShopViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShopViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_hot_recomm_shop, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ShopViewHolder holder, int position) {
        ShopBean shop = mData.get(position);
        holder.tvName.setText(shop.shopName);
        // A null juli shows as empty text. Any other juli is shown as given, with no unit added.
        holder.tvDistance.setText(shop.juli == null ? "" : "距离" + shop.juli);
        Glide.with(mContext).load(shop.doorway).asBitmap().centerCrop().error(R.mipmap.default_goods).into(holder.ivImg);
        // The click captures the shop of this bind, so a reused holder opens the shop it shows
        // now.
        holder.itemView.setOnClickListener(v -> IntentUtils.IntentToStoreDetail(mContext, shop.shopId));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ShopViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvName;
        TextView tvDistance;

        ShopViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_recomm_shop_img);
            tvName = itemView.findViewById(R.id.tv_recomm_shop_name);
            tvDistance = itemView.findViewById(R.id.tv_recomm_shop_distance);
        }
    }
}
