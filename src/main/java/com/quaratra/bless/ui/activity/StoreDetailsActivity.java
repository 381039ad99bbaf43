/*
 * Shows one shop's details in a scrolling list backed by StoreDetailAdapter, loading them by the
 * "shopId" extra through HttpUtils at start and on each pull-to-refresh. initView routes the
 * adapter's item, navigation, collect and call-up callbacks back into this activity and fades the
 * toolbar in as the list scrolls; initData then starts the first fetch. The fetched
 * StoreDetailBean is kept in data, which the click handlers index into and the call dialog reads
 * for its phone number. Calling goes through an EasyPermissions check for READ_PHONE_STATE: when
 * granted the call dialog opens, and when denied a toast is shown.
 */
package com.quaratra.bless.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaratra.bless.R;
import com.quaratra.bless.base.BaseActivity;
import com.quaratra.bless.base.http.HttpBeanCallback;
import com.quaratra.bless.base.http.HttpUtils;
import com.quaratra.bless.entity.BaseEntity;
import com.quaratra.bless.entity.StoreDetailBean;
import com.quaratra.bless.ui.adapter.StoreDetailAdapter;
import com.quaratra.bless.utils.ActivityUtil;
import com.quaratra.bless.utils.IntentUtils;
import com.quaratra.praise.common_util.LogUtils;
import com.quaratra.praise.common_util.ToastUtils;
import com.quaratra.praise.widget.dialog.CustomNormalContentDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.net.URISyntaxException;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Observer;

