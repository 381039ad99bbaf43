// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout): hears a pull-down refresh and
// a pull-up load-more of the layout.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    public abstract void onRefresh(TwinklingRefreshLayout refreshLayout);

    public abstract void onLoadMore(TwinklingRefreshLayout refreshLayout);
}
