/*
 * Base holder for menu cells: child views are found once at construction, then bindView fills them
 * for each item.
 */
package com.quaratra.praise.view.pageMenu.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 菜单格子的 ViewHolder：创建时调用 initView 找控件，显示某项数据时调用 bindView。
 */
public abstract class AbstractHolder<T> extends RecyclerView.ViewHolder {

    public AbstractHolder(@NonNull View itemView) {
        super(itemView);
        // Runs inside the base constructor, before subclass field initializers, so an initializer
        // on a field set here would overwrite it.
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    /** @param position 该项在全部数据中的位置 */
    public abstract void bindView(RecyclerView.ViewHolder holder, T data, int position);
}
