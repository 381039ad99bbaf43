/*
 * Feeds the home RecyclerView from two sources. setData stores the home entity that fills the
 * fixed rows, and setDatas replaces the goods list; both redraw the whole list with
 * notifyDataSetChanged. getItemViewType maps positions 0–3 to types 0–3 and every later position
 * to 4. onCreateViewHolder turns types 0, 1 and 2 into the banner, category and shop holders and
 * everything else into ItemsViewHolder, and onBindViewHolder fills each row by its holder class.
 * Goods clicks reach the registered onItemClickListener through ItemsViewHolder, with positions
 * that still count the four fixed rows.
 */
package com.quaratra.bless.ui.adapter.homeListAdapter;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quaratra.bless.R;
import com.quaratra.bless.entity.BannerListBean;
import com.quaratra.bless.entity.BaseEntity;
import com.quaratra.bless.entity.GoodBean;
import com.quaratra.bless.entity.HomeDataBean;
import com.quaratra.bless.entity.ModelHomeEntrance;
import com.quaratra.bless.ui.activity.HomeGoodListActivity;
import com.quaratra.bless.ui.activity.MineConverGoodListActivity;
import com.quaratra.bless.ui.adapter.HotRecommAdapter;
import com.quaratra.bless.ui.mainHomeFrag.MainHomeFrag;
import com.quaratra.bless.utils.IntentUtils;
import com.quaratra.bless.utils.UserUtils;
import com.quaratra.praise.bannerviewpager.BGABanner;
import com.quaratra.praise.bannerviewpager.DashPointView;
import com.quaratra.praise.common_util.ScreenUtil;
import com.quaratra.praise.itemDecoration.SpacesItemDecoration;
import com.quaratra.praise.view.UpDownViewSwitcher;
import com.quaratra.praise.view.pageMenu.IndicatorView;
import com.quaratra.praise.view.pageMenu.PageMenuLayout;
import com.quaratra.praise.view.pageMenu.holder.AbstractHolder;
import com.quaratra.praise.view.pageMenu.holder.PageMenuViewHolderCreator;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen list with four fixed rows, then the goods. Position 0 is the banner, 1 the category
 * icon pages, 2 the horizontal recommended shops, and 3 a goods item row; position 4 on shows the
 * goods passed to setDatas. The fixed rows' content comes from the entity passed to setData.
 */
