/*
 * Shows the home screen as a two-column grid with pull-to-refresh and load-more. One request fills
 * the adapter's top block and another fills a paged list of goods. initData builds the adapter and
 * listeners, then starts a refresh. Each pull waits 500 ms, resets to page 1 and sends both
 * requests, while each load-more raises pageNum and appends the next page to datas. The
 * coordinates sent with the top request come from a one-shot location fix or from a city picked in
 * AddListActivity, and either one reloads the top block.
 */
package com.quaratra.bless.ui.mainHomeFrag;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.quaratra.bless.R;
import com.quaratra.bless.base.BaseFragment;
import com.quaratra.bless.base.MyApplication;
import com.quaratra.bless.base.http.HttpListBeanCallback;
import com.quaratra.bless.base.http.HttpUtils;
import com.quaratra.bless.entity.BaseEntity;
import com.quaratra.bless.entity.BaseListEntity;
import com.quaratra.bless.entity.GoodBean;
import com.quaratra.bless.entity.HomeDataBean;
import com.quaratra.bless.locationInfo.GmapLocation;
import com.quaratra.bless.ui.activity.AddListActivity;
import com.quaratra.bless.ui.activity.QRCodeActivity;
import com.quaratra.bless.ui.adapter.homeListAdapter.MainHomeAdapter;
import com.quaratra.bless.utils.IntentUtils;
import com.quaratra.praise.common_util.AuthorUtils;
import com.quaratra.praise.common_util.LogUtils;
import com.quaratra.praise.common_util.ToastUtils;
import com.quaratra.praise.itemDecoration.SpacesItemDecoration;
import com.quaratra.praise.view.ProgressLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MainHomeFrag extends BaseFragment {

    @BindView(R.id.progress_layout)
    ProgressLayout mProgressLayout;

    @BindView(R.id.main_search_layout)
    ConstraintLayout searchBarLayout;
    @BindView(R.id.xrecyclerView)
    XRecyclerView mHeadRecyclerView;
    private GridLayoutManager gridLayoutManager;
    private MainHomeAdapter mainHomeAdapter;
    private static final String TAG = "MainHomeFrag";
    /**
     * Only permission results carrying this request code reach the branch in
     * onRequestPermissionsResult that can open the QR scanner.
     */
    private static final int PERMISSON_REQUESTCODE = 0;
    @BindView(R.id.frag_home_v_head)
    View vHead;
    @BindView(R.id.ll_home_top_tablayout)
    RelativeLayout llTop;
    /**
     * Goods rows for the grid: doAsyncGetData replaces its contents, loadMoreData appends to it
     * and calls notifyDataSetChanged without calling setDatas again, and the item click listener
     * indexes into it.
     */
    List<GoodBean> datas = new ArrayList<>();
    /**
     * One-based page number sent as a string to getHomeGoodList; onRefresh sets it to 1,
     * onLoadMore raises it before requesting, and several load-more failure paths lower it again.
     */
    int pageNum = 1;
    private int mHeight;
    private float toolbarHeight;
    private int tempY;

    private int statusBarHeight;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    /**
     * Both stay 0 until a successful location fix or an accepted city result sets them;
     * refreshData sends them as strings.
     */
    private double latitude;
    private double longitude;
    private String city;

    @Override
    public int initLayoutId() {
        return R.layout.fragment_main_home;
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void initData() {
        super.initData();
        // refresh() starts a pull at once, and that pull's delayed callbacks use mainHomeAdapter,
        // so the adapter must already exist.
        initAdapter();
        refresh();
        // The scroll listener reads these sizes; toolbarHeight is 50 dp converted to pixels for
        // this screen's density.
        statusBarHeight = DensityUtil.getStatusBarHeight(getActivity());
        toolbarHeight = DensityUtil.dp2px(getContext(), 50);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // setToolBarColor runs only when the fragment is shown again, so its argument is always
        // true here and hiding the fragment leaves the toolbar untouched.
        if (!hidden){
            setToolBarColor(getActivity(), !hidden);
        }
    }

    private void initAdapter() {

        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mHeadRecyclerView.setLayoutManager(gridLayoutManager);

        //代码中设置动画
        mHeadRecyclerView.setRefreshProgressStyle(22);
        mHeadRecyclerView.setLoadingMoreProgressStyle(2);

        mainHomeAdapter = new MainHomeAdapter(this, mUtils);
        mHeadRecyclerView.setHasFixedSize(true);

        // A failure to start location is only logged, so the rest of the grid setup still runs and
        // requests go out with whatever coordinates are stored.
        try {
            location();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "initView: " + e.toString());
        }

        mHeadRecyclerView.addItemDecoration(new SpacesItemDecoration(dip2px(10), dip2px(7), Color.TRANSPARENT, 4));
        // The listener removes itself on the first layout pass, once vHead has a measured height,
        // and stores in mHeight how far the dis150 dimension exceeds it, e.g. 450 px minus a 180
        // px head gives 270.
        vHead.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                vHead.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mHeight = Math.round(getResources().getDimension(R.dimen.dis150) - vHead.getHeight());
            }
        });

        mHeadRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                //滚动的距离,一直累加没有数目限制
                int scrollDistance = recyclerView.computeVerticalScrollOffset();
                int startY = statusBarHeight + DensityUtil.dp2px(getContext(), 50);
                float maxDistance = statusBarHeight + toolbarHeight;
                //距离重合时布局显示时的最大距离
                float overlapMaxDis = (maxDistance - startY);
                float alpha = 1f - scrollDistance / 2 / overlapMaxDis;

                if (alpha < 0) {
                    alpha = -1;
                }else if (alpha == 0){
                    alpha = 0;
                }else {
                    alpha = 1;
                }

            }
        });

        // Adapter positions are offset by 4 from datas indices, so a click on position 4 opens
        // datas.get(0) and position 9 opens datas.get(5).
        mainHomeAdapter.setOnItemClickListener(new MainHomeAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                IntentUtils.IntentToGoodsDetial(getContext(),datas.get(position - 4).productId,view);
            }
        });
    }

    /**
     * Converts dp to pixels with the display density and truncates toward zero, e.g. 7 dp at
     * density 2.75 is 19.25 px and returns 19.
     */
    public int dip2px(float dipValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, getResources().getDisplayMetrics());
    }

    //刷新
    private void refresh() {
        // Both callbacks post their work 500 ms later on a Handler bound to the current thread's
        // looper.
        mHeadRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                pageNum = 1;

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // A pull reloads both the top block and page 1 of the goods; only
                        // refreshData's callbacks end the refresh spinner.
                        refreshData();
                        doAsyncGetData();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {

                // The page is advanced before the request, and loadMoreData steps it back on the
                // paths that append nothing.
                pageNum++;

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        loadMoreData();
                    }
                }, 500);
            }
        });

        // The listener is set above, so this call runs onRefresh and starts the first load without
        // a user pull.
        mHeadRecyclerView.refresh();
    }

    /**
     * Requests the page in pageNum, which is 1 after a pull. On HTTP 200 the parsed rows replace
     * datas, and any other status hands the adapter the list unchanged.
     */
    private void doAsyncGetData(){
        HttpUtils.getHomeGoodList(String.valueOf(pageNum), null, null, null, new HttpListBeanCallback() {
            @Override
            public void onSuccess(int statusCode, String message, String body) {
                Log.i(TAG, "onSuccess: " + body);
                if (statusCode == 200) {

                    BaseListEntity<GoodBean> data = new Gson().fromJson(body, new TypeToken<BaseListEntity<GoodBean>>() {
                    }.getType());

                    datas.clear();
                    datas.addAll(data.getData());
                    mainHomeAdapter.setDatas(datas);

                } else {
                    mainHomeAdapter.setDatas(datas);
                }
            }
        });
    }

    /**
     * Appends the page in pageNum to datas. A non-empty list is appended and the load-more footer
     * is closed, while an empty list calls setNoMore. The empty, error-code, unparsed-body and
     * non-200 paths decrement pageNum, e.g. a failed request for page 3 leaves pageNum at 2, so
     * the next load-more asks for page 3 again.
     */
    private void loadMoreData() {
        HttpUtils.getHomeGoodList(String.valueOf(pageNum), null, null, null, new HttpListBeanCallback() {
            @Override
            public void onSuccess(int statusCode, String message, String body) {
                Log.i(TAG, "loadMoreData onSuccess: " + body);

                // The body is parsed before the status is checked, so a null result is only
                // examined inside the 200 branch.
                BaseListEntity<GoodBean> data = new Gson().fromJson(body, new TypeToken<BaseListEntity<GoodBean>>() {
                }.getType());

                if (statusCode == 200) {
                    if (data != null) {
                        if (data.getCode().equals("200")) {
                            if (data.getData() != null) {
                                if (data.getData().size() != 0) {
                                    datas.addAll(data.getData());
                                    mainHomeAdapter.notifyDataSetChanged();
                                    mHeadRecyclerView.loadMoreComplete();
                                    
                                } else if (data.getData().size() == 0) {
                                    mHeadRecyclerView.setNoMore(true);
                                    pageNum--;
                                }
                            }
                        } else {
                            ToastUtils.showToast(getContext(), message);
                            pageNum--;
                            mHeadRecyclerView.loadMoreComplete();
                        }
                    } else {
                        ToastUtils.showToast(getContext(), message);
                        pageNum--;
                        mHeadRecyclerView.loadMoreComplete();
                    }
                    // Pulling is re-enabled after every HTTP 200 reply, whatever code the body
                    // carries.
                    mHeadRecyclerView.setPullRefreshEnabled(true);
                    
                } else {
                    pageNum--;
                    mHeadRecyclerView.loadMoreComplete();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // Both the refresh and the load-more indicators are ended, because this callback
                // does not know which one started the request.
                super.onError(call, e);
                mHeadRecyclerView.refreshComplete();
                mHeadRecyclerView.loadMoreComplete();
                mHeadRecyclerView.setPullRefreshEnabled(true);
                
                // A cancelled call only logs. Otherwise, for any page past the first, the user
                // sees a network-failure toast and pageNum goes back to the page last loaded.
                if (call.isCanceled()) {
                    LogUtils.i("我进入到加载更多cancel了");
                    call.cancel();
                } else {
                    if (pageNum != 1) {
                        LogUtils.i("加载更多的Log");
                        ToastUtils.showToast(getActivity(), "网络故障,请稍后再试");
                        pageNum--;
                    }
                }
            }
        });
    }

    /**
     * Fetches the top block for the stored coordinates. On HTTP 200 the adapter gets it and the
     * content view is shown. On a network error, the progress layout shows an error view whose
     * click starts a new pull. Each pull, each successful location fix and each accepted city
     * result call it.
     */
    private void refreshData() {
        // Until a fix or a city choice arrives, both are sent as "0.0".
        HttpUtils.doAsyncHomeTopData(String.valueOf(latitude),String.valueOf(longitude), new HttpListBeanCallback() {
            @Override
            public void onSuccess(int statusCode, String message, String body) {

                BaseEntity<HomeDataBean> data = new Gson().fromJson(body, new TypeToken<BaseEntity<HomeDataBean>>() {
                }.getType());
                if (statusCode == 200) {

                    mainHomeAdapter.setData(data);
                    // attached once its data exists: the rows read it when they are created
                    mHeadRecyclerView.setAdapter(mainHomeAdapter);
                    mProgressLayout.showContent();
                    setRefreshComplete();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                mProgressLayout.showNetError(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mHeadRecyclerView.refresh();
                    }
                });
                setRefreshComplete();
            }
        });
    }

    //高德定位
    private void location() throws Exception {

        // Requests a single fix with the application context, and the result arrives later through
        // the listener. On success the coordinates and the city label are updated and the top
        // block is reloaded. On failure only the error code and detail are logged, and the stored
        // coordinates stay as they were.
        GmapLocation.getInstance().startSingleLocation(MyApplication.getContext())
                .setOnLocationListener(new GmapLocation.onAMapLocationListener() {
                    @Override
                    public void getAMapLocation(AMapLocation aMapLocation) {
                        //Latitude（lat）：纬度标识   Longitude（lon）：经度标识
                        if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                            Log.i(TAG, "签到成功，签到经纬度：(" + aMapLocation.getLatitude() + ","+aMapLocation.getLongitude()+")");

                            latitude = aMapLocation.getLatitude();
                            longitude = aMapLocation.getLongitude();

                            tvLocation.setText(aMapLocation.getCity());

                            refreshData();
                        } else {
                            //输出错误码和定位详情
                            Log.e("AMap", "签到定位失败，错误码：" + aMapLocation.getErrorCode() + ", " + aMapLocation.getLocationDetail());
                        }
                    }
                });
    }


    /**
     * The null check covers network callbacks that arrive after the view binding has set
     * mHeadRecyclerView to null.
     */
    public void setRefreshComplete() {
        if (mHeadRecyclerView != null) {
            mHeadRecyclerView.setPullRefreshEnabled(true);
            mHeadRecyclerView.refreshComplete();
        }
    }


    /**
     * Changed only by onRequestPermissionsResult, which sets it from AuthorUtils.verifyPermissions
     * on the grant results.
     */
    private boolean isNeedCheck  = true;

    /**
     * One handler serves three views, chosen by id. Search opens the search screen with "1", the
     * scanning view opens AddListActivity for a result under request code 0x4000, and the advisory
     * view goes through the permission check to the QR scanner.
     */
    @OnClick({R.id.main_search_layout, R.id.scanning_layout, R.id.advisory_layout})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.main_search_layout:
                IntentUtils.IntentToSearch(getContext(),"1");

                break;
            case R.id.scanning_layout:
                startActivityForResult(new Intent(getContext(), AddListActivity.class),0x4000);
                break;

            case R.id.advisory_layout:

                startQrCode();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Either the request code or the result code RESULT_CITY is enough to accept the result. A
        // missing or empty city discards it.
        if (requestCode == 0x4000 || resultCode == AddListActivity.RESULT_CITY) {
            if (data != null && data.getStringExtra("city") != null && !data.getStringExtra("city").equals("")) {

                // Missing coordinates default to 0. The coordinates are saved as strings through
                // mUtils, the city is shown, and the top block is reloaded for that place.
                latitude = data.getDoubleExtra("latitude", 0);
                longitude = data.getDoubleExtra("longitude",0);
                city = data.getStringExtra("city");

                //向用户首选项中设置经纬度
                mUtils.saveLatitude(String.valueOf(latitude));
                mUtils.saveLongitude(String.valueOf(longitude));
                tvLocation.setText(city);
                refreshData();

            }
        }
    }

    /**
     * startQrCode opens the scanner only when AuthorUtils.checkPermissions accepts this whole
     * array.
     */
    protected String[] needPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private void startQrCode() {

        // The new instance is not kept; the check below is a static call on AuthorUtils.
        new AuthorUtils(getContext());
        //动态权限申请
        if (AuthorUtils.checkPermissions(needPermissions)) {
            doQRCode();
        } else {
            // Without the permissions nothing is opened, and the user only gets a toast asking to
            // enable them.
            ToastUtils.showToast(getContext(), "请开启您的权限");
        }
    }

    private void doQRCode() {
        Intent intent = new Intent(getContext(), QRCodeActivity.class);

        startActivity(intent);
        // The custom enter and exit animations must be set right after startActivity to apply to
        // this transition.
        getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The scanner opens only for this request code and only when verifyPermissions accepts the
        // grant results.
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

}
