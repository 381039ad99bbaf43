/*
 * Builds a fixed five-row home list: row 0 is a banner, row 1 a paged grid of product categories,
 * row 2 a rotating notice line with four product images, row 3 four more product images, and row 4
 * a labelled pager holder that is kept so its current child list can be fetched. Every row reads
 * the one mConvertListEntity passed to setData, which stores it and rebinds all rows. Taps on
 * banners, categories, images and row titles start other screens through Intents or IntentUtils.
 * Both image rows fill one shared goodsBean buffer and clear it before each refill.
 */
package com.quaratra.bless.ui.adapter.convertHomeAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quaratra.bless.MainActivity;
import com.quaratra.bless.R;
import com.quaratra.bless.entity.BannerListBean;
import com.quaratra.bless.entity.ModelHomeEntrance;
import com.quaratra.bless.entity.ProductsBean;
import com.quaratra.bless.entity.mConvertListEntity;
import com.quaratra.bless.ui.activity.GoodChooseTypeActivity;
import com.quaratra.bless.ui.activity.MineConverGoodListActivity;
import com.quaratra.bless.utils.IntentUtils;
import com.quaratra.bless.utils.UserUtils;
import com.quaratra.bless.view.ConvertListHomeChildRecyclerView;
import com.quaratra.praise.bannerviewpager.BGABanner;
import com.quaratra.praise.bannerviewpager.DashPointView;
import com.quaratra.praise.common_util.ScreenUtil;
import com.quaratra.praise.view.UpDownViewSwitcher;
import com.quaratra.praise.view.pageMenu.IndicatorView;
import com.quaratra.praise.view.pageMenu.PageMenuLayout;
import com.quaratra.praise.view.pageMenu.holder.AbstractHolder;
import com.quaratra.praise.view.pageMenu.holder.PageMenuViewHolderCreator;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 首页数据适配器
 */

