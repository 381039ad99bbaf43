package com.quaratra.bless.ui.adapter.goodDetailAdapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quaratra.bless.R;
import com.quaratra.praise.bannerviewpager.BGABanner;

/**
 * Banner pages of pictures given by address (goods or shop pictures); each page is an ImageView.
 */
public class GoodsBannerAdapter implements BGABanner.Adapter<ImageView, String> {

    private final Context mContext;

    public GoodsBannerAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
        Glide.with(mContext).load(model).asBitmap().centerCrop().error(R.mipmap.default_goods).into(itemView);
    }
}
