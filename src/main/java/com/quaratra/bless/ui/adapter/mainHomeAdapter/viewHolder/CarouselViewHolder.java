/*
 * Builds the top home row once, in the constructor: the banner, the snapping horizontal carousel
 * and the keyword chips. invalidate chooses which of banner and carousel is visible. bindBanner is
 * static, so other screens can fill their own BGABanner with the same tap routing and pictures.
 */
package com.quaratra.bless.ui.adapter.mainHomeAdapter.viewHolder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quaratra.bless.MainActivity;
import com.quaratra.bless.R;
import com.quaratra.bless.entity.BannerListBean;
import com.quaratra.bless.ui.adapter.mainHomeAdapter.CarouselAdapter;
import com.quaratra.bless.utils.IntentUtils;
import com.quaratra.praise.bannerviewpager.BGABanner;
import com.quaratra.praise.bannerviewpager.DashPointView;

import java.util.List;

/**
 * Top row of the home list: the banners (or, with none, the fixed carousel pictures) and the hot
 * search keywords, each of which opens the search screen.
 */
public class CarouselViewHolder extends RecyclerView.ViewHolder {

    private final Context context;
    /**
     * Held so that invalidate can decide between banner and carousel; the constructor fills the
     * banner from this same list.
     */
    private final List<BannerListBean> bannerList;
    private final BGABanner banner;
    private final RecyclerView carousel;

    public CarouselViewHolder(@NonNull View itemView, Context context, List<BannerListBean> bannerList, List<String> keywordList) {
        super(itemView);
        this.context = context;
        this.bannerList = bannerList;
        banner = itemView.findViewById(R.id.banner);
        carousel = itemView.findViewById(R.id.carousel_recycler_view);
        // The carousel scrolls sideways, and the snap helper stops it one picture at a time.
        carousel.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        carousel.setAdapter(new CarouselAdapter(context));
        new PagerSnapHelper().attachToRecyclerView(carousel);
        // Filled even when the list is empty, because invalidate may hide the banner anyway.
        bindBanner(banner, context, bannerList);

        LinearLayout keywordLayout = itemView.findViewById(R.id.main_keyword_layout);
        if (keywordList != null) {
            // 6 dp in pixels, with half of it used top and bottom: at density 2, 12 px at the
            // sides and 6 px vertically.
            int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
            for (String keyword : keywordList) {
                TextView tv = new TextView(context);
                tv.setText(keyword);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tv.setPadding(padding, padding / 2, padding, padding / 2);
                // Every keyword opens the same search screen with "1"; the keyword text is not
                // passed.
                tv.setOnClickListener(v -> IntentUtils.IntentToSearch(context, "1"));
                keywordLayout.addView(tv);
            }
        }
    }

    /**
     * Shows the banners when there are any, else the carousel, which starts in the middle of its
     * endless range on a picture boundary.
     */
    public void invalidate() {
        // A null list counts as no banners, so the carousel shows.
        boolean hasBanners = bannerList != null && !bannerList.isEmpty();
        banner.setVisibility(hasBanners ? View.VISIBLE : View.GONE);
        carousel.setVisibility(hasBanners ? View.GONE : View.VISIBLE);
        if (!hasBanners) {
            // middle is 1073741823 and middle % 5 is 3, so the carousel starts at 1073741820, a
            // multiple of 5, leaving room to scroll either way.
            int middle = Integer.MAX_VALUE / 2;
            carousel.scrollToPosition(middle - middle % 5);
        }
    }

    /**
     * Fills a banner with Fresco pictures and routes taps by toType: "0" web page, "1" goods
     * detail, "2" shop detail, "3" the exchange page.
     */
    public static void bindBanner(BGABanner banner, Context context, List<BannerListBean> bannerList) {
        banner.setDelegate(new BGABanner.Delegate<View, BannerListBean>() {
            @Override
            public void onBannerItemClick(BGABanner b, View itemView, BannerListBean model, int position) {
                // A toType outside "0" to "3", or null, makes the tap do nothing.
                if ("0".equals(model.toType)) {
                    IntentUtils.IntentToCommonWebView(context, true, false, R.color.white, true, model.bannerUrl);
                } else if ("1".equals(model.toType)) {
                    IntentUtils.IntentToGoodsDetial(context, model.toId, itemView);
                } else if ("2".equals(model.toType)) {
                    IntentUtils.IntentToStoreDetail(context, model.toId);
                } else if ("3".equals(model.toType)) {
                    // Opens MainActivity with the extra "page" set to "1" rather than starting a
                    // separate screen.
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("page", "1");
                    context.startActivity(intent);
                }
            }
        });
        banner.setAdapter(new BGABanner.Adapter<View, BannerListBean>() {
            @Override
            public void fillBannerItem(BGABanner b, View itemView, BannerListBean model, int position) {
                SimpleDraweeView sdv = itemView.findViewById(R.id.sdv_item_fresco_content);
                // A banner with no image address keeps whatever picture the view already had.
                if (model.bannerImg != null) sdv.setImageURI(Uri.parse(model.bannerImg));
            }
        });
        banner.setIndicator(new DashPointView(context));
        // Each page inflates homerecycle_top_banner_content, which must contain
        // sdv_item_fresco_content for fillBannerItem.
        banner.setData(R.layout.homerecycle_top_banner_content, bannerList, null);
        // A single banner or none does not auto-play; two or more do.
        banner.setAutoPlayAble(bannerList != null && bannerList.size() > 1);
    }
}
