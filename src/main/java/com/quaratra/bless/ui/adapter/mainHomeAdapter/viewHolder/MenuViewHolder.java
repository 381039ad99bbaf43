/*
 * Fills the menu row from two lists: classifications become PageMenuLayout pages, and strings feed
 * the UpDownViewSwitcher. The constructor and later data changes both go through bind. bindMenu is
 * static and takes its views as arguments, so other screens can fill their own page menu and
 * indicator with the same item layout and tap behaviour.
 */
package com.quaratra.bless.ui.adapter.mainHomeAdapter.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.quaratra.bless.R;
import com.quaratra.bless.entity.ClassifyBean;
import com.quaratra.bless.entity.ModelHomeEntrance;
import com.quaratra.bless.utils.IntentUtils;
import com.quaratra.praise.common_util.ScreenUtil;
import com.quaratra.praise.view.UpDownViewSwitcher;
import com.quaratra.praise.view.pageMenu.IndicatorView;
import com.quaratra.praise.view.pageMenu.PageMenuLayout;
import com.quaratra.praise.view.pageMenu.holder.AbstractHolder;
import com.quaratra.praise.view.pageMenu.holder.PageMenuViewHolderCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * Second row of the home list: pages of shop classifications (each opens its goods list) and the
 * notice switcher cycling through the strings.
 */
public class MenuViewHolder extends RecyclerView.ViewHolder {

    /**
     * Kept for bind, which runs again after construction.
     */
    private final Context context;

    public MenuViewHolder(@NonNull View itemView, Context context, List<ClassifyBean> classifies, List<String> strings) {
        super(itemView);
        this.context = context;
        // The constructor binds at once, so the row is filled before the adapter ever calls it.
        bind(classifies, strings);
    }

    /** Fills the row again, for lists whose data changes after the row exists. */
    public void bind(List<ClassifyBean> classifies, List<String> strings) {
        // The menu and indicator are looked up again on each bind rather than cached.
        bindMenu(itemView.findViewById(R.id.pagemenu), itemView.findViewById(R.id.main_home_entrance_indicator), context, classifies);

        UpDownViewSwitcher switcher = itemView.findViewById(R.id.home_view_switcher);
        // With no strings the switcher is hidden and gets no listener.
        if (strings != null && !strings.isEmpty()) {
            switcher.setVisibility(View.VISIBLE);
            switcher.setSwitcheNextViewListener(new UpDownViewSwitcher.SwitchNextViewListener() {
                @Override
                public void switchTONextView(View nextView, int index) {
                    // The index is wrapped by the list size, so it may grow without limit: index 7
                    // with 3 strings shows strings[1].
                    if (nextView == null) return;
                    ((TextView) nextView.findViewById(R.id.textview)).setText(strings.get(index % strings.size()));
                }
            });
            // The content layout is set after the listener, and each switched view must contain
            // R.id.textview.
            switcher.setContentLayout(R.layout.item_home_switch_view);
        } else {
            // A null or empty list leaves the switcher hidden.
            switcher.setVisibility(View.GONE);
        }
    }

    /**
     * Fills classification pages; the page indicator shows only past 10 entries (one page).
     */
    public static void bindMenu(PageMenuLayout pageMenu, IndicatorView indicator, Context context, List<ClassifyBean> classifies) {
        // Null classifications give an empty menu rather than leaving the old pages in place.
        List<ModelHomeEntrance> entrances = new ArrayList<>();
        if (classifies != null) {
            for (ClassifyBean bean : classifies) {
                // Each classification keeps its id, which the tap later passes on to the goods
                // list.
                entrances.add(new ModelHomeEntrance(bean.classifyName, bean.classifyImg, bean.classifyId));
            }
        }
        pageMenu.setPageDatas(entrances, new PageMenuViewHolderCreator() {
            @Override
            public AbstractHolder createHolder(View itemView) {
                return new AbstractHolder<ModelHomeEntrance>(itemView) {
                    ImageView icon;
                    TextView name;

                    @Override
                    protected void initView(View rootView) {
                        icon = rootView.findViewById(R.id.home_gridview_item_ivs);
                        name = rootView.findViewById(R.id.home_gridview_item_tv);
                        // Each item is as tall as the screen width over 4.7: 1080 px gives 229 px.
                        rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                (int) (ScreenUtil.getScreenWidth(context) / 4.7f)));
                    }

                    @Override
                    public void bindView(RecyclerView.ViewHolder holder, ModelHomeEntrance data, int position) {
                        name.setText(data.getName());
                        Glide.with(context).load(data.getImage()).asBitmap().centerCrop().error(R.mipmap.default_goods).into(icon);
                        // The tap passes the classification id with the fixed "1", whatever the
                        // position.
                        holder.itemView.setOnClickListener(v -> IntentUtils.IntentToGoodsList(context, data.getId(), "1"));
                    }
                };
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_home_gridview_item;
            }
        });
        // Visible only with 11 or more entries; 10 or fewer hide it.
        indicator.setVisibility(entrances.size() > 10 ? View.VISIBLE : View.GONE);
        // The count comes from the menu after setPageDatas, so it follows the menu's own paging.
        indicator.setIndicatorCount(pageMenu.getPageCount());
        pageMenu.setOnPageListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator on the menu's current page as the user swipes.
                indicator.setCurrentIndicator(position);
            }
        });
    }
}
