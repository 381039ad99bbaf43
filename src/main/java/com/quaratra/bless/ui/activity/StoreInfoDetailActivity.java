/*
 * Shows one shop's details in a vertical list, loaded over HTTP by the shop id passed in the
 * launching intent. Each load, either the first or a pull-to-refresh, replaces the adapter's data
 * only when the response code is 200. As the list scrolls, the header and toolbar fade from
 * transparent to red over a distance measured once after the first layout. The adapter's call
 * button first checks the phone-state permission through EasyPermissions. It then shows a dialog
 * that opens the dialer with the shop's phone number from the last successful load.
 */
package com.quaratra.bless.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaratra.bless.R;
import com.quaratra.bless.base.BaseActivity;
import com.quaratra.bless.base.http.HttpUtils;
import com.quaratra.bless.entity.BaseEntity;
import com.quaratra.bless.entity.StoreDetailBean;
import com.quaratra.bless.ui.adapter.StoreInfoDetailAdapter;
import com.quaratra.praise.common_util.LogUtils;
import com.quaratra.praise.common_util.ToastUtils;
import com.quaratra.praise.widget.dialog.CustomNormalContentDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Observer;

/**
 * Implements PermissionCallbacks so that EasyPermissions can report the result of the request made
 * in testPermissionRequest.
 */
