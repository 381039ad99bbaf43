/*
 * Drives the home screen: a pull-to-refresh list fed by a chain of POST requests, with a header
 * that holds a location label, search, a QR scanner entry and a city picker. A refresh first runs
 * refreshData for the header data. It then runs location(), which uses a city picked in
 * AddListActivity or asks the server for one, and finally doAsyncGetData loads page 1 of the list
 * for the current tab type. Load-more calls loadMoreData with the incremented pageNum and appends
 * to the shared datas list, which a refresh replaces. longitude, latitude, type and pageNum are
 * shared state that every list request reads when it builds its parameters, so they must be set
 * before that request starts.
 */
package com.quaratra.bless.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.quaratra.bless.ui.activity.AddListActivity;
import com.quaratra.bless.ui.activity.QRCodeActivity;
import com.quaratra.bless.ui.adapter.HomeFragAdapter;
import com.quaratra.bless.utils.IntentUtils;
import com.quaratra.bless.utils.Utils;
import com.quaratra.praise.common_util.AuthorUtils;
import com.quaratra.praise.common_util.LogUtils;
import com.quaratra.praise.common_util.ToastUtils;
import com.quaratra.praise.pinnedheader.PinnedHeaderItemDecoration;
import com.quaratra.praise.utils.AESUtils;
import com.quaratra.praise.utils.RSAUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 首页
 */
public class HomeFrags extends BaseFragment {


    /**
     * 顶部图片
     */
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    /**
     * 扫描跳转
     */
    @BindView(R.id.scanning_layout)
    LinearLayout scanningLayout;
    /**
     * Hosts the header and the tab lists; its refresh and load-more callbacks, installed in
     * refresh(), start every request in this class.
     */
    @BindView(R.id.xrecyclerView)
    XRecyclerView mHeadRecyclerView;
    /**
     * 首页 分页
     */
    @BindView(R.id.home_viewpage_layout)
    LinearLayout viewPageLayout;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    /**
     * Receives header data, coordinates and three per-tab lists through its setters as each reply
     * arrives.
     */
    private HomeFragAdapter itemAdapter;
    BaseEntity<HomeDataBean> data;
    //屏幕相关
    private DisplayMetrics displayMetrics;
    /**
     * Stays 0 when the platform dimen is not found, and the adapter height then subtracts only the
     * title bar.
     */
    private int statusBarHeight = 0;
    /**
     * 54 dp converted to pixels in initData.
     */
    private int titleHeight;
    private static final String TAG = "HomeFrags";
    /**
     * Shared by refresh and load-more: doAsyncGetData clears it and refills it with page 1,
     * loadMoreData appends later pages, and the whole list goes to the adapter each time.
     */
    private List<HomeListBean> datas;
    private LinearLayoutManager linearLayoutManager;
    //mHeadRecyclerView 滑动辅助
    private boolean mShouldScroll;//是否需要滑动
    private int mToPosition;//将要置顶到某位
    /**
     * Measured once from ivBg after its first layout, and 0 until then.
     */
    private int mHeight;//顶部图片的高度
    /**
     * Reset to 1 on refresh and on tab change, and incremented before each load-more. It is
     * stepped back when that page is empty, non-200 or fails, so the next load-more asks for the
     * same page again.
     */
    private int pageNum;//加载更多请求分页

    /**
     * Both coordinates are sent with every list request. They are set from a picked city or from
     * the server's location reply, and are 0.0 until one of these arrives.
     */
    private double longitude;//经度

    private double latitude;//纬度

    /**
     * Picks both the endpoint and the adapter slot: 0 getGoods, 1 getDoctors, 2 getHospital. Only
     * setCurrentViewPagePosition changes it.
     */
    private int type = 0; //记录首页HomeFrags里面切换标签type。默认0

