/*
 * Holds a label id and a page counter, and fills a two-column grid from goods-list requests.
 * setLabelId and pull-to-refresh load page 1, which clears the list and allows loading more again.
 * Load-more asks for pageNum + 1, and pageNum only advances when that page arrives with goods. An
 * empty later page marks the end of the list.
 */
package com.quaratra.bless.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaratra.bless.R;
import com.quaratra.bless.base.http.HttpListBeanCallback;
import com.quaratra.bless.base.http.HttpUtils;
import com.quaratra.bless.entity.BaseListEntity;
import com.quaratra.bless.entity.GoodBean;
import com.quaratra.bless.utils.IntentUtils;
import com.quaratra.praise.view.customrecyclerview.ChildRecyclerViews;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * One label page of the exchange page: a two-column grid of the label's goods, loaded page by page
 * with getHomeGoodList; a tap opens the goods detail. ParentRecyclerView scrolls it once the page
 * above has scrolled away.
 */
public class ConvertListHomeChildRecyclerView extends ChildRecyclerViews {

    private final List<GoodBean> goods = new ArrayList<>();
    private String labelId;
    /**
     * The last page whose reply was kept; it starts at 1.
     */
    private int pageNum = 1;

    public ConvertListHomeChildRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public ConvertListHomeChildRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 2));
        setAdapter(new GoodsAdapter());
        // Refresh and load-more both go through load, so the same paging rules apply to each.
        setLoadingListener(new LoadingListener() {
            @Override
            public void onRefresh() {
                load(1);
            }

            @Override
            public void onLoadMore() {
                load(pageNum + 1);
            }
        });
    }

    /** Shows the goods of this label, from page 1. */
    public void setLabelId(String labelId) {
        this.labelId = labelId;
        // A new label restarts at page 1, and the page-1 reply clears the previous label's goods.
        load(1);
    }

    private void load(int page) {
        HttpUtils.getHomeGoodList(String.valueOf(page), null, null, labelId, new HttpListBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String body) {
                // Loading is ended before any check, so a non-200 reply or an empty page still
                // stops the footer.
                loadMoreComplete();
                if (code != 200) return;
                // TypeToken keeps the GoodBean type argument that erasure would otherwise drop.
                BaseListEntity<GoodBean> entity = new Gson().fromJson(body, new TypeToken<BaseListEntity<GoodBean>>() {
                }.getType());
                // A missing data field is treated like an empty page.
                List<GoodBean> data = entity.getData() == null ? new ArrayList<>() : entity.getData();
                // Clearing only when the page-1 reply arrives keeps the old goods on screen until
                // the refresh result is in.
                if (page == 1) {
                    goods.clear();
                    setNoMore(false);
                }
                // Example: pageNum is 3 and load-more asks for 4. If page 4 is empty, no-more is
                // set and pageNum stays 3. An empty page 1 just leaves an empty grid.
                if (data.isEmpty() && page > 1) {
                    setNoMore(true);
                    return;
                }
                // pageNum only moves on kept replies, so a failed load-more asks for the same page
                // next time.
                pageNum = page;
                goods.addAll(data);
                // The whole grid is redrawn, since the page-1 branch may also have removed items.
                getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onError(Call call, Exception e) {
                // Loading also ends on failure, so the footer does not keep spinning.
                super.onError(call, e);
                loadMoreComplete();
            }
        });
    }

    private class GoodsAdapter extends RecyclerView.Adapter<GoodsHolder> {
        @NonNull
        @Override
        public GoodsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GoodsHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_commend_goods, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull GoodsHolder holder, int position) {
            GoodBean bean = goods.get(position);
            holder.tvName.setText(bean.productName);
            // A null price shows blank. Otherwise the price is followed by 积分, e.g. "120积分".
            holder.tvPrice.setText(bean.productPrice == null ? "" : bean.productPrice + "积分");
            Glide.with(getContext()).load(bean.productImg).asBitmap().centerCrop().error(R.mipmap.default_goods).into(holder.ivImg);
            // bean is captured at each bind, so a recycled holder's listener points at its current
            // item. The tapped cell is passed on for the scale-up animation.
            holder.itemView.setOnClickListener(v -> IntentUtils.IntentToGoodsDetial(getContext(), bean.productId, v));
        }

        @Override
        public int getItemCount() {
            return goods.size();
        }
    }

    private static class GoodsHolder extends RecyclerView.ViewHolder {
        final ImageView ivImg;
        final TextView tvName;
        final TextView tvPrice;

        GoodsHolder(@NonNull View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_commend_img);
            tvName = itemView.findViewById(R.id.tv_commend_name);
            tvPrice = itemView.findViewById(R.id.tv_commend_price);
        }
    }
}
