/*
 * Drives the home list as three fixed head rows, followed by the rows of the tab that currentTab
 * names. The head rows are the banner at position 0, the classification menu at 1 and the tab bar
 * at 2, and their view types equal their positions. Each tab keeps its own copy of the list last
 * given to setOneDatas, setTwoDatas or setThreeDatas. Switching tabs therefore shows stored items
 * at once while the fragment is asked through setCurrentViewPagePosition to load that tab. When
 * the current tab is empty, a single row fills the height below the tab bar. The tab view type is
 * reported as pinned, so the decoration holds the tab bar at the top.
 */
package com.quaratra.bless.ui.adapter;

import android.content.Context;
import android.location.Location;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.quaratra.bless.R;
import com.quaratra.bless.entity.BannerListBean;
import com.quaratra.bless.entity.BaseEntity;
import com.quaratra.bless.entity.HomeDataBean;
import com.quaratra.bless.entity.HomeListBean;
import com.quaratra.bless.ui.adapter.mainHomeAdapter.viewHolder.CarouselViewHolder;
import com.quaratra.bless.ui.adapter.mainHomeAdapter.viewHolder.MenuViewHolder;
import com.quaratra.bless.ui.fragment.HomeFrags;
import com.quaratra.bless.utils.IntentUtils;
import com.quaratra.praise.bannerviewpager.BGABanner;
import com.quaratra.praise.pinnedheader.PinnedHeaderItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * HomeFrags list: banner (the top picture follows the banner shown), classifications, the pinned
 * goods/doctors/hospitals tabs, then the chosen tab's items. A tab tap asks the fragment to load
 * that tab; an empty tab shows one row as tall as the page below the tabs.
 */
public class HomeFragAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PinnedHeaderItemDecoration.PinnedHeaderAdapter {

    /**
     * Banner, menu and tabs use the values 0 to 2, the same as their positions, which lets
     * getItemViewType return the position directly.
     */
    private static final int TYPE_BANNER = 0;
    private static final int TYPE_MENU = 1;
    private static final int TYPE_TABS = 2;
    private static final int TYPE_ITEM = 3;
    private static final int TYPE_EMPTY = 4;
    /**
     * Number of fixed rows before the tab items; item row p shows current().get(p - HEAD_COUNT).
     */
    private static final int HEAD_COUNT = 3;

    private final HomeFrags fragment;
    private final Context mContext;
    /**
     * Pixel height from which the empty row's height is worked out, after subtracting the tab bar.
     */
    private final int height;
    /**
     * Lies outside the list; the banner's page listener loads the picture of the banner being
     * shown into it.
     */
    private final ImageView ivBg;
    private BaseEntity<HomeDataBean> data;
    /** Items of the goods, doctors and hospitals tabs. */
    private final List<List<HomeListBean>> tabDatas = new ArrayList<>();
    /**
     * 0 is goods, 1 doctors and 2 hospitals, in the order of the tab views. It decides which list
     * is shown, what a tapped item opens and whether a distance is shown.
     */
    private int currentTab;
    /**
     * A longitude and latitude both at 0 count as an unknown place in distance.
     */
    private double longitude;
    private double latitude;

    public HomeFragAdapter(HomeFrags fragment, int height, BaseEntity<HomeDataBean> data, ImageView ivBg) {
        this.fragment = fragment;
        this.mContext = fragment.getContext();
        this.height = height;
        this.data = data;
        this.ivBg = ivBg;
        // Gives each tab an empty list, so current() and setTabData's set never hit a missing
        // index.
        for (int i = 0; i < 3; i++) tabDatas.add(new ArrayList<>());
    }