    /**
     * 申请开启权限
     */
    protected String[] needPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private String city;
    /**
     * city and hasCity are set only in onActivityResult. Once hasCity is true, location() no
     * longer asks the server and keeps using the picked city.
     */
    private boolean hasCity = false;
    /**
     * Request code matched in onRequestPermissionsResult; results that carry other codes are
     * ignored.
     */
    private static final int PERMISSON_REQUESTCODE = 0;
    /**
     * Holds whether the last permission result verified as granted; it is read only right after
     * being set.
     */
    private boolean isNeedCheck = true;//是否判断权限;

    @Override
    public int initLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    /**
     * The three header views reach this method through debouncing listeners set in
     * HomeFrags_ViewBinding, so a second tap that comes too quickly is dropped.
     */
    @OnClick({R.id.advisory_layout, R.id.ll_home_search, R.id.scanning_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // advisory_layout opens the scanner only through the permission check in startQrCode.
            case R.id.advisory_layout:
                //点击扫描 跳出二维码扫描
                startQrCode();
                break;
            case R.id.ll_home_search:
                //首页搜索
                IntentUtils.IntentToSearch(getContext(), "1");
                break;
            case R.id.scanning_layout:
                // Request code 0x4000 must match the check in onActivityResult, or the picked city
                // is ignored.
                startActivityForResult(new Intent(getContext(), AddListActivity.class), 0x4000);
                break;
        }
    }

