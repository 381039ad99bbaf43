/*
 * Keeps a private list that setData fills and that an inline adapter built in initView reads, so
 * data may arrive before or after the view exists. Each row shows the name, the text from infoOf
 * and the image, and a tap calls open with that row's item. The doctor and hospital pages override
 * only infoOf and open.
 */
package com.quaratra.bless.ui.fragment.homeFrag;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quaratra.bless.R;
import com.quaratra.bless.base.BaseFragment;
import com.quaratra.bless.entity.HomeListBean;
import com.quaratra.bless.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * HomeFrag's goods page: the list HomeFrag hands over through setData; a tap opens the goods.
 * The doctor and hospital pages show their lists the same way and open their own screens.
 */
public class HomeGoodsFragment extends BaseFragment {
    /**
     * Owned here; setData copies the caller's items in, so later changes to the caller's list
     * don't show until setData runs again.
     */
    private final List<HomeListBean> list = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;

    @Override
    public int initLayoutId() {
        return R.layout.fragment_home_list;
    }

    @Override
    public void initView() {
        super.initView();
        RecyclerView recyclerView = getmView().findViewById(R.id.home_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract; the
                // row's views are looked up again on every bind.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_list, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Final so the listener captures it; the listener is replaced on every bind, so a
                // recycled row opens the item it now shows.
                final HomeListBean bean = list.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_home_list_name)).setText(bean.name);
                ((TextView) holder.itemView.findViewById(R.id.tv_home_list_info)).setText(infoOf(bean));
                // The default goods picture replaces an image that fails to load.
                Glide.with(holder.itemView.getContext()).load(bean.img).error(R.mipmap.default_goods)
                        .into((ImageView) holder.itemView.findViewById(R.id.iv_home_list_img));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        open(bean, v);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        };
        recyclerView.setAdapter(mAdapter);
    }

    /** Replaces the list shown; may come before the page's view exists. */
    public void setData(List<HomeListBean> data) {
        // data must not be null; an empty list clears the page.
        list.clear();
        list.addAll(data);
        // Before initView there is no adapter; the filled list is shown once the adapter is
        // created and counts it.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    protected String infoOf(HomeListBean bean) {
        // A price of 99 shows as ¥99.
        return "¥" + bean.price;
    }

    protected void open(HomeListBean bean, View view) {
        // The tapped view goes along with the goods id.
        IntentUtils.IntentToGoodsDetial(getContext(), bean.id, view);
    }
}