public class StoreDetailsActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, StoreDetailAdapter.onItemClickListener, StoreDetailAdapter.onNavItemClickListener, StoreDetailAdapter.onColletItemClickListener {
    @BindView(R.id.frag_home_v_head)
    View vHead;
    @BindView(R.id.im_return)
    ImageView imReturn;
    @BindView(R.id.goods_detial_rl_return)
    RelativeLayout goodsDetialRlReturn;
    @BindView(R.id.goods_detial_rl_share)
    RelativeLayout goodsDetialRlShare;
    @BindView(R.id.tv_good_detail_title)
    TextView tvGoodDetailTitle;
    @BindView(R.id.rl_toolbar_all)
    RelativeLayout rlToolbarAll;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshlayout)
    SmartRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    /**
     * Sum of every dy passed to onScrolled, used as the list's scroll offset from the top to drive
     * the toolbar fade.
     */
    private int tempY;
    /**
     * Set once after the first layout to the dis150 dimension minus the head view's height, and 0
     * until then.
     */
    private int mHeight;//toolbar 渐变 临界点
    private StoreDetailAdapter storeDetailAdapter;
    String shopId;
    private static final int RC_CAMERA_AND_LOCATION = 123;

    /**
     * Latest StoreDetailBean from a fetch that returned code 200; null until one arrives.
     */
    private StoreDetailBean data;
    String[] perms = {Manifest.permission.READ_PHONE_STATE};
    String PERMISSION_STORAGE_MSG = "请授予所需的权限，否则影响该功能的使用";
    private String TAG = "StoreDetailActivity";


    @Override
    protected int getContentView() {
        return R.layout.activity_store_detail;
    }

    @Override
    protected void initView() {
        // Registers in ActivityUtil's list so onItemClick can trim older instances; onDestroy
        // removes it again.
        ActivityUtil.addActivity(this);
        hideTitle();
        transTitle(vHead);
        // Put by onItemClick when one shop page opens another, and passed unchanged to every
        // fetch.
        shopId = getIntent().getStringExtra("shopId");
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        ViewTreeObserver vto = vHead.getViewTreeObserver();
        storeDetailAdapter = new StoreDetailAdapter(this, mUtils);
        mRecyclerView.setAdapter(storeDetailAdapter);
        storeDetailAdapter.setOnItemClickListener(this);
        storeDetailAdapter.setOnNavItemClickListener(this);
        storeDetailAdapter.setOnColletItemClickListener(this);
        // The call-up button passes through the permission check before any dialog is shown.
        storeDetailAdapter.setOnCallUpClickListener(new StoreDetailAdapter.onCallUpClickListener() {
            @Override
            public void onItemClick() {
                testPermissionRequest();
            }
        });
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first keeps mHeight from being recomputed on every later
                // layout pass.
                vHead.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Example: with dis150 at 150 px and a head 50 px tall, mHeight is 100, so the
                // toolbar becomes fully opaque after 100 px of scroll.
                mHeight = Math.round(getResources().getDimension(R.dimen.dis150) - vHead.getHeight());
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                tempY += dy;
                LogUtils.i("tempY的值" + tempY);
                // At or above the top, the toolbar, title and head are fully transparent and the
                // return button's own background is fully opaque.
                if (tempY <= 0) {
                    tvGoodDetailTitle.setTextColor(Color.argb(0, 255, 255, 255));
                    vHead.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    rlToolbarAll.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    imReturn.getBackground().setAlpha(255);
                } else if (tempY > 0 && tempY < mHeight) {
                    // The float cast avoids integer division, which would give 0 for every tempY
                    // below mHeight. Example: mHeight 100 and tempY 40 give scale 0.4 and alpha
                    // 102, so the toolbar is drawn at 102/255 and the return background at 153.
                    float scale = (float) tempY / mHeight;
                    float alpha = (255 * scale);
                    //toolbar背景和标题随滑动渐显，返回按钮背景渐隐
                    vHead.setBackgroundColor(Color.argb((int) alpha, 235, 57, 57));
                    rlToolbarAll.setBackgroundColor(Color.argb((int) alpha, 235, 57, 57));
                    tvGoodDetailTitle.setTextColor(Color.argb((int) alpha, 255, 255, 255));
                    imReturn.getBackground().setAlpha(255 - (int) alpha);
                } else {
                    //否则就全部都是需要的颜色了
                    tvGoodDetailTitle.setTextColor(getResources().getColor(R.color.white));
                    // Reached once tempY is at least mHeight, and also for any positive scroll
                    // while mHeight is still 0 before the first layout.
                    rlToolbarAll.setBackgroundColor(getResources().getColor(R.color.CE8_3C_3C));
                    vHead.setBackgroundColor(getResources().getColor(R.color.CE8_3C_3C));
                    imReturn.getBackground().setAlpha(0);
                }


            }
        });
    }

    @AfterPermissionGranted(RC_CAMERA_AND_LOCATION)
    public void testPermissionRequest() {
        // When the permission is already held, the dialog opens at once; before any data has
        // loaded, the phone is null and showCallDialog shows its no-number toast instead.
        if (EasyPermissions.hasPermissions(this, perms)) {
// Have permission, do the thing!
            showCallDialog(data == null ? null : data.shopPhone);
        } else {
// Ask for one permission
            EasyPermissions.requestPermissions(this, PERMISSION_STORAGE_MSG, RC_CAMERA_AND_LOCATION, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which routes it to onPermissionsGranted or
        // onPermissionsDenied and, on grant, to the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Uses the same null guard on data as testPermissionRequest.
        showCallDialog(data == null ? null : data.shopPhone);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtils.showToast(StoreDetailsActivity.this, "你已经拒绝了相关的权限");
    }

    /**
     * Holds the single call dialog; it is null before the first call and after dismissDialog.
     */
    CustomNormalContentDialog mDialog;

    /**
     * 拨打电话弹窗
     *
     * @param contactTel 显示的电话号码
     */
    private void showCallDialog(final String contactTel) {
        // A null or empty number stops here with a toast, so no dialog and no dial intent are
        // built without a number.
        if (TextUtils.isEmpty(contactTel)) {
            ToastUtils.showToast(StoreDetailsActivity.this, "无法获取联系电话，请检查网络稍后再试");
            return;
        }
        // The existing dialog is reused while it is held, and the isShowing check keeps a repeat
        // call from showing it a second time.
        if (mDialog == null) {
            mDialog = new CustomNormalContentDialog(StoreDetailsActivity.this);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        // Texts and listeners are set after show and on every call, so a reused dialog carries the
        // number from the latest call.
        mDialog.getTvTitle().setText("客服热线");
        if (!TextUtils.isEmpty(contactTel)) {
            mDialog.getTvContent().setText("拨打" + contactTel + "热线，联系官方客服");
        }
        mDialog.getTvConfirm().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with "tel:" plus the number filled in and leaves
                // placing the call to the user.
                intent.setData(Uri.parse("tel:" + contactTel));
                startActivity(intent);
                dismissDialog();
            }
        });
        mDialog.getTvCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }

    /**
     * dismiss dialog
     */
    private void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            // Clearing the field makes the next showCallDialog build a new dialog instead of
            // reusing a dismissed one.
            mDialog = null;
        }
    }

    @Override
    protected void initData() {
        // Start-up and pull-to-refresh share this same request path.
        doAsyncGetStoreInfo();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                doAsyncGetStoreInfo();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtil.removeActivity(this);
    }

    @OnClick({R.id.goods_detial_rl_return})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.goods_detial_rl_return:
                onBackPressed();
                break;
        }
    }

    private void doAsyncGetStoreInfo() {
        // onError stops the refresh spinner, and onNext stops it whatever code came back;
        // onCompleted does nothing.
        HttpUtils.doAsyncGetStoreInfo(shopId, new Observer<BaseEntity<StoreDetailBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.i(TAG, "onError: " + e.toString());
             refreshLayout.finishRefresh();

            }

            @Override
            public void onNext(BaseEntity<StoreDetailBean> bean) {
                Log.i(TAG, "onNext: " + bean);
                // data and the adapter are replaced only for 200, so the click handlers and the call
                // dialog always read the shown data.
                if (Integer.valueOf(bean.getCode()) == 200) {
                    data = bean.getData();
                    storeDetailAdapter.setData(bean.getData());
                }
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void onItemClick(View v, int position) {
        // Opens another instance of this activity for the tapped shop; the adapter position minus
        // one is the index into data.shops.
        Intent intent = new Intent(this, StoreDetailsActivity.class);
        intent.putExtra("shopId", data.shops.get(position - 1).shopId);
        startActivity(intent);
        Log.i(TAG, "onItemClick: " + position + " ================ " + ActivityUtil.activityList.size());
        // removeOldActivity runs whenever ActivityUtil's list holds any entry, and initView has
        // added this instance to that list.
        if (ActivityUtil.activityList.size() > 0) {
            ActivityUtil.removeOldActivity();
        }
    }

    @Override
    public void onNavItemClick(View v, int position) {
        // Unlike the item and collect callbacks, this position indexes data.shops directly,
        // without subtracting one.
        checkGaodeMap(data.shops.get(position).shopLatitude,data.shops.get(position).shopLongitude,data.shops.get(position).addressDetail);
    }

    /**
     * 跳转高德地图
     * @param shopLatitude
     * @param shopLongitude
     * @param name 地点名称
     */
    private void checkGaodeMap(double shopLatitude, double shopLongitude, String name){

        //先判断是否安装高德地图客户端
        if (isInstallApk(this, "com.autonavi.minimap")) {
            // Intent.getIntent parses the URI string into an intent; the place name is
            // Uri.encode'd so characters such as & or spaces cannot split the query, while the
            // coordinates are appended as plain doubles.
            try{
                //调用高德地图App端步骤:
                Intent intent =Intent.getIntent("androidamap://viewMap?sourceApplication=appname" +
                        "&poiname="+Uri.encode(name)+"&lat="+shopLatitude+
                        "&lon="+shopLongitude+"&dev=0");
                startActivity(intent);
            } catch (URISyntaxException e) {
                // A malformed URI is only logged here, and the user sees no message.
                Log.e("intent", e.getMessage());
            }
        } else {
            //未安装则跳转应用市场
            ToastUtils.showToast(StoreDetailsActivity.this, "您尚未安装高德地图");
            Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        }
    }
    /**
     *
     * 检查手机上是否安装了指定的软件
     * @param context
     * @param packageName：应用包名
     * @return 是否已安装
     */
    public static boolean isInstallApk(Context context, String packageName ){
        //获取packagemanager
        PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        // Scans the installed packages in order, returning true at the first exact package-name
        // match and false when none matches or the list is empty.
        for (int i = 0; i < packageInfos.size(); i++) {
            if (packageInfos.get(i).packageName.equals(packageName))
                return true;
        }  return false;
    }

    @Override
    public void onColletItemClick(View v, int position) {
        // A user who is not logged in is sent to the login screen and no request is made.
        if (mUtils.isLogin()) {
            HttpUtils.doAsyncCollet(data.shops.get(position - 1).shopId, null, new HttpBeanCallback() {
                @Override
                public void onSuccess(int code, String msg, String jsonStr) {
                    // The flag is set to "1" only for code 200 and to "0" for any other code, not
                    // toggled; the server message is then toasted and the whole list redrawn.
                    if (code == 200) {
                        data.shops.get(position - 1).isCollection = "1";
                    } else {
                        data.shops.get(position - 1).isCollection = "0";
                    }
                    ToastUtils.showToast(StoreDetailsActivity.this, msg);
                    storeDetailAdapter.notifyDataSetChanged();
                }
            });
        } else IntentUtils.IntentToLogin(StoreDetailsActivity.this);
    }
}