    /**
     * Runs when the fragment is shown or hidden with show/hide. On becoming visible it passes true
     * to setToolBarColor, so this page's toolbar colour is applied again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i(TAG, "onHiddenChanged: " + hidden);
        if (!hidden) {
            setToolBarColor(getActivity(), !hidden);
        }
    }

    /**
     * 扫描二维码
     */
    private void startQrCode() {
        // AuthorUtils is constructed with the context and the instance is discarded; the check
        // below is a static call.
        new AuthorUtils(getContext());
        // 检查权限
        if (AuthorUtils.checkPermissions(needPermissions)) {
            doQRCode();
        } else {
            ToastUtils.showToast(getContext(), "请开启您的权限");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The scanner opens only when verifyPermissions accepts the grants for this request code.
        if (requestCode == PERMISSON_REQUESTCODE) {
            if (!AuthorUtils.verifyPermissions(grantResults)) {
                isNeedCheck = false;
            } else {
                isNeedCheck = true;
            }
            if (isNeedCheck) {
                doQRCode();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is accepted when the request code or the result code matches, the intent is
        // present and its city extra is non-empty. For example, a reply carrying RESULT_CITY and a
        // city is accepted under any request code.
        if ((requestCode == 0x4000 || resultCode == AddListActivity.RESULT_CITY) && data != null && data.getStringExtra("city") != null
                && !data.getStringExtra("city").equals("")) {
            hasCity = true;
            // Missing coordinate extras fall back to 0.0.
            latitude = data.getDoubleExtra("latitude", 0.0);
            longitude = data.getDoubleExtra("longitude", 0.0);
            city = data.getStringExtra("city");
            // The coordinates are also persisted as strings through mUtils.
            mUtils.saveLatitude(String.valueOf(latitude));
            mUtils.saveLongitude(String.valueOf(longitude));
            // Reruns the whole chain; with hasCity now true, location() uses this city instead of
            // the server's.
            refresh();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Looks up the platform status bar dimen by name. getIdentifier returns 0 when it is
        // absent, and the guard then keeps statusBarHeight at 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        displayMetrics = getContext().getApplicationContext().getResources().getDisplayMetrics();
        // Example: density 2.75 gives 54 × 2.75 = 148.5, plus 0.5 is 149.0, cast to 149.
        titleHeight = (int) (54 * displayMetrics.density + 0.5f);//+0.5为了四舍五入
        // Must come after both heights are known, because initAdapter passes the remaining screen
        // height to the adapter.
        initAdapter();
    }

    /**
     * Builds the list and adapter, starts the first refresh, then installs the header measurement
     * and the scroll listeners.
     */
    private void initAdapter() {
        //初始化list
        datas = new ArrayList<HomeListBean>();
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mHeadRecyclerView.setLayoutManager(linearLayoutManager);
        mHeadRecyclerView.setRefreshProgressStyle(22);
        mHeadRecyclerView.setLoadingMoreProgressStyle(2);
        mHeadRecyclerView.setLoadingMoreEnabled(true);
        // The adapter receives the screen height minus the status and title bars, for example 2340
        // − 66 − 149 = 2125 px, together with the header image view ivBg.
        itemAdapter = new HomeFragAdapter(this, displayMetrics.heightPixels - statusBarHeight - titleHeight, data, ivBg);
        mHeadRecyclerView.setAdapter(itemAdapter);
        // The network request is posted with a 500 ms delay in onRefresh, so it starts after the
        // rest of this setup has run.
        refresh();
        //吸顶头部
        mHeadRecyclerView.setHasFixedSize(true);
        mHeadRecyclerView.addItemDecoration(new PinnedHeaderItemDecoration());

        //获取顶部图片的高度
        ivBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // Removed on the first callback so that mHeight is read once, after ivBg has a
                // laid-out height.
                ivBg.getViewTreeObserver().removeOnGlobalLayoutListener(this);//获取到长宽后移除监听
                mHeight = ivBg.getHeight();//获取高度
            }
        });

        mHeadRecyclerView.setOnScrollChangeListener(new XRecyclerView.addOnScrollChangeListener() {
            @Override
            public void onScrolledChange(double y) {
                // Only logs the offset next to mHeight; no scroll state is kept.
                Log.i(TAG, "onScrolledChange: " + y + "====mHeight====" + mHeight);
            }
        });

        // Both callbacks only defer to the superclass or log dy.
        mHeadRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.i(TAG, "onScrolled: " + dy);
            }
        });
    }

    /**
     * 目标项在可见区域之外时调用smoothScrollToPosition，已显示时平滑滑动到其顶部
     */
    private void smoothMoveToPosition(RecyclerView mRv, int n) {
        // The adapter positions of the first and last attached children give the visible range
        // that n is compared with.
        int firstItem = mRv.getChildLayoutPosition(mRv.getChildAt(0));
        int lastItem = mRv.getChildLayoutPosition(mRv.getChildAt(mRv.getChildCount() - 1));
        if (n < firstItem) {
            mRv.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            // Example: firstItem 3, lastItem 8 and n 5 give movePosition 2, and the list scrolls
            // by that child's top so item 5 lands at the top edge.
            int movePosition = n - firstItem;
            if (movePosition >= 0 && movePosition < mRv.getChildCount()) {
                int top = mRv.getChildAt(movePosition).getTop();
                mRv.smoothScrollBy(0, top);
            }
        } else {
            // Below the range, smoothScrollToPosition only brings the item into view, and the
            // target and flag are stored in fields.
            mRv.smoothScrollToPosition(n);
            mToPosition = n;
            mShouldScroll = true;
        }
    }

    /**
     * Installs the loading listener and then triggers a refresh, whose onRefresh starts the
     * request chain. Each later call replaces the listener with an identical one.
     */
    private void refresh() {
        mHeadRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                //下拉刷新加载
                pageNum = 1;//默认1
                // The Handler is bound to the calling thread's looper and delays the request by
                // 500 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request, and rolled back in loadMoreData if the page
                // comes back empty or fails.
                pageNum++;//默认+1
                //加载更多时禁用下拉刷新,避免两者同时进行
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Pull-to-refresh stays disabled until loadMoreData turns it back on in
                        // its reply or error callback.
                        mHeadRecyclerView.setPullRefreshEnabled(false);
                        loadMoreData();
                    }
                }, 500);
            }
        });
        // Invokes onRefresh on the listener set just above.
        mHeadRecyclerView.refresh();
    }

    /**
     * 首页数据主体
     */
    private void refreshData() {
        // First step of a refresh: header data from home/index, fetched without parameters.
        OkHttpUtils.post()
                .url("https://api.service.example/app/home/index")
                .tag(getActivity())
                .build()
                .execute(new Utils.MyResultCallback<BaseEntity<HomeDataBean>>() {
                    @Override
                    public BaseEntity<HomeDataBean> parseNetworkResponse(Response response) throws Exception {
                        // The body is read once as text, trimmed and parsed with Gson into the
                        // generic type captured by TypeToken.
                        String json = response.body().string();
                        json = json.trim();
                        LogUtils.i("doAsyncGetData -- json的值" + json);
                        return new Gson().fromJson(json, new TypeToken<BaseEntity<HomeDataBean>>() {
                        }.getType());
                    }

                    @Override
                    public void onResponse(BaseEntity<HomeDataBean> response) {

                        // With header data, the adapter is updated and the location step follows.
                        // Otherwise, and on error, the list loads directly with whatever
                        // coordinates were last set.
                        if (response != null && response.getData() != null) {
                            itemAdapter.setData(response);
                            location();
                        } else {
                            doAsyncGetData();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                        Log.i(TAG, "onError: " + e);
                        doAsyncGetData();
                    }
                });
    }

    /**
     * 地址获取
     */
    private void location() {
        // A picked city (onActivityResult) is used as it is; without one the server's place is.
        if (hasCity) {
            // The list request and setLoc both use the coordinates stored in onActivityResult.
            tvLocation.setText(city);
            doAsyncGetData();
            itemAdapter.setLoc(longitude, latitude);
        } else {
            // The server lookup sets the coordinates first and then loads the list.
            doAsyncGetLoc();
        }

    }

    /**
     * 地址获取
     */
    private void doAsyncGetLoc() {
        // Asks the server for a location without sending any parameters.
        OkHttpUtils.post()
                .url("https://api.service.example/app/genericClass/location")
                .tag(getActivity())
                .build()
                .execute(new Utils.MyResultCallback<BaseEntity<LocitionBean>>() {
                    @Override
                    public BaseEntity<LocitionBean> parseNetworkResponse(Response response) throws Exception {
                        String json = response.body().string();
                        json = json.trim();
                        LogUtils.i("doAsyncGetData -- json的值" + json);
                        return new Gson().fromJson(json, new TypeToken<BaseEntity<LocitionBean>>() {
                        }.getType());
                    }

                    @Override
                    public void onResponse(BaseEntity<LocitionBean> response) {
                        // With code 200 and data, the coordinates, label and adapter location are
                        // updated before the list request, so that request carries them. With 200
                        // but no data, the list loads with the earlier coordinates.
                        if (null != response && response.getCode().equals("200")) {
                            if (response.getData() != null) {
                                longitude = response.getData().getLongitude();
                                latitude = response.getData().getLatitude();
                                tvLocation.setText(response.getData().getCity());
                                itemAdapter.setLoc(longitude, latitude);
                                doAsyncGetData();
                            } else {
                                doAsyncGetData();
                            }
                        } else {
                            // A non-200 reply ends the refresh without loading the list.
                            setRefreshComplete();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                        Log.i(TAG, "onError: " + e);
                        // A network error still loads the list, using the earlier coordinates.
                        doAsyncGetData();
                    }
                });
    }

    /**
     * 首页Adapter侧边数据
     */
    private void doAsyncGetData() {
        String ClassUrl = null;
        Map<String, String> params = new HashMap<>();
        // Always asks for page 1 whatever pageNum holds, because it serves both refresh and tab
        // changes.
        params.put("pageNum", "1");
        // Page size 10 matches loadMoreData, so the pages line up with pageNum.
        params.put("pageSize", String.valueOf(10));
        // The coordinates are sent as text, "0.0" until a location is known.
        params.put("hospitalLongitude", String.valueOf(longitude));
        params.put("hospitalLatitude", String.valueOf(latitude));
        LogUtils.i("doAsyncGetData ======  传输的值" + URLBuilder.format(params));
        // Only types 0, 1 and 2 select a path. The same switch appears in loadMoreData, and the
        // two must be kept in step.
        switch (type) {
            case 0:
                //表示首页
                ClassUrl = "/app/goods/getGoods";
                break;
            case 1:
                //表示专家
                ClassUrl = "/app/goods/getDoctors";
                break;
            case 2:
                //表示医院
                ClassUrl = "/app/goods/getHospital";
                break;
        }
        Log.i(TAG, "doAsyncGetData: " + ClassUrl);
        try {
            // The parameters are formatted by URLBuilder and AES-encrypted with the literal key
            // string as data. The same key string goes as key, encrypted with RSAUtils' public
            // key.
            OkHttpUtils.post()
                    .url("https://api.service.example" + ClassUrl)
                    .addParams("data", AESUtils.encryptData("YOUR_AES_KEY_16B", URLBuilder.format(params)))
                    .addParams("key", RSAUtils.encryptByPublicKey("YOUR_AES_KEY_16B"))
                    .tag(this)
                    .build()
                    .execute(new Utils.MyResultCallback<BaseListEntity<HomeListBean>>() {

                        @Override
                        public BaseListEntity<HomeListBean> parseNetworkResponse(Response response) throws Exception {
                            String json = response.body().string();
                            json = json.trim();
                            Log.i(TAG, "doAsyncGetData -- json的值" + json);
                            return new Gson().fromJson(json, new TypeToken<BaseListEntity<HomeListBean>>() {
                            }.getType());
                        }

                        @Override
                        public void onResponse(BaseListEntity<HomeListBean> response) {
                            if (null != response && response.getCode().equals("200")) {
                                if (response.getData() != null) {
                                    // Page 1 replaces the previous contents instead of adding to
                                    // them.
                                    datas.clear();
                                    datas.addAll(response.getData());

                                    Log.i(TAG, "+++++size+++: " + datas.size());

                                    // An empty page skips the adapter call.
                                    if (datas == null || datas.size() == 0) {
                                        //表示数据为空
                                    } else {
                                        // The same datas list is handed to the slot that matches
                                        // type.
                                        switch (type) {
                                            case 0:
                                                itemAdapter.setOneDatas(datas);
                                                break;
                                            case 1:
                                                itemAdapter.setTwoDatas(datas);
                                                break;
                                            case 2:
                                                itemAdapter.setThreeDatas(datas);
                                                break;
                                        }
                                    }
                                }
                                // Every 200 reply ends the refresh, with or without data.
                                setRefreshComplete();
                            } else {
                                Log.i(TAG, "我挂了" + (null != response ? response.getMsg() : null));

                                setRefreshComplete();
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            super.onError(call, e);
                            setRefreshComplete();
                            Log.i(TAG, "doAsyncGetData ----我故障了--" + e);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests page pageNum with the same parameters and endpoint choice as doAsyncGetData.
     */
    private void loadMoreData() {
        String ClassUrl = null;
        Map<String, String> params = new HashMap<>();
        // pageNum was already incremented in onLoadMore; after page 1, for example, the first
        // load-more sends 2.
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(10));
        params.put("hospitalLongitude", String.valueOf(longitude));
        params.put("hospitalLatitude", String.valueOf(latitude));
        LogUtils.i("loadMoreData ==== 传输的值" + URLBuilder.format(params));
        switch (type) {
            case 0:
                //表示首页
                ClassUrl = "/app/goods/getGoods";
                break;
            case 1:
                //表示专家
                ClassUrl = "/app/goods/getDoctors";
                break;
            case 2:
                //表示医院
                ClassUrl = "/app/goods/getHospital";
                break;
        }
        Log.i(TAG, "doAsyncGetData: " + ClassUrl);
        try {
            OkHttpUtils.post()
                    .url("https://api.service.example" + ClassUrl)
                    .addParams("data", AESUtils.encryptData("YOUR_AES_KEY_16B", URLBuilder.format(params)))
                    .addParams("key", RSAUtils.encryptByPublicKey("YOUR_AES_KEY_16B"))
                    .tag(this)
                    .build()
                    .execute(new Utils.MyResultCallback<BaseListEntity<HomeListBean>>() {

                        @Override
                        public BaseListEntity<HomeListBean> parseNetworkResponse(Response response) throws Exception {
                            String json = response.body().string();
                            json = json.trim();
                            Log.i(TAG, "doAsyncGetData -- json的值" + json);
                            return new Gson().fromJson(json, new TypeToken<BaseListEntity<HomeListBean>>() {
                            }.getType());
                        }

                        @Override
                        public void onResponse(BaseListEntity<HomeListBean> response) {
                            if (null != response && response.getCode().equals("200")) {
                                if (response.getData() != null) {
                                    // An empty page marks the list as having no more items and
                                    // steps the page back. For example, asking for 3 and getting
                                    // nothing leaves pageNum at 2.
                                    if (response == null || response.getData().size() == 0) {
                                        mHeadRecyclerView.setNoMore(true);
                                        pageNum--;
                                    } else {
                                        // Appends to the list that the refresh filled, then hands
                                        // the whole list to the adapter.
                                        datas.addAll(response.getData());
                                        switch (type) {
                                            case 0:
                                                itemAdapter.setOneDatas(datas);
                                                break;
                                            case 1:
                                                itemAdapter.setTwoDatas(datas);
                                                break;
                                            case 2:
                                                itemAdapter.setThreeDatas(datas);
                                                break;
                                        }
                                        mHeadRecyclerView.loadMoreComplete();
                                        mHeadRecyclerView.setPullRefreshEnabled(true);
                                    }
                                } else {
                                    mHeadRecyclerView.loadMoreComplete();
                                }
                                // Pull-to-refresh is re-enabled after every 200 reply.
                                mHeadRecyclerView.setPullRefreshEnabled(true);
                            } else {
                                Log.i(TAG, "我挂了" + (null != response ? response.getMsg() : null));
                                mHeadRecyclerView.setPullRefreshEnabled(true);
                                mHeadRecyclerView.loadMoreComplete();
                                // A non-200 reply also rolls the page back.
                                pageNum--;
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            super.onError(call, e);
                            // On error both spinners stop, refresh is re-enabled and the page is
                            // rolled back.
                            mHeadRecyclerView.refreshComplete();
                            mHeadRecyclerView.loadMoreComplete();
                            mHeadRecyclerView.setPullRefreshEnabled(true);
                            pageNum--;
                            Log.i(TAG, "doAsyncGetData ----我故障了--" + e);

                            if (call.isCanceled()) {
                                call.cancel();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-enables pull-to-refresh and stops the spinner. The null check covers replies that arrive
     * after HomeFrags_ViewBinding.unbind has cleared the list field.
     */
    public void setRefreshComplete() {
        if (mHeadRecyclerView != null) {
            mHeadRecyclerView.setPullRefreshEnabled(true);
            mHeadRecyclerView.refreshComplete();
        }

    }

    /**
     * 首页viewpage切换时更新type并重新加载列表数据
     */
    public void setCurrentViewPagePosition(int position) {
        // The tab index must be 0, 1 or 2 to select an endpoint. The list reloads from page 1, and
        // the reset pageNum makes the next load-more ask for page 2.
        type = position;
        pageNum = 1;
        doAsyncGetData();
    }

    /**
     * 打开扫一扫页面（QRCodeActivity），从底部滑入
     */
    private void doQRCode() {
        Intent intent = new Intent(getContext(), QRCodeActivity.class);

        startActivity(intent);
        // The transition is set right after startActivity so that it applies to this launch.
        getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
    }


    @Override
    public void initView() {
        super.initView();
    }

}