public class MainHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "MainHomeAdapter";
    /**
     * Built from the fragment's context in the constructor, so the fragment must already have a
     * context when the adapter is created.
     */
    LayoutInflater inflater;
    /**
     * Written by the banner's type "3" click branch, which replaces it on each such click.
     */
    Intent intent;
    /**
     * The banner, category and shop rows read this through getData(), so it must be set before
     * those rows are created or bound.
     */
    private BaseEntity<HomeDataBean> data;
    /**
     * Rebuilt from the entity's category list on every bind of the category row.
     */
    private List<ModelHomeEntrance> homeEntrances;
    /**
     * Starts empty, so until setDatas is called the list shows only the four fixed rows.
     * getItemCount reads its size, so it must never be set to null.
     */
    private List<GoodBean> goodListData = new ArrayList<>();
    private MainHomeFrag mContext;
    /**
     * Handed to each ItemsViewHolder when it is created, so a listener set later reaches only
     * holders created after that.
     */
    onItemClickListener mItemClickListener;
    /**
     * Supplies the login state and user id for the banner's type "6" click.
     */
    private UserUtils mUtils;

    public MainHomeAdapter(MainHomeFrag context, UserUtils utils) {
        mContext = context;
        mUtils = utils;
        this.inflater = LayoutInflater.from(context.getContext());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 3 and 4 both fall to the else branch, so position 3 and every goods position get
        // the goods item layout.
        if (viewType == 0) {
            return new BannerViewHolder(inflater.inflate(R.layout.homerecycle_item_top_banner, parent, false));
        } else if (viewType == 1) {
            return new ClassIconGridViewHolder(inflater.inflate(R.layout.item_home_gridview, parent, false));
        } else if (viewType == 2) {
            return new SecKillViewHolder(inflater.inflate(R.layout.item_home_seckill, parent, false));
        } else {
            return new ItemsViewHolder(inflater.inflate(R.layout.layout_home_good_list_item, parent, false), mItemClickListener);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // 针对GridLayoutManager
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The span lookup is installed only when the layout manager is a GridLayoutManager; any
        // other manager keeps its own sizing.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Positions 4 and up take their span from the XRecyclerView's own calculation.
                    // The attached RecyclerView must be an XRecyclerView, or this cast fails.
                    if (position > 3) {
                        return ((XRecyclerView) recyclerView).getSpanSize(position, gridManager);
                    }
                    // Positions 0 to 3 each take 2 spans.
                    return 2;
                }
            });
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // For the category row, each classify entry becomes a ModelHomeEntrance holding its name,
        // image and id. The list then goes to the page menu, which creates one AbstractHolder per
        // cell from item_home_gridview_item.
        if (holder instanceof ClassIconGridViewHolder) {
            if (data != null && data.getData().lilyShopClassifies != null) {
                homeEntrances = new ArrayList<ModelHomeEntrance>();
                for (int i = 0; i < data.getData().lilyShopClassifies.size(); i++) {
                    homeEntrances.add(new ModelHomeEntrance(data.getData().lilyShopClassifies.get(i).classifyName, data.getData().lilyShopClassifies.get(i).classifyImg, data.getData().lilyShopClassifies.get(i).classifyId));
                }
                final ClassIconGridViewHolder holder_icongrid = (ClassIconGridViewHolder) holder;
                holder_icongrid.mPageMenuLayout.setPageDatas(homeEntrances, new PageMenuViewHolderCreator() {
                    @Override
                    public AbstractHolder createHolder(View itemView) {
                        return new AbstractHolder<ModelHomeEntrance>(itemView) {
                            ImageView entranceIconImageView;
                            TextView entranceNameTextView;

                            @Override
                            protected void initView(View rootView) {
                                entranceIconImageView = rootView.findViewById(R.id.home_gridview_item_ivs);
                                entranceNameTextView = rootView.findViewById(R.id.home_gridview_item_tv);
                                // Each cell is as tall as the screen width divided by 4.7,
                                // truncated to an int. For example, a 1080 px wide screen gives
                                // 1080 / 4.7 ≈ 229.8, so the cell is 229 px.
                                rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ((ScreenUtil.getScreenWidth(mContext.getContext()) / 4.7f))));
                            }

                            @Override
                            public void bindView(RecyclerView.ViewHolder vh, final ModelHomeEntrance data,
                                                 int pPosition) {
                                entranceNameTextView.setText(data.getName());

                                // An image URL containing ".gif" loads as an animated GIF, with
                                // its source cached on disk. Any other URL loads as a
                                // center-cropped bitmap and falls back to default_goods on error.
                                if (data.getImage().contains(".gif")) {
                                    Glide.with(mContext.getContext())
                                            .load(data.getImage())
                                            .asGif()
                                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                            .into(entranceIconImageView);
                                } else {
                                    Glide.with(mContext.getContext())
                                            .load(data.getImage())
                                            .asBitmap()
                                            .centerCrop()
                                            .error(R.mipmap.default_goods)
                                            .into(entranceIconImageView);

                                }


                                // The click listener is set on every bind, so it always carries
                                // the id of the entry just bound. The "1" is passed to
                                // IntentToGoodsList as it stands.
                                vh.itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        IntentUtils.IntentToGoodsList(mContext.getContext(), data.getId(), "1");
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

                // The indicator is shown only when there are more than 10 categories, but its
                // count is always set from the page menu's page count.
                if (data.getData().lilyShopClassifies.size() > 10) {
                    holder_icongrid.entranceIndicatorView.setVisibility(View.VISIBLE);
                } else {
                    holder_icongrid.entranceIndicatorView.setVisibility(View.GONE);
                }
                holder_icongrid.entranceIndicatorView.setIndicatorCount(holder_icongrid.mPageMenuLayout.getPageCount());
                // Keeps the indicator in step with the page menu by marking whichever page is
                // selected.
                holder_icongrid.mPageMenuLayout.setOnPageListener(new ViewPager.SimpleOnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        holder_icongrid.entranceIndicatorView.setCurrentIndicator(position);
                    }
                });
            }


            // The up-down switcher is shown only when the entity has at least one string.
            // Otherwise it is hidden, so a reused holder does not keep an old switcher visible.
            if (data.getData().strings != null && data.getData().strings.size() > 0) {
                final ClassIconGridViewHolder holder_icongrid = (ClassIconGridViewHolder) holder;
                holder_icongrid.viewSwitcher.setVisibility(View.VISIBLE);

                holder_icongrid.viewSwitcher.setSwitcheNextViewListener(new UpDownViewSwitcher.SwitchNextViewListener() {
                    @Override
                    public void switchTONextView(View nextContentLayout, int nextLayoutIndex) {
                        if (nextContentLayout == null) {
                            return;
                        }
                        // The switcher's layout index can run past the end of the list, so it
                        // wraps with a modulo. For example, with 3 strings, index 4 shows
                        // strings.get(1).
                        String content = data.getData().strings.get(nextLayoutIndex % data.getData().strings.size());
                        ((TextView) nextContentLayout.findViewById(R.id.textview)).setText(content);
                    }
                });

                // Sets the layout used for each switched view; the listener above fills its
                // textview with the next string.
                holder_icongrid.viewSwitcher.setContentLayout(R.layout.item_home_switch_view);
            } else {
                ClassIconGridViewHolder holder_icongrid = (ClassIconGridViewHolder) holder;
                holder_icongrid.viewSwitcher.setVisibility(View.GONE);
            }
        } else if (holder instanceof SecKillViewHolder) {

            SecKillViewHolder holder_seckill = (SecKillViewHolder) holder;
            // The spacing decoration is added only while none is present, so binding the same
            // holder again does not stack extra spacing.
            if (holder_seckill.recommRecyclerView.getItemDecorationCount() == 0)
                holder_seckill.recommRecyclerView.addItemDecoration(new SpacesItemDecoration(mContext.getResources().getDimensionPixelOffset(R.dimen.dis4)
                        , mContext.getResources().getDimensionPixelOffset(R.dimen.dis4), mContext.getResources().getColor(R.color.CF6F6F6), 0));
            // A new HotRecommAdapter over the entity's shops is set on every bind, so the row
            // follows the latest setData.
            holder_seckill.recommRecyclerView.setAdapter(new HotRecommAdapter(mContext, data.getData().shops));
            holder_seckill.recommRecyclerView.setFocusable(false);
        } else if (holder instanceof ImageViewHolder) {

        } else if (holder instanceof ItemsViewHolder && position >= 4) {
            // Goods rows start at position 4, so the goods index is the position minus 4. For
            // example, position 4 shows item 0 and position 9 shows item 5.
            GoodBean good = goodListData.get(position - 4);
            ItemsViewHolder holder_item = (ItemsViewHolder) holder;
            holder_item.tvGoodTitle.setText(good.productName);
            // A null price shows as empty text. Otherwise the yen sign is added in front, so a
            // price of "99" shows as "¥99".
            holder_item.tvGoodPic.setText(good.productPrice == null ? "" : "¥" + good.productPrice);
            // Only the title, price and image are written here; the holder's other text views keep
            // whatever the layout gives them.
            Glide.with(mContext.getContext()).load(good.productImg).asBitmap().centerCrop().error(R.mipmap.default_goods).into(holder_item.ivGoodImg);
        }

    }

    /**
     * Stores the home entity and redraws every row. The banner reads it only when its holder is
     * constructed.
     */
    public void setData(BaseEntity<HomeDataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Keeps the given list object as it is, replacing the old list rather than adding to it. Later
     * changes to that list show after the next notify.
     */
    public void setDatas(List<GoodBean> goodListData) {
        this.goodListData = goodListData;
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // Each fixed position gets its own type from 0 to 3, and all later positions share type 4,
        // so goods rows are recycled only among themselves.
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        } else if (position == 2) {
            return 2;
        } else if (position == 3) {
            return 3;
        } else {
            return 4;
        }
    }

    @Override
    public int getItemCount() {
        // Four fixed rows, then one row per goods item.
        return 4 + goodListData.size();
    }


    class BannerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.banner)
        BGABanner banner;

        /**
         * The delegate, adapter, indicator and data are all set once, here in the constructor.
         * onBindViewHolder has no banner branch, so data must already be set when this holder is
         * created.
         */
        public BannerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            banner.setDelegate(new BGABanner.Delegate<View, BannerListBean>() {
                @Override
                public void onBannerItemClick(BGABanner banner, View itemView, BannerListBean model, int position) {
                    Log.e(TAG, "onBannerItemClick: " + model.toType);
                    // Dispatches on toType: "0" opens a web view at bannerUrl, "1"
                    // IntentToGoodsDetial, "2" IntentToHospDeatils, "3" HomeGoodListActivity, "4"
                    // IntentToConvertGoodsDetial, "5" MineConverGoodListActivity, "6" the share
                    // page, and "8" IntentToConverList. Any other value does nothing.
                    if (model.toType.equals("0")) {
                        IntentUtils.IntentToCommonWebView(mContext.getContext(), true, false, R.color.white, true, model.bannerUrl);
                    } else if (model.toType.equals("1")) {
                        IntentUtils.IntentToGoodsDetial(mContext.getContext(), model.toId, itemView);
                    } else if (model.toType.equals("2")) {
                        IntentUtils.IntentToHospDeatils(mContext.getContext(), model.toId);
                    } else if (model.toType.equals("3")) {
                        // This branch uses the adapter's shared intent field, while type "5" below
                        // uses a local one. Both pass toId as classifyId and "yes" as titlColor.
                        intent = new Intent(mContext.getContext(), HomeGoodListActivity.class);
                        intent.putExtra("classifyId", model.toId);
                        intent.putExtra("titlColor", "yes");
                        mContext.startActivity(intent);
                    } else if (model.toType.equals("4")) {
                        IntentUtils.IntentToConvertGoodsDetial(mContext.getContext(), model.toId);
                    } else if (model.toType.equals("5")) {
                        Intent intent = new Intent(mContext.getContext(), MineConverGoodListActivity.class);
                        intent.putExtra("classifyId", model.toId);
                        intent.putExtra("titlColor", "yes");
                        mContext.startActivity(intent);
                    } else if (model.toType.equals("6")) {
                        // Only a logged-in user gets the share page, with their user id added to
                        // the path; anyone else is sent to login.
                        if (mUtils.isLogin()) {
                            IntentUtils.IntentToCommonWebView(mContext.getContext(), true, false, R.color.white, true, "/app/user/getMyShare?userId=" + mUtils.getUid());
                        } else {
                            IntentUtils.IntentToLogin(mContext.getContext());
                        }
                    } else if (model.toType.equals("8")) {
                        IntentUtils.IntentToConverList(mContext.getContext());
                    }

                }
            });
            banner.setAdapter(new BGABanner.Adapter<View, BannerListBean>() {
                @Override
                public void fillBannerItem(BGABanner banner, View itemView, BannerListBean model, int position) {
                    // Each banner page loads its bannerImg URI into the SimpleDraweeView inside
                    // the page layout.
                    SimpleDraweeView contentSdv = itemView.findViewById(R.id.sdv_item_fresco_content);
                    contentSdv.setImageURI(Uri.parse(model.bannerImg));

                }
            });

            // Pages use the homerecycle_top_banner_content layout and take their items from the
            // entity's bannerList, with null as the third argument.
            banner.setIndicator(new DashPointView(mContext.getContext()));
            banner.setData(R.layout.homerecycle_top_banner_content, data.getData().bannerList, null);
        }
    }

    class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_seckill)
        ImageView ivSeckill;
        @BindView(R.id.iv_sign_in)
        ImageView ivSignIn;
        @BindView(R.id.iv_neck_ticket)
        ImageView ivNeckTicket;
        @BindView(R.id.tv_change_)
        TextView tvChange;

        /**
         * Holds the three image views in the order ivSeckill, ivSignIn, ivNeckTicket.
         */
        List<ImageView> imageViewList = new ArrayList<>();

        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            imageViewList.add(ivSeckill);
            imageViewList.add(ivSignIn);
            imageViewList.add(ivNeckTicket);

            // All three images send their clicks to this holder's onClick.
            ivSeckill.setOnClickListener(this);
            ivSignIn.setOnClickListener(this);
            ivNeckTicket.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
        }
    }


    class SecKillViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recyclerView)
        RecyclerView recommRecyclerView;
        @BindView(R.id.iv_class_top_img)
        ImageView ivClassTopImg;

        public SecKillViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The shop list scrolls horizontally. The layout manager is set once at construction,
            // and the holder keeps it through later binds.
            recommRecyclerView.setLayoutManager(new LinearLayoutManager(mContext.getContext(), LinearLayoutManager.HORIZONTAL, false));

            ivClassTopImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * Construction only binds the views; onBindViewHolder fills the page menu, the indicator and
     * the switcher.
     */
    class ClassIconGridViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pagemenu)
        PageMenuLayout mPageMenuLayout;
        @BindView(R.id.main_home_entrance_indicator)
        IndicatorView entranceIndicatorView;
        @BindView(R.id.home_view_switcher)
        UpDownViewSwitcher viewSwitcher;

        public ClassIconGridViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ItemsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_good_title)
        TextView tvGoodTitle;
        @BindView(R.id.tv_good_content)
        TextView tvGoodDetail;
        @BindView(R.id.tv_good_pic)
        TextView tvGoodPic;
        @BindView(R.id.tv_good_pics)
        TextView tvGoodPics;
        @BindView(R.id.tv_good_list_hosp_name)
        TextView tvHospName;
        @BindView(R.id.mine_item_img)
        RoundedImageView ivGoodImg;

        /**
         * May be null, in which case a click does nothing.
         */
        private onItemClickListener mListener;

        public ItemsViewHolder(View itemView, onItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            this.mListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // getPosition() counts the four fixed rows, so the listener receives the list
                // position; the goods item clicked is goodListData.get(position - 4).
                mListener.onItemClick(v, getPosition());
            }
        }
    }


    /**
     * Takes effect only for ItemsViewHolders created after this call, since each holder gets the
     * listener when it is created.
     */
    public void setOnItemClickListener(onItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Receives the clicked item view and its position in the whole list, fixed rows included.
     */
    public interface onItemClickListener {
        void onItemClick(View view, int position);
    }


}
