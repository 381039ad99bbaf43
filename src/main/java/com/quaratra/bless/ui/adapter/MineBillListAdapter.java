/*
 * Renders each user bill from item_bill_list as a row of name, time and signed amount.
 * onBindViewHolder takes the sign and colour from type and the unit from billType. Clicks report
 * the holder's adapter position to an optional listener. The list given to the constructor is the
 * one shown, and it must be non-null because getItemCount reads its size.
 */
package com.quaratra.bless.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaratra.bless.R;
import com.quaratra.bless.entity.myBillListBean;

import java.util.List;

/**
 * Bill rows: name, time and the amount, "+" in red for income (type "0") and "-" for expense.
 * Points bills (billType "1") show the amount as points, cash bills with a currency sign.
 */
public class MineBillListAdapter extends RecyclerView.Adapter<MineBillListAdapter.BillViewHolder> {

    private final Context mContext;
    private final List<myBillListBean.UserBillsBean> mData;
    private OnItemsClickListener mListener;

    public MineBillListAdapter(Context context, List<myBillListBean.UserBillsBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    public void setOnItemClickListener(OnItemsClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public BillViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BillViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bill_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BillViewHolder holder, int position) {
        myBillListBean.UserBillsBean bill = mData.get(position);
        // Any type other than "0", null included, counts as an expense. Calling equals on the
        // constant keeps a null type from throwing.
        boolean income = "0".equals(bill.type);
        // A null amount shows as 0.
        String money = bill.billMoney == null ? "0" : bill.billMoney;
        holder.tvTitle.setText(bill.billName);
        holder.tvTime.setText(bill.insertTime);
        // For example, type "0", billType "1" and money "20" give +20积分, while type "1", billType
        // "0" and money "5.5" give -¥5.5.
        holder.tvMoney.setText((income ? "+" : "-") + ("1".equals(bill.billType) ? money + "积分" : "¥" + money));
        holder.tvMoney.setTextColor(income ? 0xFFE83C3C : 0xFF333333);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class BillViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvTime;
        TextView tvMoney;

        BillViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_bill_title);
            tvTime = itemView.findViewById(R.id.tv_bill_time);
            tvMoney = itemView.findViewById(R.id.tv_bill_money);
            // The position read at click time is passed on unchecked. It can be NO_POSITION (-1)
            // while the row is being removed.
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick(v, getAdapterPosition());
                }
            });
        }
    }

    public interface OnItemsClickListener {
        void onItemClick(View view, int position);
    }
}
