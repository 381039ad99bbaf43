package com.quaratra.bless.ui.adapter.mainHomeAdapter.viewHolder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Loading footer of the home list, shown in row 3 until the feeds tabs are loaded. It binds nothing.
 */
public class LoadingViewHolder extends RecyclerView.ViewHolder {

    public LoadingViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
