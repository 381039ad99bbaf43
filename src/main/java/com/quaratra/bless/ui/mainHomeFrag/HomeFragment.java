/*
 * Runs the home page: it sets up a handler, the list adapter and linked scrolling, then checks
 * location permission to decide between a one-shot location fix and a stored city. Either way it
 * ends in refreshData, which loads the home top data for the current latitude and longitude into
 * the adapter. The fields latitude, longitude, city and useChosenCity are shared state: permission
 * callbacks, the city list result and the fix listener write them, and location() reads
 * useChosenCity to pick its mode. A delayed handler message ends each refresh, and onDestroy
 * clears pending handler work.
 */
package com.quaratra.bless.ui.mainHomeFrag;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.quaratra.bless.R;
import com.quaratra.bless.base.BaseFragment;
import com.quaratra.bless.base.MyApplication;
import com.quaratra.bless.base.http.HttpListBeanCallback;
import com.quaratra.bless.base.http.HttpUtils;
import com.quaratra.bless.entity.BaseEntity;
import com.quaratra.bless.entity.HomeDataBean;
import com.quaratra.bless.locationInfo.GmapLocation;
import com.quaratra.bless.ui.activity.AddListActivity;
import com.quaratra.bless.ui.activity.QRCodeActivity;
import com.quaratra.bless.ui.adapter.mainHomeAdapter.MainListAdapter;
import com.quaratra.bless.ui.adapter.mainHomeAdapter.helper.SyncScrollHelper;
import com.quaratra.bless.utils.IntentUtils;
import com.quaratra.praise.common_util.ToastUtils;
import com.quaratra.praise.view.customrecyclerview.ParentRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class HomeFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {
    private static final String TAG = "MainHomeFrag";
    /**
     * Message codes handled in initHandler: 0 ends a refresh and resets the tabs, 1 tells the
     * adapter its tabs are loaded.
     */
    private static final int MSG_TYPE_REFRESH_FINISHED = 0;
    private static final int MSG_TYPE_TABS_LOADED = 1;

    @BindView(R.id.main_back_img1) ImageView ivBannerHeadBg;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.main_toolbar) ConstraintLayout mainToolbar;  //Toolbar
    @BindView(R.id.main_recycler_view) ParentRecyclerView mainRecyclerView;   //首页RecyclerView
    @BindView(R.id.main_refresh_layout) SmartRefreshLayout refreshLayout;   //刷新控件
    /**
     * Built in initHandler, and every path that posts to it expects it to exist already.
     */
    private Handler uiHandler;   //使用异步更新页面
    private MainListAdapter listAdapter; //首页适配器
    /**
     * Fallback coordinates and city used by refreshData until a location fix, a city choice or a
     * saved city overwrites them.
     */
    private double longitude = 113.625368;
    private double latitude = 34.746599;
    private String city = "郑州市";
    /**
     * Location permissions checked and requested under RC_CAMERA_AND_LOCATION.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Permissions needed before the QR scanner opens, requested under RC_SCAN.
     */
    protected String[] scanPermissions={
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final int PERMISSON_REQUESTCODE = 0;
    String PERMISSION_STORAGE_MSG = "请授予所需的权限，否则影响该功能的使用";
    /**
     * True until the first permission check that finds no location permission. That first check
     * loads the saved city instead of prompting, and later checks prompt.
     */
    private boolean isFirst = true;
    /**
     * Picks location()'s mode: true shows city and reloads with the stored coordinates, false
     * starts a fix. The first unprompted check and a city list result set it true, and a granted
     * location permission sets it false.
     */
    private boolean useChosenCity = false;
    /**
     * Failed fixes since the last scheduled city list. Only the step from 0 to 1 schedules the
     * list, and the scheduled task resets the count to 0.
     */
    int failedFixCount = 0;

    private static final int RC_CAMERA_AND_LOCATION = 123;
    private static final int RC_SCAN = 124;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
            // Restores the toolbar colour each time the fragment is shown again. Hiding it changes
            // nothing.
            if (!hidden)
                setToolBarColor(getActivity(), !hidden);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // The handler and adapter are created first, because the refresh listener, the permission
        // check and location() post messages and call setData on them.
        initHandler();
        initAdapter();
        //创建线性布局
        mainRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //同步联动处理
        SyncScrollHelper syncScrollHelper = new SyncScrollHelper(getActivity(), getmView());
        syncScrollHelper.initLayout();
        syncScrollHelper.syncRecyclerViewScroll(mainRecyclerView);
        mainRecyclerView.setParentRecyclerViewState(new ParentRecyclerView.ParentRecyclerViewState() {
            @Override
            public void viewShow() {
                Log.i(TAG, "viewShow: ");
            }

            @Override
            public void viewHide() {
                Log.i(TAG, "viewHide: ");
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新首页头部数据
                refreshData();
                //刷新Tabs数据
                MyApplication.isRefesh = true;
                // This 500 ms message stops the refresh spinner whether or not the request has
                // answered.
                uiHandler.sendEmptyMessageDelayed(MSG_TYPE_REFRESH_FINISHED, 500);
            }
        });

        testPermissionRequest();
    }

    private void startLocation() {
        try {
            // Wraps location() so that its checked exception is only logged.
            location();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "initView: " + e.toString());
        }
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_main_home_;
    }

    /**
     * EasyPermissions calls this method again once all RC_CAMERA_AND_LOCATION permissions are
     * granted.
     */
    @AfterPermissionGranted(RC_CAMERA_AND_LOCATION)
    public void testPermissionRequest() {
        if (EasyPermissions.hasPermissions(requireActivity(), needPermissions)) {
            // useChosenCity is left as it is here, so a city chosen earlier is still shown instead
            // of a fix.
            startLocation();
        } else {
            // On the first call without permission, nothing is requested. The saved city is shown
            // and data loads with its saved coordinates, or with the fixed fallback if it is empty.
            if (isFirst) {
                isFirst = false;
                city = mUtils.getCity();
                if (TextUtils.isEmpty(city))
                    city = "郑州市";
                else {
                    // The coordinates are saved as strings, so they are parsed back to doubles.
                    latitude = Double.parseDouble(mUtils.getLatitude());
                    longitude = Double.parseDouble(mUtils.getLongitude());
                }
                useChosenCity = true;
                try {
                    location();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Second and later checks without permission prompt the user and clear the saved
                // first-location flag. A later tv_location click reads that flag and opens the
                // city list.
                EasyPermissions.requestPermissions(getActivity(), PERMISSION_STORAGE_MSG,
                        RC_CAMERA_AND_LOCATION, needPermissions); //最后两个个是String[]数组和请求码
                mUtils.saveIsFirstLocation(false);
            }
        }
    }

    @AfterPermissionGranted(RC_SCAN)
    public void scanPermissionRequest(){
        // EasyPermissions calls this method again after the scan permissions are granted, so the
        // scanner then opens.
        if (EasyPermissions.hasPermissions(requireActivity(), scanPermissions)) {
            goScan();
        }else{
            EasyPermissions.requestPermissions(getActivity(), PERMISSION_STORAGE_MSG,
                    RC_SCAN, scanPermissions); //最后两个个是String[]数组和请求码
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and the matching @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,this);
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
            // A granted scan request is answered by scanPermissionRequest (@AfterPermissionGranted).
            if (requestCode==RC_CAMERA_AND_LOCATION){
                // Leaves chosen-city mode so the new permission is used for a real fix.
                useChosenCity = false;
                startLocation();
            }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A location denial still runs startLocation, and the current useChosenCity flag decides
        // whether it uses the stored city or tries a fix.
        if (requestCode == RC_CAMERA_AND_LOCATION)
            startLocation();
        else
        ToastUtils.showToast(getActivity(),"权限呗拒绝，无法开启扫码");
    }

    @OnClick({R.id.main_search_layout,R.id.advisory_layout,R.id.tv_location})
    public void onViewClicked(View view){
        // The view binding class routes all three clicks here.
        switch (view.getId()){
            case R.id.main_search_layout:
                IntentUtils.IntentToSearch(getContext(),"1");
                break;
            case R.id.advisory_layout:
                scanPermissionRequest();
                break;
            case R.id.tv_location:
                // While the saved first-location flag is set, a tap reruns the permission check.
                // Once a prompt has cleared the flag, taps open the city list.
                if (mUtils.getIsFirstLocation()) {
                    //当前处于首次定位情况
                    testPermissionRequest();
                } else {
                    //当前处于软件权限设置界面,直接跳转到城市选择
                    goCityList();
                }
                break;
        }
    }

    private void goScan() {
        // Scanning needs a logged-in user; otherwise the login screen opens.
        if (mUtils.isLogin()) {
            startActivity(new Intent(getContext(), QRCodeActivity.class));
            getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
        }else{
            IntentUtils.IntentToLogin(getContext());
        }
    }

    private void goCityList() {
            // 0x4000 is one of the two codes that onActivityResult accepts.
            intent = new Intent(getContext(), AddListActivity.class);
            startActivityForResult(intent,0x4000);
    }
    /**
     * Holds the last city list intent; only goCityList assigns it.
     */
    Intent intent;
    /**
     * 接受城市列表界面传递过来的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepted when the request code matches or the result code is RESULT_CITY, but only with a
        // non-empty city extra. Missing coordinate extras become 0.
        if ((requestCode == 0x4000 || resultCode == AddListActivity.RESULT_CITY)&&data!=null&&data.getStringExtra("city")!=null&&!data.getStringExtra("city").equals("")) {
            useChosenCity = true;
            latitude = data.getDoubleExtra("latitude", 0);
            longitude = data.getDoubleExtra("longitude", 0);
            Log.i(TAG, "onActivityResult: " + latitude + " longitude : " + longitude);
            city = data.getStringExtra("city");
            // The choice is saved so that the first unprompted permission check in a later session
            // reloads this city and its coordinates.
            mUtils.saveLatitude(String.valueOf(latitude));
            mUtils.saveLongitude(String.valueOf(longitude));
            mUtils.saveCity(city);
            try {
                // useChosenCity is now true, so location() only shows the city and reloads; no fix
                // is started.
                location();
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, "onActivityResult: " + e.toString());
            }
        }
    }

    //刷新数据
    private void refreshData() {
        //异步加载首页顶部数据
        HttpUtils.doAsyncHomeTopData(String.valueOf(latitude),String.valueOf(longitude), new HttpListBeanCallback() {
            @Override
            public void onSuccess(int code, String message, String jsonData) {
                // The body is parsed as BaseEntity<HomeDataBean>. The adapter gets it only when
                // code is 200; otherwise the list keeps its previous data.
                Type type = new TypeToken<BaseEntity<HomeDataBean>>() {
                }.getType();
                BaseEntity<HomeDataBean> homeDataBean = new Gson().fromJson(jsonData, type);
                if (code == 200) {
                    listAdapter.setData(homeDataBean);
                    // Setting the adapter again after setData rebinds the whole list to the new
                    // data.
                    mainRecyclerView.setAdapter(listAdapter);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // Errors go only to the base callback, and the list keeps what it showed.
                super.onError(call, e);
            }
        });
    }

    /**
     * Two modes, chosen by useChosenCity: show the stored city and reload, or start a one-shot
     * location fix.
     */
    private void location() throws Exception {
        // Reloads with the stored latitude and longitude. The same 500 ms message as
        // pull-to-refresh ends any refresh state.
        if (useChosenCity) {
            tvLocation.setText(city);
            MyApplication.isRefesh = true;
            uiHandler.sendEmptyMessageDelayed(MSG_TYPE_REFRESH_FINISHED, 500);
            refreshData();
        } else {
            // On success the listener overwrites and saves the coordinates, then reloads. The
            // label shows the city from the fix, and the city field is left unchanged.
            GmapLocation.getInstance().startSingleLocation(MyApplication.getContext())
                    .setOnLocationListener(new GmapLocation.onAMapLocationListener() {
                        @Override
                        public void getAMapLocation(AMapLocation aMapLocation) {
                            Log.i(TAG, "getAMapLocation: " + aMapLocation.getErrorCode());
                            // a fix that answers after the page is gone has no page to show it on
                            if (!isAdded())
                                return;
                            if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                                longitude = aMapLocation.getLongitude();
                                latitude = aMapLocation.getLatitude();
                                tvLocation.setText(aMapLocation.getCity());
                                mUtils.saveLatitude(String.valueOf(latitude));
                                mUtils.saveLongitude(String.valueOf(longitude));
                                mUtils.saveLocAddress(aMapLocation.getAddress());
                                //刷新首页头部数据
                                refreshData();
                                Log.i(TAG, "location: longitude =====  " + mUtils.getLongitude() + "  === latitude  ===" + mUtils.getLatitude() + "=== city =====" + aMapLocation.getCity() + " Address " + aMapLocation.getAddress());
                            } else {
                                // 定位失败时延迟跳转到城市选择
                                failedFixCount++;
                                // Example: two failures within 2.5 s raise the count to 2, but
                                // only the first one scheduled the city list. After it runs, the
                                // count is 0 again.
                                if (failedFixCount == 1) {
                                    // Waits 2.5 s before opening the city list after a failed fix;
                                    // onDestroy drops it.
                                    uiHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            goCityList();
                                            failedFixCount = 0;
                                        }
                                    }, 2500);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // the delayed city list and messages would reach a page that is gone
        uiHandler.removeCallbacksAndMessages(null);
    }

    //初始化Handler
    private void initHandler() {
        // Handler(Callback) binds to the looper of the thread running initData. Returning false
        // passes the message on to Handler's own handleMessage, which does nothing here.
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == MSG_TYPE_REFRESH_FINISHED) {
                    // Marks the tabs as not loaded so the adapter loads them again, and sets
                    // isRefesh for that reload.
                    refreshLayout.finishRefresh();
                    //设置tabs flag
                    listAdapter.setTabsLoaded(false);
                    //重新加载tabs数据
                    MyApplication.isRefesh = true;
                } else if (msg.what == MSG_TYPE_TABS_LOADED){
                    if(listAdapter!=null)
                        listAdapter.onTabsLoaded();
                }
                return false;
            }
        });
    }
    //初始化适配器
    private void initAdapter() {
        // The adapter gets the fragment, the banner background and the toolbar, so it has to be
        // built after the views are bound.
        listAdapter = new MainListAdapter(HomeFragment.this, ivBannerHeadBg,mainToolbar);
        listAdapter.setLoadingTabsListener(new MainListAdapter.LoadingTabsListener() {
            @Override
            public void invoke() {
                // The adapter calls this when it starts loading tabs. onTabsLoaded follows 800 ms
                // later through the handler.
                uiHandler.sendEmptyMessageDelayed(MSG_TYPE_TABS_LOADED,800);
            }
        });
    }
}
