/*
 * Shows the goods of an order form from item_settlement_goods, each with a picture, name, sku,
 * price and count. Whether counts can be edited is fixed at construction by goodsIds being
 * non-empty. Editable rows show the -/+ buttons and the bare count; other rows hide the buttons
 * and show the count after an "x". The buttons pass the row's adapter position and its count view
 * to the ModifyCountInterface set by the screen. Nothing here updates the bean or the count text.
 */
package com.quaratra.bless.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quaratra.bless.R;
import com.quaratra.bless.entity.SettlementGoodsBean;

import java.util.List;

/**
 * Goods rows of the order form. For a direct purchase (goodsIds given) the count has -/+ buttons
 * that ask the ModifyCountInterface to re-price; goods from the cart show their count only.
 */
public class SettlementCartAdapter extends RecyclerView.Adapter<SettlementCartAdapter.GoodsViewHolder> {

    private final Context mContext;
    private List<SettlementGoodsBean.ProductsBean> mData;
    /**
     * Cannot change after construction, even if setData later brings other goods.
     */
    private final boolean countEditable;
    private ModifyCountInterface modifyCountInterface;

    public SettlementCartAdapter(Context context, List<SettlementGoodsBean.ProductsBean> data, String goodsIds) {
        this.mContext = context;
        this.mData = data;
        // TextUtils.isEmpty treats both null and "" as empty, so either makes the rows read-only.
        this.countEditable = !TextUtils.isEmpty(goodsIds);
    }

    public void setData(List<SettlementGoodsBean.ProductsBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }

    @NonNull
    @Override
    public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GoodsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_settlement_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsViewHolder holder, int position) {
        SettlementGoodsBean.ProductsBean bean = mData.get(position);
        holder.tvName.setText(bean.productName);
        holder.tvSku.setText(bean.skuName);
        // A null price shows as empty text rather than "¥null".
        holder.tvPrice.setText(bean.productPrice == null ? "" : "¥" + bean.productPrice);
        // For example, a count of 2 shows as 2 on an editable row and as x2 on a read-only one.
        holder.tvNum.setText(countEditable ? bean.productNum : "x" + bean.productNum);
        // A hidden button cannot be clicked, so read-only rows never call the interface.
        holder.tvReduce.setVisibility(countEditable ? View.VISIBLE : View.GONE);
        holder.tvAdd.setVisibility(countEditable ? View.VISIBLE : View.GONE);
        Glide.with(mContext).load(bean.productImg).asBitmap().centerCrop().error(R.mipmap.default_goods).into(holder.ivImg);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder never reads it.
        return mData == null ? 0 : mData.size();
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvName, tvSku, tvPrice, tvReduce, tvNum, tvAdd;

        GoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_settlement_img);
            tvName = itemView.findViewById(R.id.tv_settlement_name);
            tvSku = itemView.findViewById(R.id.tv_settlement_sku);
            tvPrice = itemView.findViewById(R.id.tv_settlement_price);
            tvReduce = itemView.findViewById(R.id.tv_settlement_reduce);
            tvNum = itemView.findViewById(R.id.tv_settlement_num);
            tvAdd = itemView.findViewById(R.id.tv_settlement_add);
            // The listeners are wired once per holder and use whatever interface is set at click
            // time; without one a click does nothing. The position is read at click time and not
            // checked against NO_POSITION.
            tvReduce.setOnClickListener(v -> {
                if (modifyCountInterface != null) modifyCountInterface.doDecrease(getAdapterPosition(), tvNum);
            });
            tvAdd.setOnClickListener(v -> {
                if (modifyCountInterface != null) modifyCountInterface.doIncrease(getAdapterPosition(), tvNum);
            });
        }
    }

    /**
     * Count changes of a row; showCountView is the row's count text.
     */
    public interface ModifyCountInterface {
        /**
         * showCountView is the clicked row's tvNum, so the implementation can write the new count
         * into it.
         */
        void doIncrease(int position, View showCountView);

        void doDecrease(int position, View showCountView);

        void childDelete(int groupPosition, int childPosition);
    }
}