public class ConverHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Category entries, rebuilt from data.productClassifyList each time row 1 binds and then
     * handed to the page menu.
     */
    private List<ModelHomeEntrance> homeEntrances;
    private ImageView ivBg=null;
    private Context mContext;
    private UserUtils mUtils;
    /**
     * Single source for every row, set only through setData and read directly by holders and their
     * click handlers, so it must be non-null before any row is created or bound.
     */
    private mConvertListEntity data;//首页数据

    private static final String TAG = "MainHomeAdapter";
    /**
     * Passed to the pager title holder together with data.labelList each time row 4 binds.
     */
    private RelativeLayout llTop;
    Intent intent;
    /**
     * The row-4 holder created most recently, kept so getCurrentChildRecyclerView can reach its
     * current child list.
     */
    private ConverHomeListViewPageTitleViewHolder myViewPageTitleViewHolder;

    public ConverHomeAdapter(Context context,ImageView ivBg,RelativeLayout llTop,UserUtils mUtils) {
        mContext = context;
        this.llTop = llTop;
        this.ivBg=ivBg;
        this.mUtils=mUtils;
        // The corner banner background shape is cast after loading, so that resource must be a
        // GradientDrawable or the constructor throws.
        drawable = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_corner_banner_convert_bg);
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // The list has five rows whatever the data holds, and each row has its own view type.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 3 use their own index as view type, and every later position falls to
        // type 4.
        if (position == 0)
            return 0;
        else if (position == 1)
            return 1;
        else if (position == 2)
            return 2;
        else if (position == 3)
            return 3;
        else
            return 4;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 0) {    //banner
            return new BannerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.cnvert_recycle_item_top_banner, parent, false));
        }
        if (viewType == 1) {    //icon
            return new ClassIconGridViewHolder(LayoutInflater.from(mContext).inflate(R.layout.convert_recycler_item_gridview, parent, false));
        }
        if (viewType == 2) {    //gif 播报
            return new ImageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.convert_recycler_item_1_22, parent, false));
        } else if (viewType == 3) { //gif展示 新品模块
            return new ImageViewHolder2(LayoutInflater.from(mContext).inflate(R.layout.convert_recycler_item_2_22, parent, false));
        }
        // Any other type, in practice 4, builds the pager title row; storing the holder lets
        // getCurrentChildRecyclerView reach the latest one.
        View view = LayoutInflater.from(mContext).inflate(R.layout.convert_recycler_item_home_title, parent, false);
        myViewPageTitleViewHolder = new ConverHomeListViewPageTitleViewHolder(mContext, view);
        return myViewPageTitleViewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ClassIconGridViewHolder) {        //九宫格分类模块

            homeEntrances = new ArrayList<>();
            // Without a category list, the grid and indicator are left exactly as they were.
            if (data.productClassifyList != null) {
                homeEntrances = new ArrayList<>();
                for (int i = 0; i < data.productClassifyList.size(); i++) {
                    // Each category becomes an entry of name, image URL and id, kept in list
                    // order, which is also the order shown across the pages.
                    homeEntrances.add(new ModelHomeEntrance(data.productClassifyList.get(i).classifyName, data.productClassifyList.get(i).classifyImg, data.productClassifyList.get(i).classifyId));
                }

                ClassIconGridViewHolder entranceViewHolder = (ClassIconGridViewHolder) holder;
                entranceViewHolder.mPageMenuLayout.setPageDatas(homeEntrances, new PageMenuViewHolderCreator() {
                    @Override
                    public AbstractHolder createHolder(View itemView) {
                        return new AbstractHolder<ModelHomeEntrance>(itemView) {
                            ImageView entranceIconImageView;
                            TextView entranceNameTextView;

                            @Override
                            protected void initView(View itemView) {
                                entranceIconImageView = itemView.findViewById(R.id.home_gridview_item_ivs);
                                entranceNameTextView = itemView.findViewById(R.id.home_gridview_item_tv);
                                // Each grid cell is a fixed fraction of the screen width tall: on
                                // a 1080 px wide screen it is 1080 / 4.8 = 225 px.
                                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenUtil.getScreenWidth(mContext) / 4.8f)));

                            }

                            @Override
                            public void bindView(RecyclerView.ViewHolder holder, ModelHomeEntrance data, int position) {
                                entranceNameTextView.setText(data.getName());
                                // Image URLs containing .gif load as animated GIFs with the source
                                // cached on disk; all others load as a center-cropped bitmap, with
                                // the default goods image shown on error.
                                if (data.getImage().contains(".gif")) {
                                    Glide.with(mContext).load(data.getImage()).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(entranceIconImageView);

                                } else {
                                    Glide.with(mContext).load(data.getImage()).asBitmap().centerCrop().error(R.mipmap.default_goods).into(entranceIconImageView);
                                }
                                // The click listener is set again on each bind, so it carries the
                                // id of the entry the cell shows now.
                                holder.itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                            Intent intent = new Intent(mContext, GoodChooseTypeActivity.class);
                                            // The classify id selects the category in
                                            // GoodChooseTypeActivity, while titlColor and TYPE
                                            // carry the same fixed values for every cell.
                                            intent.putExtra("classifyId", data.getId());
                                            intent.putExtra("titlColor", "yes");
                                        intent.putExtra("TYPE","0");
                                            mContext.startActivity(intent);
                                    }
                                });
                            }
                        };
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.item_home_gridview_item;
                    }
                });

                // The indicator gets one dot per page of the menu, and the page listener keeps the
                // highlighted dot in step with the visible page.
                entranceViewHolder.entranceIndicatorView.setIndicatorCount(entranceViewHolder.mPageMenuLayout.getPageCount());

                entranceViewHolder.mPageMenuLayout.setOnPageListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        entranceViewHolder.entranceIndicatorView.setCurrentIndicator(position);
                    }
                });


                //分类超过10个时才显示翻页指示器
                if (data.productClassifyList.size() > pageSize) {
                    entranceViewHolder.entranceIndicatorView.setVisibility(View.VISIBLE);
                } else {
                    entranceViewHolder.entranceIndicatorView.setVisibility(View.GONE);
                }

                entranceViewHolder.entranceIndicatorView.setIndicatorCount(entranceViewHolder.mPageMenuLayout.getPageCount());

                entranceViewHolder.mPageMenuLayout.setOnPageListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        entranceViewHolder.entranceIndicatorView.setCurrentIndicator(position);
                    }
                });

            }

        } else if (holder instanceof ImageViewHolder) { //第一个报告模块

            /**第一个gif展示，下方是播报*/
            if (data.strings != null && data.strings.size() > 0) {
                ((ImageViewHolder) holder).viewSwitcher.setSwitcheNextViewListener(new UpDownViewSwitcher.SwitchNextViewListener() {
                    @Override
                    public void switchTONextView(View nextView, int currentIndex) {
                        if (nextView == null) return;
                        // Notices cycle by wrapping the switcher index with a modulo: with three
                        // strings, index 4 shows strings.get(1).
                        String currentString = data.strings.get(currentIndex % data.strings.size());
                        TextView tvNotice = nextView.findViewById(R.id.textview);
                        tvNotice.setText(currentString);
                    }
                });
                ((ImageViewHolder) holder).viewSwitcher.setContentLayout(R.layout.item_home_switch_view);
                ((ImageViewHolder) holder).viewSwitcher.setVisibility(View.VISIBLE);
                ((ImageViewHolder) holder).includeString.setVisibility(View.VISIBLE);
            } else {
                ((ImageViewHolder) holder).viewSwitcher.setVisibility(View.GONE);
                ((ImageViewHolder) holder).includeString.setVisibility(View.GONE);
            }

            /**
             * 展示第一个gif模块的具体图片
             * */
            if (data != null && data.zcProducts != null&&data.fxProducts!=null) {
                // goodsBean is shared with row 3, so it is cleared before refilling to drop that
                // row's products.
                goodsBean.clear();
                // Order matters: the first two zcProducts fill the first slots and the first two
                // fxProducts follow. This matches the click mapping of iv_1/iv_2 to zcProducts and
                // iv_3/iv_4 to fxProducts, and never passes the four ImageViews.
                goodsBean.addAll(firstTwo(data.zcProducts));
                goodsBean.addAll(firstTwo(data.fxProducts));
                // Only as many images load as goodsBean holds, at most four; ImageViews beyond
                // that index keep whatever they showed before.
                for (int i = 0; i < goodsBean.size(); i++) {
                    Glide.with(mContext).load(goodsBean.get(i).productImg).asBitmap()
                            .error(R.mipmap.default_goods)
                            .into(((ImageViewHolder) holder).imageViewList.get(i));
                }
            }
        } else if (holder instanceof ImageViewHolder2) {    //第二个新品gif模块

            // The clear happens before the null check, so if xpProducts or tjProducts is missing
            // the buffer stays empty and no images load.
            goodsBean.clear();
            if (data != null && data.xpProducts != null&&data.tjProducts!=null) {
                // The first two xpProducts feed iv_1/iv_2 and the first two tjProducts feed
                // iv_3/iv_4, mirroring the click handler.
                goodsBean.addAll(firstTwo(data.xpProducts));
                goodsBean.addAll(firstTwo(data.tjProducts));
                // Logs how many products, up to four, this row is about to show.
                Log.i(TAG, "onBindViewHolder: "+goodsBean.size());
                // Index i lands in imageViewList.get(i), which is iv_1 to iv_4 in that order.
                for (int i = 0; i < goodsBean.size(); i++) {

                    Glide.with(mContext).load(goodsBean.get(i).productImg).asBitmap()
                            .error(R.mipmap.default_goods)
                            .into(((ImageViewHolder2) holder).imageViewList.get(i));
                }
            }

        }else if (holder instanceof ConverHomeListViewPageTitleViewHolder){
            ((ConverHomeListViewPageTitleViewHolder) holder).bindData(llTop, data.labelList);
        }
    }

    /**
     * Stores the new data and rebinds every row. Banner images are not reloaded by this, because
     * onBindViewHolder has no banner branch and the banner holder reads data.bannerList only when
     * it is constructed.
     */
    public void setData(mConvertListEntity data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /* 获取当前ViewPager页面对应的Fragment中的RecyclerView */
    public final ConvertListHomeChildRecyclerView getCurrentChildRecyclerView() {
        // Returns null until a pager title row has been created; after that it asks the most
        // recently created one.
        return myViewPageTitleViewHolder != null ? myViewPageTitleViewHolder.getCurrentChildRecyclerView() : null;
    }

    /**
     * All banner setup happens in this constructor, including reading data.bannerList, so data
     * must be set before this holder is created.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.banner)
        BGABanner banner;

        public BannerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            banner.setDelegate(new BGABanner.Delegate<View, BannerListBean>() {
                @Override
                public void onBannerItemClick(BGABanner banner, View itemView, BannerListBean model, int position) {

                    // toType picks the target: 0 passes bannerUrl to IntentToCommonWebView, 1
                    // opens goods detail for toId, 2 opens store detail for toId, and 3 starts
                    // MainActivity with page 1. Any other value does nothing.
                    if (model.toType.equals("0")) {

                    IntentUtils.IntentToCommonWebView(
                            mContext, true, false,R.color.CE8_3C_3C2,true,model.bannerUrl);
                    }else if (model.toType.equals("1")) {

                        IntentUtils.IntentToGoodsDetial(mContext,model.toId,itemView);

                    }else if (model.toType.equals("2")) {

                        IntentUtils.IntentToStoreDetail(mContext,model.toId);

                    }else if (model.toType.equals("3")) {
                        Intent intent = new Intent(mContext, MainActivity.class);
                        intent.putExtra("page","1");
                        mContext.startActivity(intent);
                    }
                }
            });
            banner.setAdapter(new BGABanner.Adapter<View, BannerListBean>() {
                @Override
                public void fillBannerItem(BGABanner banner, View itemView, BannerListBean model, int position) {
                    SimpleDraweeView simpleDraweeView = itemView.findViewById(R.id.sdv_item_fresco_content);
                    // Each banner page shows bannerImg, parsed to a Uri, in the Fresco view of the
                    // page layout.
                    simpleDraweeView.setImageURI(Uri.parse(model.bannerImg));
                }
            });
            banner.setIndicator(new DashPointView(mContext));
            // Pages are built from homerecycle_top_banner_content, one per banner entry, with no
            // tip texts.
            banner.setData(R.layout.homerecycle_top_banner_content, data.bannerList, null);
            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    GradientDrawable drawable;
    LayoutInflater inflater;


    /*分类模块 button型 */
    class ClassIconGridViewHolder extends RecyclerView.ViewHolder {
        /**
         * The grid views are only looked up when this holder is created; the adapter fills the
         * page menu and indicator each time the row binds.
         */
        @BindView(R.id.pagemenu)
        PageMenuLayout mPageMenuLayout;
        @BindView(R.id.main_home_entrance_indicator)
        IndicatorView entranceIndicatorView;
        @BindView(R.id.rl_viewpage)
        RelativeLayout rlViewpage;



        public ClassIconGridViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);


        }
    }

    /*消息播报模块*/
    class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.home_view_switcher)
        UpDownViewSwitcher viewSwitcher;
        @BindView(R.id.tv_1)
        AppCompatTextView tv1;
        @BindView(R.id.tv_2)
        AppCompatTextView tv2;
        @BindView(R.id.iv_1)
        ImageView iv1;
        @BindView(R.id.iv_2)
        ImageView iv2;
        @BindView(R.id.iv_3)
        ImageView iv3;
        @BindView(R.id.iv_4)
        ImageView iv4;
        @BindView(R.id.include_string)
        ConstraintLayout includeString;
        /**
         * Holds iv1 to iv4 in that order, and onBindViewHolder loads goodsBean.get(i) into index
         * i.
         */
        List<ImageView> imageViewList = new ArrayList<>();


        public ImageViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            imageViewList.add(iv1);
            imageViewList.add(iv2);
            imageViewList.add(iv3);
            imageViewList.add(iv4);
            // A single listener, this holder, serves all four images and both titles and
            // dispatches on the view id in onClick.
            iv1.setOnClickListener(this);
            iv2.setOnClickListener(this);
            iv3.setOnClickListener(this);
            iv4.setOnClickListener(this);
            tv1.setOnClickListener(this);
            tv2.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_1:
                    // Title taps open the full product list. homeType 1 and 2 select the two
                    // blocks of this row, and row 3 uses 3 and 4.
                    toConvertList("1", "种草好物");
                    break;
                case R.id.tv_2:
                    toConvertList("2", "发现好货");
                    break;
                case R.id.iv_1:
                    // Image taps read a fixed index of zcProducts or fxProducts from the current
                    // data, so each list must hold at least two items at click time or get throws.
                    IntentUtils.IntentToGoodsDetial(mContext,data.zcProducts.get(0).productId,v);
                    break;
                case R.id.iv_2:
                    IntentUtils.IntentToGoodsDetial(mContext,data.zcProducts.get(1).productId,v);

                    break;
                case R.id.iv_3:
                    IntentUtils.IntentToGoodsDetial(mContext,data.fxProducts.get(0).productId,v);
                    break;
                case R.id.iv_4:
                    IntentUtils.IntentToGoodsDetial(mContext,data.fxProducts.get(1).productId,v);
                    break;
            }
        }

    }

    /*新品首发模块 完全是gif展示*/
    class ImageViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_1)
        ImageView iv1;
        @BindView(R.id.iv_2)
        ImageView iv2;
        @BindView(R.id.iv_3)
        ImageView iv3;
        @BindView(R.id.iv_4)
        ImageView iv4;
        @BindView(R.id.tv_1)
        TextView tv1;
        @BindView(R.id.tv_2)
        TextView tv2;
        /**
         * Same order rule as the first image row: goodsBean.get(i) is loaded into the i-th view of
         * this list.
         */
        List<ImageView> imageViewList = new ArrayList<>();

        public ImageViewHolder2(View v) {
            super(v);
            ButterKnife.bind(this, v);

            imageViewList.add(iv1);
            imageViewList.add(iv2);
            imageViewList.add(iv3);
            imageViewList.add(iv4);
            iv1.setOnClickListener(this);
            iv2.setOnClickListener(this);
            iv3.setOnClickListener(this);
            iv4.setOnClickListener(this);
            tv1.setOnClickListener(this);
            tv2.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_1:
                    toConvertList("3", "新品首发");
                    break;
                case R.id.tv_2:
                    toConvertList("4", "热门推荐");
                    break;
                case R.id.iv_1:
                    IntentUtils.IntentToGoodsDetial(mContext,data.xpProducts.get(0).productId,v);

                    break;
                case R.id.iv_2:
                    IntentUtils.IntentToGoodsDetial(mContext,data.xpProducts.get(1).productId,v);

                    break;
                case R.id.iv_3:
                    IntentUtils.IntentToGoodsDetial(mContext,data.tjProducts.get(0).productId,v);
                    break;
                case R.id.iv_4:
                    IntentUtils.IntentToGoodsDetial(mContext,data.tjProducts.get(1).productId,v);

                    break;
            }
        }
    }

    List<View> mPagerList = new ArrayList<>();

    /**
     * The number of categories above which the grid's page indicator becomes visible: 11
     * categories show it, while 10 or fewer hide it.
     */
    int pageSize = 10;


    /**
     * Scratch buffer shared by both image rows. Each bind clears it and refills it with up to four
     * products, so it holds only the products of the row bound last.
     */
    List<ProductsBean> goodsBean = new ArrayList<>();


    /**
     * Opens the product list screen, where homeType chooses the block and title becomes the
     * heading; titlColor is always yes.
     */
    private void toConvertList(String homeType, String title) {
        Intent intent = new Intent(mContext, MineConverGoodListActivity.class);
        intent.putExtra("homeType", homeType);
        intent.putExtra("titlColor", "yes");
        intent.putExtra("title", title);
        mContext.startActivity(intent);
    }

    /** The first two products of a block, or fewer if it holds fewer. */
    private static List<ProductsBean> firstTwo(List<ProductsBean> products) {
        // Returns a view of at most the first two items: five products give indices 0 and 1, one
        // product gives only 0, and an empty list gives an empty list. Callers copy the items out
        // with addAll.
        return products.subList(0, Math.min(2, products.size()));
    }



}