public class StoreInfoDetailActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Read once in initView and reused by every refresh; if the extra is absent, it stays null and
     * is passed to the request as null.
     */
    String shopId;
    //最终显示的view的高度
    private int mHeight;
    /**
     * The running sum of every vertical scroll delta since the activity started, which
     * approximates how far the list has been scrolled from the top.
     */
    private int tempY;
    /**
     * Stays null until the first response with code 200; the call flow reads shopPhone from it.
     */
    private StoreDetailBean data;
    private LinearLayoutManager layoutManager;
    /**
     * Created lazily and set back to null on dismiss, so each call flow after a dismissal builds a
     * new dialog.
     */
    CustomNormalContentDialog mDialog;
    private static final int RC_CAMERA_AND_LOCATION = 123;

    @BindView(R.id.frag_home_v_head)
    View vHead;
    @BindView(R.id.im_return)
    ImageView imReturn;
    @BindView(R.id.goods_detial_rl_return)
    RelativeLayout goodsDetialRlReturn;
    @BindView(R.id.tv_good_detail_title)
    TextView tvGoodDetailTitle;
    @BindView(R.id.rl_toolbar_all)
    RelativeLayout rlToolbarAll;
    @BindView(R.id.goods_detial_rl_share)
    RelativeLayout goodsDetialRlShare;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshlayout)
    SmartRefreshLayout refreshLayout;

    private StoreInfoDetailAdapter storeDetailAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_store_info_detail;
    }

    @Override
    protected void initView() {
        hideTitle();
        transTitle(vHead);
        // Must run before initData, since doAsyncGetStoreInfo sends this id.
        shopId = getIntent().getStringExtra("shopId");

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        ViewTreeObserver vto = vHead.getViewTreeObserver();
        storeDetailAdapter = new StoreInfoDetailAdapter(this);
        mRecyclerView.setAdapter(storeDetailAdapter);

        // A tap on the adapter's call item always goes through the permission check first, never
        // straight to the dialog.
        storeDetailAdapter.setOnCallUpClickListener(new StoreInfoDetailAdapter.onCallUpClickListener() {
            @Override
            public void onItemClick() {
               testPermissionRequest();
            }
        });

        //获取高度
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so mHeight is computed only once, after the first
                // layout. For example, if dis150 resolves to 450 px and the header is 75 px high,
                // mHeight is 375.
                vHead.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //最终显示的view的高度
                mHeight = Math.round((getResources().getDimension(R.dimen.dis150) - vHead.getHeight()));
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //列表向Y轴下方滚动的累计距离
                tempY += dy;
                LogUtils.i("tempY的值" + tempY);
                // There are three bands. Zero or less is fully transparent. Between 0 and mHeight
                // it fades. At mHeight or more it is fully opaque. Until the layout pass sets
                // mHeight, it is 0, so any positive scroll goes straight to the opaque branch.
                if (tempY <= 0) {
                    //滑动之前标题和标题栏背景完全透明
                    tvGoodDetailTitle.setTextColor(Color.argb(0, 255, 255, 255));
                    vHead.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    rlToolbarAll.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    imReturn.getBackground().setAlpha(255);
                } else if (tempY > 0 && tempY < mHeight) {
                    // For example, with tempY 150 and mHeight 375, scale is 0.4 and alpha is 102.
                    // The header and toolbar become argb(102, 235, 57, 57), and the return icon's
                    // background alpha becomes 153.
                    float scale = (float) tempY / mHeight;
                    float alpha = (255 * scale);
                    //不停地更改遮盖图的透明度，从而实现透明度渐变
                    vHead.setBackgroundColor(Color.argb((int) alpha, 235, 57, 57));
                    rlToolbarAll.setBackgroundColor(Color.argb((int) alpha, 235, 57, 57));
                    //标题随滑动距离渐显
                    tvGoodDetailTitle.setTextColor(Color.argb((int) alpha, 255, 255, 255));
                    imReturn.getBackground().setAlpha(255 - (int) alpha);//从255-0
                } else {
                    // Past the fade distance, fixed colours from resources are used instead of the
                    // computed red, and the return icon's background is hidden.
                    tvGoodDetailTitle.setTextColor(getResources().getColor(R.color.white));
                    rlToolbarAll.setBackgroundColor(getResources().getColor(R.color.CE8_3C_3C));
                    vHead.setBackgroundColor(getResources().getColor(R.color.CE8_3C_3C));
                    imReturn.getBackground().setAlpha(0);
                }
            }
        });

    }

    /**
     * Called directly from the adapter. EasyPermissions also calls it again after request 123 is
     * granted, and onPermissionsGranted calls showCallDialog as well. If both run, the second call
     * finds the dialog already showing and only resets its texts and listeners.
     */
    @AfterPermissionGranted(RC_CAMERA_AND_LOCATION)
    public void testPermissionRequest() {
        // perms is declared further down, but field initialisers run at construction, so it is
        // already set here.
        if (EasyPermissions.hasPermissions(this, perms)) {
           showCallDialog(data == null?null:data.shopPhone);
        } else {
            EasyPermissions.requestPermissions(this, PERMISSION_STORAGE_MSG, RC_CAMERA_AND_LOCATION, perms);
        }
    }

    /**
     * 关于权限
     */
    String[] perms = {Manifest.permission.READ_PHONE_STATE};
    String PERMISSION_STORAGE_MSG = "请授予所需的权限，否则影响该功能的使用";

    /**
     * The result is forwarded to EasyPermissions, which sends it on to onPermissionsGranted or
     * onPermissionsDenied and to the annotated method.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        showCallDialog(data == null?null:data.shopPhone);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial only shows a toast; the call dialog is not shown.
        ToastUtils.showToast(this, "你已经拒绝了相关的权限");
    }


    /***
     * 拨打电话使用
     */
    private void showCallDialog(String contactTel) {
        // A null or empty number stops here with a toast. This is the case before any successful
        // load, when data is still null.
        if (TextUtils.isEmpty(contactTel)) {
            ToastUtils.showToast(this, "无法获取联系电话，请检查网络稍后再试");
            return;
        }
        // An existing dialog is reused if it is still showing; a new one is built only after
        // dismissDialog has set the field to null.
        if (mDialog == null){
            mDialog = new CustomNormalContentDialog(this);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        mDialog.getTvTitle().setText("客服热线");
        if (!TextUtils.isEmpty(contactTel)) {
            mDialog.getTvContent().setText("拨打" + contactTel + "热线，联系官方客服");
        }
        // Listeners are replaced on every call, so the confirm button dials the number passed to
        // the most recent call.
        mDialog.getTvConfirm().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                intent.setAction(Intent.ACTION_DIAL);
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
     * Dismisses the dialog and sets the field to null, so a later call builds a new dialog.
     */
    private void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * The first load and every pull-to-refresh use the same request, so both update the list in
     * the same way.
     */
    @Override
    protected void initData() {
        doAsyncGetStoreInfo();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                doAsyncGetStoreInfo();
            }
        });
    }

    /**
     * Only the return button is bound here; it behaves like the system back button.
     */
    @OnClick(R.id.goods_detial_rl_return)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goods_detial_rl_return:
                onBackPressed();
                break;

        }
    }

    private String TAG = "StoreDetailActivity";
    private void doAsyncGetStoreInfo() {
        // finishRefresh is called in both onError and onNext, so the refresh spinner stops whether
        // the request fails or returns a non-200 code; onCompleted does nothing.
        HttpUtils.doAsyncGetStoreInfoDetail(shopId, new Observer<BaseEntity<StoreDetailBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.i(TAG, "onError: " + e.toString());
                refreshLayout.finishRefresh();

            }

            @Override
            public void onNext(BaseEntity<StoreDetailBean> baseEntity) {
                Log.i(TAG, "onNext: " + baseEntity);
                // The data and the adapter are updated only on code 200. Otherwise both keep
                // their earlier contents.
                if (Integer.valueOf(baseEntity.getCode()) == 200) {
                    data = baseEntity.getData();
                    storeDetailAdapter.setData(baseEntity.getData());
                }
                // This runs outside the 200 check, so a refresh that returns another code still
                // ends the spinner and keeps the old list.
                refreshLayout.finishRefresh();

            }
        });
    }
}
