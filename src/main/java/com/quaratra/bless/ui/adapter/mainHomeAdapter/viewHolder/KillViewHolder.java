/*
 * Sets up a horizontal list of the given shops, inside the home list's row; all the work happens
 * in the constructor.
 */
package com.quaratra.bless.ui.adapter.mainHomeAdapter.viewHolder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaratra.bless.R;
import com.quaratra.bless.base.BaseFragment;
import com.quaratra.bless.entity.ShopBean;
import com.quaratra.bless.ui.adapter.HotRecommAdapter;

import java.util.List;

/**
 * Third row of the home list: the recommended shops side by side; a tap opens the shop.
 */
public class KillViewHolder extends RecyclerView.ViewHolder {

    public KillViewHolder(@NonNull View itemView, BaseFragment fragment, List<ShopBean> shops) {
        super(itemView);
        RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
        // The shops run side by side, and the scroll direction is fixed here.
        recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Turned off so that vertical drags on this inner list are left to the outer home list.
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter gets the fragment itself, not only its context, together with the shop list
        // as passed.
        recyclerView.setAdapter(new HotRecommAdapter(fragment, shops));
    }
}