    public void setData(BaseEntity<HomeDataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /** The user's place, for the hospitals' distances. */
    public void setLoc(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
        notifyDataSetChanged();
    }

    public void setOneDatas(List<HomeListBean> datas) {
        setTabData(0, datas);
    }

    public void setTwoDatas(List<HomeListBean> datas) {
        setTabData(1, datas);
    }

    public void setThreeDatas(List<HomeListBean> datas) {
        setTabData(2, datas);
    }

    private void setTabData(int tab, List<HomeListBean> datas) {
        // Copies the list, so later changes to the caller's list do not show here until it is set
        // again. datas must be non-null for the copy. The list redraws even when tab is not the
        // current one.
        tabDatas.set(tab, new ArrayList<>(datas));
        notifyDataSetChanged();
    }

    private List<HomeListBean> current() {
        return tabDatas.get(currentTab);
    }

    @Override
    public boolean isPinnedViewType(int viewType) {
        return viewType == TYPE_TABS;
    }

    @Override
    public int getItemViewType(int position) {
        // The head positions 0 to 2 return themselves as their type.
        if (position < HEAD_COUNT) return position;
        return current().isEmpty() ? TYPE_EMPTY : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Math.max keeps one row for an empty tab. For example, 5 items give 8 rows, and 0 items
        // give 4, the fourth typed TYPE_EMPTY.
        return HEAD_COUNT + Math.max(1, current().size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case TYPE_BANNER:
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.homerecycle_item_top_banner, parent, false)) {
                };
            case TYPE_MENU:
                return new MenuViewHolder(inflater.inflate(R.layout.item_home_gridview, parent, false), mContext, null, null);
            case TYPE_TABS:
                return new TabsViewHolder(inflater.inflate(R.layout.item_home_frag_tabs, parent, false));
            case TYPE_ITEM:
                return new ItemViewHolder(inflater.inflate(R.layout.layout_home_good_list_item, parent, false));
            default:
                TextView empty = new TextView(mContext);
                empty.setGravity(Gravity.CENTER);
                empty.setText("暂无数据");
                // The tab bar is taken as 44dp in pixels. At density 3 that is 132, so a height of
                // 1500 leaves a 1368-pixel row. Math.max turns a negative result into 0 when
                // height is smaller than the tab bar.
                int tabsHeight = (int) (44 * mContext.getResources().getDisplayMetrics().density);
                empty.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(0, height - tabsHeight)));
                return new RecyclerView.ViewHolder(empty) {
                };
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // data or its payload may be null; the head rows are then bound with null lists.
        HomeDataBean home = data == null ? null : data.getData();
        int type = holder.getItemViewType();
        if (type == TYPE_BANNER) {
            BGABanner banner = holder.itemView.findViewById(R.id.banner);
            List<BannerListBean> banners = home == null ? null : home.bannerList;
            CarouselViewHolder.bindBanner(banner, mContext, banners);
            // Each bind replaces the previous page listener. The index check covers a null banner
            // list and one shorter than the page index.
            banner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int index) {
                    if (banners != null && index < banners.size()) {
                        Glide.with(mContext).load(banners.get(index).bannerImg).asBitmap().centerCrop().into(ivBg);
                    }
                }
            });
        } else if (type == TYPE_MENU) {
            ((MenuViewHolder) holder).bind(home == null ? null : home.lilyShopClassifies, home == null ? null : home.strings);
        } else if (type == TYPE_TABS) {
            ((TabsViewHolder) holder).select();
        } else if (type == TYPE_ITEM) {
            ((ItemViewHolder) holder).bind(current().get(position - HEAD_COUNT));
        }
    }

    class TabsViewHolder extends RecyclerView.ViewHolder {
        final TextView[] tabs;

        TabsViewHolder(@NonNull View itemView) {
            super(itemView);
            tabs = new TextView[]{itemView.findViewById(R.id.tv_frag_tab_goods),
                    itemView.findViewById(R.id.tv_frag_tab_doctor), itemView.findViewById(R.id.tv_frag_tab_hospital)};
            for (int i = 0; i < tabs.length; i++) {
                final int tab = i;
                // Tapping the tab already shown does nothing. Otherwise currentTab changes before
                // the redraw, so every row rebinds with the new tab's stored items, and then the
                // fragment is asked to load that tab.
                tabs[i].setOnClickListener(v -> {
                    if (tab == currentTab) return;
                    currentTab = tab;
                    notifyDataSetChanged();
                    fragment.setCurrentViewPagePosition(tab);
                });
            }
        }

        /**
         * Only the text colour marks the chosen tab: red for currentTab, dark grey for the other
         * two.
         */
        void select() {
            for (int i = 0; i < tabs.length; i++) {
                tabs[i].setTextColor(i == currentTab ? 0xFFE83C3C : 0xFF333333);
            }
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle, tvContent, tvPic, tvPics, tvHospName;
        final ImageView ivImg;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_good_title);
            tvContent = itemView.findViewById(R.id.tv_good_content);
            tvPic = itemView.findViewById(R.id.tv_good_pic);
            tvPics = itemView.findViewById(R.id.tv_good_pics);
            tvHospName = itemView.findViewById(R.id.tv_good_list_hosp_name);
            ivImg = itemView.findViewById(R.id.mine_item_img);
        }

        void bind(HomeListBean bean) {
            tvTitle.setText(bean.name);
            tvPic.setText(bean.price == null ? "" : "¥" + bean.price);
            // The second price text is hidden on every item.
            tvPics.setVisibility(View.GONE);
            tvHospName.setText(bean.hospitalName);
            // Empty on every tab but hospitals; see distance.
            tvContent.setText(distance(bean));
            Glide.with(mContext).load(bean.img).asBitmap().centerCrop().error(R.mipmap.default_goods).into(ivImg);
            // goods open their detail, hospitals their page; doctors have no screen of their own
            if (currentTab == 0) {
                // The click is reset on each bind because holders are reused across tabs, and it
                // captures this bind's bean.
                itemView.setOnClickListener(v -> IntentUtils.IntentToGoodsDetial(mContext, bean.id, v));
            } else if (currentTab == 2) {
                itemView.setOnClickListener(v -> IntentUtils.IntentToHospDeatils(mContext, bean.id));
            } else {
                // Clears the click so that a holder reused from another tab does not keep its old
                // target.
                itemView.setOnClickListener(null);
            }
        }
    }

    /** "距离1.2km" from the user's place to the hospital, or "" when either place is unknown. */
    private String distance(HomeListBean bean) {
        // Returns "" unless the hospitals tab is shown and both places are known. An exact 0,0 for
        // either place counts as unknown.
        if (currentTab != 2 || latitude == 0 && longitude == 0 || bean.hospitalLatitude == 0 && bean.hospitalLongitude == 0) {
            return "";
        }
        float[] meters = new float[1];
        // distanceBetween writes the metres into meters[0]. For example, 1234 m becomes 距离1.2km
        // under the %.1f rounding.
        Location.distanceBetween(latitude, longitude, bean.hospitalLatitude, bean.hospitalLongitude, meters);
        return String.format("距离%.1fkm", meters[0] / 1000f);
    }
}
