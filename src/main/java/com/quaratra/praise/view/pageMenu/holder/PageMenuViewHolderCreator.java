/*
 * Supplies the cell layout to inflate and wraps each inflated view in a holder.
 */
package com.quaratra.praise.view.pageMenu.holder;

import android.view.View;

/**
 * 为 PageMenuLayout 的格子提供布局和 ViewHolder。
 */
public interface PageMenuViewHolderCreator {

    AbstractHolder createHolder(View itemView);

    int getLayoutId();
}
