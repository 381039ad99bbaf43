/*
 * Shows one StoreDetailBean as a single row, reusing StoreDetailAdapter's head holder and layout.
 * The nearby heading is always hidden because this list has no nearby rows.
 */
package com.quaratra.bless.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaratra.bless.R;
import com.quaratra.bless.entity.StoreDetailBean;

/**
 * The merchant's own shop detail: one row with the shop's picture, name, hours, address and the
 * call button, which asks the call-up listener.
 */
public class StoreInfoDetailAdapter extends RecyclerView.Adapter<StoreDetailAdapter.HeadViewHolder> {

    private final Context mContext;
    /**
     * Null until setData is called; until then getItemCount is 0 and nothing is bound.
     */
    private StoreDetailBean data;
    private onCallUpClickListener mCallUpClickListener;

    public StoreInfoDetailAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(StoreDetailBean data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnCallUpClickListener(onCallUpClickListener listener) {
        mCallUpClickListener = listener;
    }

    @NonNull
    @Override
    public StoreDetailAdapter.HeadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The viewType is ignored, because the list has only one kind of row.
        return new StoreDetailAdapter.HeadViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_store_detail_head, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StoreDetailAdapter.HeadViewHolder holder, int position) {
        // The listener is read when the call button is tapped, so setOnCallUpClickListener may
        // come after binding.
        holder.bind(mContext, data, v -> {
            if (mCallUpClickListener != null) mCallUpClickListener.onItemClick();
        });
        // The nearby heading is part of the shared head layout, so it has to be hidden here.
        holder.tvNearby.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // One row once data is set, whatever the bean holds.
        return data == null ? 0 : 1;
    }

    public interface onCallUpClickListener {
        void onItemClick();
    }
}
