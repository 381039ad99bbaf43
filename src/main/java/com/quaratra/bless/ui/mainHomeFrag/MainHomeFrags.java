/*
 * Builds a second home screen from bundled data. init parses main_home_top_data.txt into a
 * MainHomeTopDataBean, then creates the UI handler and the MainListAdapter that shows it. initView
 * attaches the adapter to a vertical list and lets SyncScrollHelpers tie the list's scrolling and
 * the refresh pull-down to the page layout. Refreshes and tab loads are both timed by 800 ms
 * delayed messages to uiHandler, which either finishes the refresh or tells the adapter its tabs
 * are loaded.
 */
package com.quaratra.bless.ui.mainHomeFrag;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.quaratra.bless.R;
import com.quaratra.bless.base.BaseFragment;
import com.quaratra.bless.base.MyApplication;
import com.quaratra.bless.entity.MainHomeTopDataBean;
import com.quaratra.bless.ui.adapter.mainHomeAdapter.MainListAdapter;
import com.quaratra.bless.ui.adapter.mainHomeAdapter.helper.SyncScrollHelpers;
import com.quaratra.praise.common_util.JsonUtils;
import com.quaratra.praise.view.customrecyclerview.ParentRecyclerView;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MainHomeFrags extends BaseFragment {

    @BindView(R.id.main_search_layout)
    ConstraintLayout mainSearchLayout;
    @BindView(R.id.main_back_img1)
    ImageView mainBackImg1;
    @BindView(R.id.main_back_img2)
    ImageView mainBackImg2;
    @BindView(R.id.main_top_logo)
    ImageView mainTopLogo;
    @BindView(R.id.main_search_icon)
    ImageView mainSearchIcon;
    @BindView(R.id.main_search_back)
    View mainSearchBack;
    @BindView(R.id.main_search_camera)
    ImageView mainSearchCamera;
    @BindView(R.id.main_message)
    TextView mainMessage;
    @BindView(R.id.main_scan)
    TextView mainScan;
    @BindView(R.id.main_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.main_recycler_view)
    ParentRecyclerView parentRecyclerView;
    @BindView(R.id.main_toolbar)
    ConstraintLayout mainToolbar;
    @BindView(R.id.home_float_layout)
    FrameLayout homeFloatLayout;
    @BindView(R.id.home_float_close_btn)
    ImageView homeFloatCloseBtn;

    /**
     * Message codes read by uiHandler's callback; one finishes a refresh, the other reports loaded
     * tabs.
     */
    private static final int MSG_TYPE_REFRESH_FINISHED = 0;
    private static final int MSG_TYPE_TABS_LOADED = 1;

    private MainHomeTopDataBean mainHomeTopDataBean;

    MainListAdapter listAdapter;

    private Handler uiHandler;



    @Override
    public int initLayoutId() {
        return R.layout.fragment_main_homes;
    }

    @Override
    public void init() {
        super.init();

        // The JSON is parsed before initAdapter because the adapter receives the bean as soon as
        // it is created.
        String json = JsonUtils.getJson("main_home_top_data.txt", getContext());
        mainHomeTopDataBean = new Gson().fromJson(json, MainHomeTopDataBean.class);

        initHandler();
        initAdapter();

    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();

        parentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        parentRecyclerView.setAdapter(listAdapter);

        SyncScrollHelpers syncScrollHelpers = new SyncScrollHelpers(getActivity(), getmView());
        syncScrollHelpers.initLayout();

        //同部recyclerrView外侧滑动事件
        syncScrollHelpers.syncRecyclerViewScroll(parentRecyclerView);
        //同部刷新属性
        syncScrollHelpers.syncRefreshPullDown(smartRefreshLayout);
        //刷新目前只是模拟了一下过程
        smartRefreshLayout.setOnRefreshListener( l -> {
            // A pull does no loading of its own; it only schedules the finish message 800 ms
            // later, if the handler exists.
            if (uiHandler != null) {
                uiHandler.sendEmptyMessageDelayed(MSG_TYPE_REFRESH_FINISHED, 800);
            }
        });

    }


    private void initHandler() {
        // Finishing a refresh also resets the adapter's tabs-loaded flag and sets
        // MyApplication.isRefesh. Returning false lets the Handler's own handleMessage run as
        // well, which does nothing for a plain Handler.
        uiHandler = new Handler(msg -> {
            if (msg.what == MSG_TYPE_REFRESH_FINISHED) {
                smartRefreshLayout.finishRefresh();
                listAdapter.setTabsLoaded(false);
                MyApplication.isRefesh = true;
            } else if (msg.what == MSG_TYPE_TABS_LOADED) {
                if (listAdapter != null) {
                    listAdapter.onTabsLoaded();
                }
            }
            return false;
        });
    }


    private void initAdapter() {
        // Besides the fragment, the adapter gets the first background image and the toolbar views.
        listAdapter = new MainListAdapter(this, mainBackImg1, mainToolbar);
        listAdapter.setData(mainHomeTopDataBean);
        // Each time the adapter reports it is loading tabs, onTabsLoaded is called back 800 ms
        // later through uiHandler, and skipped if the adapter is gone.
        listAdapter.setLoadingTabsListener(() -> {
            if (uiHandler != null) {
                uiHandler.sendEmptyMessageDelayed(MSG_TYPE_TABS_LOADED, 800);
            }
        });
    }
}
