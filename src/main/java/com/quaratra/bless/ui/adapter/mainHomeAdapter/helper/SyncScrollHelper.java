package com.quaratra.bless.ui.adapter.mainHomeAdapter.helper;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaratra.bless.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Ties the home header to the list: while the list scrolls up, the background pictures move up
 * with it, the top logo fades out, the search bar slides into the logo's place and the toolbar
 * turns solid; while the refresh layout is pulled down, the background pictures follow the pull.
 * Views absent from a layout are skipped.
 */
public class SyncScrollHelper {

    private final Activity activity;
    private final View rootView;
    private View toolbar, backImg1, backImg2, topLogo, searchLayout;
    private int scrollY;
    private float pullY;

    public SyncScrollHelper(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    public void initLayout() {
        toolbar = rootView.findViewById(R.id.main_toolbar);
        backImg1 = rootView.findViewById(R.id.main_back_img1);
        backImg2 = rootView.findViewById(R.id.main_back_img2);
        topLogo = rootView.findViewById(R.id.main_top_logo);
        searchLayout = rootView.findViewById(R.id.main_search_layout);
        apply();
    }

    public void syncRecyclerViewScroll(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                scrollY = rv.computeVerticalScrollOffset();
                apply();
            }
        });
    }

    /** The stand-in refresh layout moves its content down while pulled; the pictures follow. */
    public void syncRefreshPullDown(SmartRefreshLayout refreshLayout) {
        refreshLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ViewGroup group = refreshLayout;
                float pull = group.getChildCount() > 0 ? group.getChildAt(group.getChildCount() - 1).getTranslationY() : 0;
                if (pull != pullY) {
                    pullY = pull;
                    apply();
                }
                return true;
            }
        });
    }

    private void apply() {
        float backY = pullY - scrollY;
        if (backImg1 != null) backImg1.setTranslationY(backY);
        if (backImg2 != null) backImg2.setTranslationY(backY);
        int logoHeight = topLogo != null ? topLogo.getHeight() : 0;
        if (logoHeight > 0) {
            float progress = Math.min(1f, (float) scrollY / logoHeight);
            topLogo.setAlpha(1f - progress);
            if (searchLayout != null) searchLayout.setTranslationY(-logoHeight * progress);
        }
        if (toolbar != null) {
            // Fully solid once the list has scrolled by the toolbar's own height.
            int range = Math.max(1, toolbar.getHeight());
            int alpha = (int) (255 * Math.min(1f, (float) scrollY / range));
            toolbar.setBackgroundColor(Color.argb(alpha, Color.red(themeColor()), Color.green(themeColor()), Color.blue(themeColor())));
        }
    }

    private int themeColor() {
        return activity.getResources().getColor(R.color.CE8_3C_3C);
    }
}
