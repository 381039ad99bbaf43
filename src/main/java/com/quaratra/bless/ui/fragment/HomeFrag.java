/*
 * Drives the home screen: a scroll view holding a header list, a tab bar and a three-page
 * ViewPager of goods, doctor and hospital lists. Data arrives in a fixed chain: refreshData loads
 * the header data into the adapter, then location() asks the server for coordinates, then
 * doAsyncGetList posts the encrypted paging and location parameters to the endpoint picked by type
 * and hands the result to the matching page fragment. selectCurrentText sets type and restarts
 * that chain whenever the page changes, and pull-to-refresh restarts it from refreshData. A scroll
 * listener pins the tab bar to the top once the scroll passes the list's height, and fades the
 * title bar in over the first mHeight pixels.
 */
package com.quaratra.bless.ui.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaratra.bless.R;
import com.quaratra.bless.base.BaseFragment;
import com.quaratra.bless.base.URLBuilder;
import com.quaratra.bless.entity.BaseEntity;
import com.quaratra.bless.entity.BaseListEntity;
import com.quaratra.bless.entity.HomeDataBean;
import com.quaratra.bless.entity.HomeListBean;
import com.quaratra.bless.entity.LocitionBean;
import com.quaratra.bless.ui.adapter.MineMsgAdapter;
import com.quaratra.bless.ui.adapter.RecyclerViewAdapter;
import com.quaratra.bless.ui.fragment.homeFrag.HomeDoctorFragment;
import com.quaratra.bless.ui.fragment.homeFrag.HomeGoodsFragment;
import com.quaratra.bless.ui.fragment.homeFrag.HomeHospFragment;
import com.quaratra.bless.utils.IntentUtils;
import com.quaratra.bless.utils.Utils;
import com.quaratra.praise.common_util.LogUtils;
import com.quaratra.praise.utils.AESUtils;
import com.quaratra.praise.utils.RSAUtils;
import com.quaratra.praise.view.InterceptScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class HomeFrag extends BaseFragment {
    private String TAG = "HomeFrags";

    @BindView(R.id.container_top)
    LinearLayout container_top;
    @BindView(R.id.container_normal)
    LinearLayout container_normal;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.interceptScrollView)
    InterceptScrollView mScrollView;
    @BindView(R.id.ll_home_top_tablayout)
    LinearLayout homeTitleBarLayout;
    @BindView(R.id.frag_home_v_head)
    View vHead;
    //首页标签
    @BindView(R.id.ll_tablayout_all)
    LinearLayout tabLayout;
    @BindView(R.id.view_place)
    View viewPlace;

    //首页列表
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;

    //首页切换页面的标签字体
    @BindView(R.id.tv_home_tablayout_chosen)
    TextView tvChosen;
    @BindView(R.id.tv_home_tablayout_like)
    TextView tvLike;
    @BindView(R.id.tv_home_tablayout_big_shot)
    TextView tvBigShot;
    @BindView(R.id.tv_home_tablayout_good_store)
    TextView tvGoodStore;
    @BindView(R.id.tv_home_tablayout_doctor)
    TextView tvDoctor;
    @BindView(R.id.tv_home_tablayout_hospital)
    TextView tvHospital;

    //数量，评论，筛选
    @BindView(R.id.goods_list_tv_comm_circle)
    TextView tvCommCircle;
    @BindView(R.id.goods_list_tv_all_project)
    TextView tvAllProject;
    @BindView(R.id.goods_list_tv_sort)
    TextView tvSort;
    @BindView(R.id.goods_list_tv_filter)
    TextView tvFilter;

    @BindView(R.id.goods_list_iv_comm_circle)
    ImageView ivCommCircle;
    @BindView(R.id.goods_list_iv_all_project)
    ImageView ivAllProject;
    @BindView(R.id.goods_list_iv_sort)
    ImageView ivSort;
    @BindView(R.id.goods_list_iv_filter)
    ImageView ivFilter;
    /**
     * Scroll distance in pixels over which the title bar fades from clear to solid. It is
     * dimension dis208 minus the head view's height, and is set on the head's first layout pass.
     */
    private int mHeight;
    private HomeGoodsFragment goodsFragment;
    private HomeDoctorFragment doctorFragment;
    private HomeHospFragment hospFragment;
    /**
     * Maps page index to the scroll offset saved when the user swiped away from that page, so the
     * offset can be restored when the page is shown again.
     */
    private ArrayMap<Integer, Integer> scrollMap = new ArrayMap<>();

    /**
     * Page index captured when a swipe starts; when the swipe settles on another page,
     * currentScrollY is saved under this index.
     */
    private int currentTab = 0;
    //标记-标签栏是否悬浮在顶部
    private boolean isTabLayoutSuspend = false;

    //当前定位地址的经纬度
    private double longitude, latitude;

    //第一页数据
    BaseEntity<HomeDataBean> data;
    List<HomeListBean> homeListData;
    /**
     * Measured height of the header RecyclerView, read once after its first layout. It is the
     * scroll offset at which the tab bar is moved into the top container, and it stays 0 until
     * that layout runs.
     */
    private int height = 0;
    /**
     * Latest vertical scroll offset of mScrollView, kept so a page change can restore it or save
     * it into scrollMap.
     */
    private int currentScrollY = 0;
    /**
     * Scroll offset used for the title fade. Every list response and error sets it back to 0, and
     * the next scroll event overwrites it.
     */
    private int tempY = 0;

    private ArrayList<String> titleList = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    //首页列表
    RecyclerViewAdapter mAdapter;
    /**
     * One-based page number sent as pageNum. Refresh and page selection reset it to 1, and
     * load-more raises it before each request.
     */
    private int pageNum = 1;
    private LinearLayoutManager mLayoutManager;

    @Override
    public int initLayoutId() {
        return R.layout.fragment_homes;
    }

    @Override
    public void initView() {
        super.initView();
        transTitle();

    }

    /**
     * 得到屏幕宽度的一半
     */
    private int getHalfScreenWidth() {
        // Reads the default display's metrics. For example, a width of 1080 pixels gives 540, and
        // 1081 also gives 540 because the division is integer.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //screenWidth 是像素值
        int screenWidth = dm.widthPixels;
        return screenWidth / 2;
    }

    @Override
    public void initData() {
        super.initData();
        homeListData = new ArrayList<>();
        // Vertical, non-reversed layout for the header list.
        mLayoutManager = new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false);
        // Only starts the asynchronous home request. The adapter set up below receives its result
        // through mAdapter.setData in onResponse.
        refreshData();
        // The adapter is given half the screen width in pixels, along with the data field.
        mAdapter = new RecyclerViewAdapter(getActivity(), getHalfScreenWidth(), data);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setAdapter(mAdapter);

        //监听获取recyclerview高度
        recyclerview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so height is measured only once, on the first
                // layout pass, and later layouts do not change the pin threshold.
                recyclerview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int recyclerViewWidth = recyclerview.getMeasuredWidth();
                height = recyclerview.getMeasuredHeight();
                Log.i("TAG","recyclerView=== onGlobalLayout: " + recyclerViewWidth + " ------ " + height);
            }
        });

        // Pull-down header with the arrow drawable and a brown text colour (0xff745D5C, fully
        // opaque).
        SinaRefreshView headerView = new SinaRefreshView(getContext());
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        vHead.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                vHead.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Example: if dis208 resolves to 624 px and the head is 72 px tall, mHeight is
                // 552. If the head is taller than the dimension, mHeight is zero or negative, and
                // any positive scroll jumps straight to the solid colour.
                mHeight = Math.round(getResources().getDimension(R.dimen.dis208) - vHead.getHeight());
            }
        });

        // Three titles, and therefore three pages. The title count also decides how many scrollMap
        // entries are created below.
        titleList.clear();
        titleList.add("标签一");
        titleList.add("标签二");
        titleList.add("标签三");
        fragmentList.clear();

        // Page order must stay goods, doctor, hospital, because the list requests treat type 0, 1
        // and 2 as these fragments in this order.
        goodsFragment = new HomeGoodsFragment();
        fragmentList.add(goodsFragment);
        doctorFragment = new HomeDoctorFragment();
        fragmentList.add(doctorFragment);
        hospFragment = new HomeHospFragment();
        fragmentList.add(hospFragment);
        // Every page index starts at offset 0, so scrollMap.get(position) for pages 0 to 2 never
        // returns null when onPageSelected unboxes it.
        for (int i = 0; i < titleList.size(); i++) {
            scrollMap.put(i, 0);
        }
        MineMsgAdapter pagerAdapter = new MineMsgAdapter(getChildFragmentManager(), titleList, fragmentList);

        //下拉刷新，上拉加载
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // After a fixed 2000 ms delay, the refresh starts again from page 1 and reruns the
                // whole home, location and list chain.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNum = 1;
                        refreshData();
                        // The header closes as soon as the request has been issued, without
                        // waiting for its response.
                        refreshLayout.finishRefreshing();
                    }

                }, 2000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page number goes up before loadMore reads it, and it stays raised
                        // even if that page returns nothing or fails.
                        pageNum++;
                        loadMore();
                        // Load-more is likewise closed as soon as loadMore has issued its request.
                        refreshLayout.finishLoadmore();
                    }
                }, 2000);
            }
        });
        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current page alive, so adjacent page fragments are
        // not destroyed when the user swipes.
        viewPager.setOffscreenPageLimit(1);

        // 滑动时把标签栏移到顶部悬浮，并按滑动距离渐变标题栏背景
        mScrollView.setScrollChangedListener(new InterceptScrollView.ScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                currentScrollY = t;
                // Checking the parent makes the move happen once per crossing. Adding a view that
                // already has a parent would throw, so the tab bar must leave one container before
                // it joins the other.
                if (t >= height && tabLayout.getParent() == container_normal) { //滑动超过最高点，也就是上滑
                    container_normal.removeView(tabLayout);
                    container_top.addView(tabLayout);
                    // While the tab bar is pinned, the placeholder stays INVISIBLE, so it still
                    // takes space in the layout. Once the tab bar returns, the placeholder becomes
                    // GONE.
                    viewPlace.setVisibility(View.INVISIBLE);
                    isTabLayoutSuspend = true;
                } else if (t < height && tabLayout.getParent() == container_top) {
                    container_top.removeView(tabLayout);
                    // Index 1 puts the tab bar back at the same position among container_normal's
                    // children.
                    container_normal.addView(tabLayout, 1);
                    viewPlace.setVisibility(View.GONE);
                    isTabLayoutSuspend = false;
                }
                tempY = t;
                LogUtils.i("tempY的值" + tempY);
                // At offset 0 or above the top, both bars are fully transparent white.
                if (tempY <= 0) {
                    vHead.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    homeTitleBarLayout.setBackgroundColor(Color.argb(0, 255, 255, 255));
                } else if (tempY > 0 && tempY < mHeight) {
                    // Example: with mHeight 400 and tempY 100, scale is 0.25 and alpha is 63.75,
                    // which is truncated to 63. The pink colour is drawn at that opacity. The
                    // branch needs 0 < tempY < mHeight, so the division never sees a zero mHeight.
                    float scale = (float) tempY / mHeight;
                    float alpha = (255 * scale);
                    vHead.setBackgroundColor(Color.argb((int) alpha, 250, 89, 126));
                    homeTitleBarLayout.setBackgroundColor(Color.argb((int) alpha, 250, 89, 126));
                } else {
                    // At or past mHeight, both bars use the solid CE8_3C_3C colour resource.
                    homeTitleBarLayout.setBackgroundColor(getResources().getColor(R.color.CE8_3C_3C));
                    vHead.setBackgroundColor(getResources().getColor(R.color.CE8_3C_3C));
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                selectCurrentText(position);
                // While the tab bar is pinned, the new page opens at its own saved offset, or at
                // the pin threshold so that the bar stays pinned. Otherwise the scroll position is
                // kept as it is.
                if (isTabLayoutSuspend) {
                    // Example: with height 800, a saved offset of 1200 is restored. A saved 0 or
                    // 500 scrolls to 800 instead, because restoring 500 would unpin the tab bar.
                    if (scrollMap.get(position) != 0 && scrollMap.get(position) >= height) {
                        mScrollView.scrollTo(0, scrollMap.get(position));
                    } else {
                        mScrollView.scrollTo(0, height);
                    }
                } else {
                    mScrollView.scrollTo(0, currentScrollY);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The starting page is captured only when a drag begins. Programmatic page changes
                // do not pass through DRAGGING.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    currentTab = viewPager.getCurrentItem();
                } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    if (currentTab != viewPager.getCurrentItem()) {
                        // The offset is saved for the page being left only when the settling
                        // target differs from it; a swipe that springs back saves nothing.
                        scrollMap.put(currentTab, currentScrollY);
                    }
                }
            }
        });
    }


    /**
     * 主界面：获取主页面数据
     */
    private void refreshData() {
        // First link of the load chain. A POST with no parameters returns the home data as JSON,
        // which Gson parses into BaseEntity<HomeDataBean>.
        OkHttpUtils.post()
                .url("https://app.example/app/home/getHomeData")
                .tag(getActivity())
                .build()
                .execute(new Utils.MyResultCallback<BaseEntity<HomeDataBean>>() {
                    @Override
                    public BaseEntity<HomeDataBean> parseNetworkResponse(Response response) throws Exception {
                        String string = response.body().string().trim();
                        LogUtils.i("doAsyncGetData -- json的值" + string);
                        Gson gson = new Gson();
                        return gson.fromJson(string, new TypeToken<BaseEntity<HomeDataBean>>() {
                        }.getType());
                    }

                    @Override
                    public void onResponse(BaseEntity<HomeDataBean> response) {
                        // Only a non-null response with non-null data reaches the adapter and goes
                        // on to the location request. Any other result ends the chain, and no list
                        // is loaded.
                        if (response != null && response.getData() != null) {
                            mAdapter.setData(response);
                            //获取定位
                            location();

                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // Errors are only logged, so a failed home request also leaves the lists
                        // unrequested until the next refresh or page change.
                        super.onError(call, e);
                        Log.i(TAG, "onError: " + e);
                    }
                });
    }

    /**
     * Second link of the chain. It asks the server for a location and, on success, stores the
     * coordinates that both list requests send.
     */
    private void doAsyncGetLoc() {
        OkHttpUtils.post()
                .url("https://app.example/app/genericClass/location")
                .tag(getActivity())
                .build()
                .execute(new Utils.MyResultCallback<BaseEntity<LocitionBean>>() {
                    @Override
                    public BaseEntity<LocitionBean> parseNetworkResponse(Response response) throws Exception {
                        String string = response.body().string().trim();
                        LogUtils.i("doAsyncGetData -- json的值" + string);
                        Gson gson = new Gson();
                        return gson.fromJson(string, new TypeToken<BaseEntity<LocitionBean>>() {
                        }.getType());
                    }

                    @Override
                    public void onResponse(BaseEntity<LocitionBean> response) {
                        if (response != null && response.getData() != null) {
                            // The coordinates must be stored before doAsyncGetList runs, because
                            // that method reads these fields when it builds its parameters.
                            latitude = response.getData().getLatitude();
                            longitude = response.getData().getLongitude();
                            //获取定位成功——获取商品列表信息
                            doAsyncGetList();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                        Log.i(TAG, "onError: " + e);
                    }
                });
    }

    /**
     * 获取商品、医生、医院列表
     */
    private String url;
    /**
     * Third link of the chain. It loads page pageNum of the list for the current type and replaces
     * what the shown page holds.
     */
    private void doAsyncGetList() {
        Map<String, String> map = new HashMap<>();
        // Example parameters for a first load: pageNum 1, pageSize 10, isSeckill 0, and the stored
        // longitude and latitude as decimal strings.
        map.put("pageNum", String.valueOf(pageNum));
        map.put("isSeckill", "0");
        map.put("pageSize", String.valueOf(10));
        map.put("hospitalLongitude", String.valueOf(longitude));
        map.put("hospitalLatitude", String.valueOf(latitude));

        LogUtils.i("传输的值" + URLBuilder.format(map));
        //首先确定type判断分类--0商品(默认) 1医生 2医院
        switch(type){
            // The type values 0, 1 and 2 choose the goods, doctor and hospital paths. Any other
            // value leaves url at the path from the previous request, because url is a field.
            case 0:
                url = "/app/goods/getGoods";
                break;
            case 1:
                url = "/app/goods/getDoctors";
                break;
            case 2:
                url = "/app/goods/getHospital";
                break;
        }
        try {
            // The formatted parameter string is AES-encrypted into the data field. The key field
            // carries the same key string passed through RSAUtils.encryptByPublicKey.
            OkHttpUtils.post()
                    .url("https://app.example" + url)
                    .addParams("data", AESUtils.encryptData("PLACEHOLDER_KEY_", URLBuilder.format(map)))
                    .addParams("key", RSAUtils.encryptByPublicKey("PLACEHOLDER_KEY_"))
                    .tag(getActivity())
                    .build()
                    .execute(new Utils.MyResultCallback<BaseListEntity<HomeListBean>>() {
                        @Override
                        public BaseListEntity<HomeListBean> parseNetworkResponse(Response response) throws Exception {
                            String string = response.body().string().trim();
                            LogUtils.i("doAsyncGetList -- json的值" + string);
                            Gson gson = new Gson();
                            return gson.fromJson(string, new TypeToken<BaseListEntity<HomeListBean>>() {
                            }.getType());
                        }

                        @Override
                        public void onResponse(BaseListEntity<HomeListBean> response) {
                            //返回数据赋值
                            if (response != null && response.getCode().equals("200")) {
                                //获取数据成功
                                if (response.getData() != null && response.getData().size() != 0) {
                                    // A first-page load replaces the shown page's list, while
                                    // loadMore appends to the same list instead.
                                    homeListData.clear();
                                    homeListData.addAll(response.getData());
                                    // The one shared homeListData list is handed to the page for
                                    // the current type, and any type other than 0 or 1 goes to the
                                    // hospital page.
                                    if (type == 0) {
                                          goodsFragment.setData(homeListData);
                                    } else if (type == 1) {
                                        doctorFragment.setData(homeListData);
                                    } else {
                                        hospFragment.setData(homeListData);
                                    }
                                }
                                // Whether the page came back with rows or empty, tempY is set back
                                // to 0. An empty page leaves the shown list unchanged.
                                tempY = 0;
                            } else {
                                //获取失败
                                LogUtils.i("我挂了" + (response != null ? response.getMsg() : null));
                                tempY = 0;
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            super.onError(call, e);
                            LogUtils.i("doAsyncGetList ---- 我故障了--" + e);
                            // Errors are logged and tempY is set back to 0. Nothing is shown to
                            // the user, and the page keeps its previous list.
                            if (call.isCanceled()) {
                                call.cancel();
                            }
                            tempY = 0;
                        }
                    });
        } catch (Exception e) {
            // Exceptions thrown while encrypting the parameters or building the request land here,
            // and in that case no request is sent.
            LogUtils.i("doAsyncGetList ---- 我故障了--" + e);
            e.printStackTrace();
        }
    }

    /**
     * Same request as doAsyncGetList with the raised pageNum. It reuses the last stored
     * coordinates without asking for a new location.
     */
    private void loadMore() {
        Map<String, String> map = new HashMap<>();
        // The parameters match the first load, so the two methods must be kept in step if the
        // server changes what it expects.
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(10));
        map.put("isSeckill", "0");
        map.put("hospitalLongitude", String.valueOf(longitude));
        map.put("hospitalLatitude", String.valueOf(latitude));

        LogUtils.i("传输的值" + URLBuilder.format(map));
        //首先确定type判断分类--0商品(默认) 1医生 2医院
        switch(type){
            case 0:
                url = "/app/goods/getGoods";
                break;
            case 1:
                url = "/app/goods/getDoctors";
                break;
            case 2:
                url = "/app/goods/getHospital";
                break;
        }
        try {
            OkHttpUtils.post()
                    .url("https://app.example" + url)
                    .addParams("data", AESUtils.encryptData("PLACEHOLDER_KEY_", URLBuilder.format(map)))
                    .addParams("key", RSAUtils.encryptByPublicKey("PLACEHOLDER_KEY_"))
                    .tag(getActivity())
                    .build()
                    .execute(new Utils.MyResultCallback<BaseListEntity<HomeListBean>>() {
                        @Override
                        public BaseListEntity<HomeListBean> parseNetworkResponse(Response response) throws Exception {
                            String string = response.body().string().trim();
                            LogUtils.i("doAsyncGetList -- json的值" + string);
                            Gson gson = new Gson();
                            return gson.fromJson(string, new TypeToken<BaseListEntity<HomeListBean>>() {
                            }.getType());
                        }

                        @Override
                        public void onResponse(BaseListEntity<HomeListBean> response) {
                            //返回数据赋值
                            if (response != null && response.getCode().equals("200")) {
                                //获取数据成功
                                if (response.getData() != null && response.getData().size() != 0) {
                                    // Append to the list already shown, so the shown page
                                    // receives the whole accumulated list.
                                    homeListData.addAll(response.getData());
                                    // The same dispatch by type as doAsyncGetList. Here each
                                    // branch also sets tempY back to 0.
                                    if (type == 0) {
                                        goodsFragment.setData(homeListData);
                                        tempY = 0;
                                    } else if (type == 1) {
                                        doctorFragment.setData(homeListData);
                                        tempY = 0;
                                    } else {
                                        hospFragment.setData(homeListData);
                                        tempY = 0;
                                    }
                                } else {

                                    //数据为空
                                    tempY = 0;
                                }
                            } else {
                                //获取失败
                                LogUtils.i("我挂了" + (response != null ? response.getMsg() : null));
                                tempY = 0;
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            super.onError(call, e);
                            LogUtils.i("doAsyncGetList ---- 我故障了--" + e);
                            if (call.isCanceled()) {
                                call.cancel();
                            }
                            tempY = 0;
                        }
                    });
        } catch (Exception e) {
            LogUtils.i("doAsyncGetList ---- 我故障了--" + e);
            e.printStackTrace();
        }
    }

    int type = 0;

    /**
     * type must be set before any list request, because doAsyncGetList and loadMore read it when
     * choosing the URL and the target fragment. Only the like, big-shot and good-store labels are
     * restyled here.
     */
    private void selectCurrentText(int position) {
        // Sets the type used by the list requests, then restyles the labels and restarts the
        // location and list chain for the selected page.
        type  = position;
        // a page's list starts again from its first page
        pageNum = 1;
        switch (position) {
            case 0:
                tvLike.setBackgroundResource(R.drawable.shape_corner_four);
                tvLike.setTextColor(getResources().getColor(R.color.white));
                tvBigShot.setBackgroundResource(0);
                tvBigShot.setTextColor(getResources().getColor(R.color.C10_10_10));
                tvGoodStore.setBackgroundResource(0);
                tvGoodStore.setTextColor(getResources().getColor(R.color.C10_10_10));
                // Each case ends with location(), so every page change fetches the location again
                // before the page's first list page is requested.
                location();
                break;
            case 1:
                tvBigShot.setBackgroundResource(R.drawable.shape_corner_four);
                tvBigShot.setTextColor(getResources().getColor(R.color.white));
                tvLike.setBackgroundResource(0);
                tvLike.setTextColor(getResources().getColor(R.color.C10_10_10));
                tvGoodStore.setBackgroundResource(0);
                tvGoodStore.setTextColor(getResources().getColor(R.color.C10_10_10));
                location();
                break;
            case 2:
                tvGoodStore.setBackgroundResource(R.drawable.shape_corner_four);
                tvGoodStore.setTextColor(getResources().getColor(R.color.white));
                tvLike.setBackgroundResource(0);
                tvLike.setTextColor(getResources().getColor(R.color.C10_10_10));
                tvBigShot.setBackgroundResource(0);
                tvBigShot.setTextColor(getResources().getColor(R.color.C10_10_10));
                location();
                break;
        }
    }

    @OnClick({R.id.goods_list_ll_count, R.id.goods_list_ll_all_project, R.id.goods_list_ll_sort,
            R.id.goods_list_ll_filter, R.id.tv_home_tablayout_like, R.id.tv_home_tablayout_big_shot,
            R.id.tv_home_tablayout_good_store,R.id.tv_home_tablayout_chosen,R.id.tv_home_tablayout_doctor,
            R.id.tv_home_tablayout_hospital,R.id.ll_home_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The four filter cells act as a single choice: the tapped cell is selected with the
            // red arrow, and the other three are deselected with black arrows.
            case R.id.goods_list_ll_count:
                tvCommCircle.setSelected(true);
                tvAllProject.setSelected(false);
                tvSort.setSelected(false);
                tvFilter.setSelected(false);
                ivCommCircle.setImageResource(R.drawable.ic_expand_more_red_24dp);
                ivAllProject.setImageResource(R.drawable.ic_expand_more_black_24dp);
                ivSort.setImageResource(R.drawable.ic_expand_more_black_24dp);
                ivFilter.setImageResource(R.drawable.ic_expand_more_black_24dp);
                break;
            case R.id.goods_list_ll_all_project:
                tvCommCircle.setSelected(false);
                tvAllProject.setSelected(true);
                tvSort.setSelected(false);
                tvFilter.setSelected(false);
                ivCommCircle.setImageResource(R.drawable.ic_expand_more_black_24dp);
                ivAllProject.setImageResource(R.drawable.ic_expand_more_red_24dp);
                ivSort.setImageResource(R.drawable.ic_expand_more_black_24dp);
                ivFilter.setImageResource(R.drawable.ic_expand_more_black_24dp);
                break;
            case R.id.goods_list_ll_sort:
                tvCommCircle.setSelected(false);
                tvAllProject.setSelected(false);
                tvSort.setSelected(true);
                tvFilter.setSelected(false);
                ivCommCircle.setImageResource(R.drawable.ic_expand_more_black_24dp);
                ivAllProject.setImageResource(R.drawable.ic_expand_more_black_24dp);
                ivSort.setImageResource(R.drawable.ic_expand_more_red_24dp);
                ivFilter.setImageResource(R.drawable.ic_expand_more_black_24dp);
                break;
            case R.id.goods_list_ll_filter:
                tvCommCircle.setSelected(false);
                tvAllProject.setSelected(false);
                tvSort.setSelected(false);
                tvFilter.setSelected(true);
                ivCommCircle.setImageResource(R.drawable.ic_expand_more_black_24dp);
                ivAllProject.setImageResource(R.drawable.ic_expand_more_black_24dp);
                ivSort.setImageResource(R.drawable.ic_expand_more_black_24dp);
                ivFilter.setImageResource(R.drawable.ic_expand_more_red_24dp);
                break;
            // Each pair of labels, one from each tab row, leads to the same page index.
            case R.id.tv_home_tablayout_big_shot:
            case R.id.tv_home_tablayout_doctor:
                // When the page actually changes, setCurrentItem also fires onPageSelected, which
                // calls selectCurrentText again. The direct call here still runs when the tapped
                // page is already shown.
                viewPager.setCurrentItem(1);
                selectCurrentText(1);
                break;
            case R.id.tv_home_tablayout_chosen:
            case R.id.tv_home_tablayout_like:
                viewPager.setCurrentItem(0);
                selectCurrentText(0);
                break;
            case R.id.tv_home_tablayout_good_store:
            case R.id.tv_home_tablayout_hospital:
                viewPager.setCurrentItem(2);
                selectCurrentText(2);
                break;
            case R.id.ll_home_search:
                // Opens the search screen with the argument "1".
                IntentUtils.IntentToSearch(getContext(), "1");
                break;
        }
    }

    /**
     * Kept as a separate step so that every caller starts the same location and list chain through
     * doAsyncGetLoc.
     */
    private void location() {
        doAsyncGetLoc();
    }


    private void transTitle() {
        // The head view is made visible only on Lollipop (API 21) and later. On older versions it
        // keeps the visibility set by the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            vHead.setVisibility(View.VISIBLE);
        }
    }

}
