/*
 * Shows a shop owner's store dashboard with money and count figures, a promotional banner and a
 * two-column grid of recommended products. initData reads the shop id from the launching intent,
 * builds the grid and requests the shop index data. The first successful index response fills the
 * figures and banner through setData, which then requests the product list. Taps on the figure
 * tiles open profit, order or detail screens, or show a discount or QR-code dialog. Submitting a
 * discount clears isFrist, so the refresh that follows only replaces the stored shop data and
 * leaves the figures, banner and grid as they are.
 */
package com.quaratra.bless.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.quaratra.bless.MainActivity;
import com.quaratra.bless.R;
import com.quaratra.bless.base.BaseActivity;
import com.quaratra.bless.base.http.HttpBeanCallback;
import com.quaratra.bless.base.http.HttpListBeanCallback;
import com.quaratra.bless.base.http.HttpUtils;
import com.quaratra.bless.entity.BannerListBean;
import com.quaratra.bless.entity.BaseEntity;
import com.quaratra.bless.entity.BaseListEntity;
import com.quaratra.bless.entity.RecomGoodBean;
import com.quaratra.bless.entity.ShopIndexBean;
import com.quaratra.bless.ui.adapter.CommendListAdapter;
import com.quaratra.bless.ui.adapter.goodDetailAdapter.GoodsBannerAdapter;
import com.quaratra.bless.utils.DonwloadSaveImg;
import com.quaratra.bless.utils.IntentUtils;
import com.quaratra.bless.view.CommonTextView;
import com.quaratra.praise.bannerviewpager.BGABanner;
import com.quaratra.praise.common_util.AuthorUtils;
import com.quaratra.praise.common_util.LogUtils;
import com.quaratra.praise.common_util.ToastUtils;
import com.quaratra.praise.dialog.StoreQRCodeDialog;
import com.quaratra.praise.dialog.StoreSaleDialog;
import com.quaratra.praise.itemDecoration.SpacesItemDecoration;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.ScreenUtils;

import okhttp3.Call;

public class StoreInfoActivity extends BaseActivity {


    private static final String TAG = "StoreInfoActivity";

    @BindView(R.id.title_ll_white_iv)
    ImageView titleLlWhiteIv;
    @BindView(R.id.title_left_tv_)
    TextView titleLeftTv;
    @BindView(R.id.title_top_right_iv)
    ImageView titleTopRightIv;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.title_rl_next)
    RelativeLayout titleRlNext;
    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.title_fm)
    RelativeLayout titleFm;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_qr)
    TextView tvQr;
    @BindView(R.id.tv_zk)
    TextView tvZk;
    @BindView(R.id.tv_sy)
    TextView tvSy;
    @BindView(R.id.tv_withdraw_title)
    TextView tvWithdrawTitle;
    @BindView(R.id.iv_dividend_freeze_pic_text)
    ImageView ivDividendFreezePicText;
    @BindView(R.id.tv_dividend_freeze_pic_text)
    TextView tvDividendFreezePicText;
    @BindView(R.id.tv_dividend_freeze_pic)
    CommonTextView tvDividendFreezePic;
    @BindView(R.id.iv_dividend_freeze_pic_zk)
    ImageView ivDividendFreezePicZk;
    @BindView(R.id.iv_dividend_total_pic_text)
    ImageView ivDividendTotalPicText;
    @BindView(R.id.tv_dividend_total_pic_text)
    TextView tvDividendTotalPicText;
    @BindView(R.id.tv_dividend_total_pic)
    CommonTextView tvDividendTotalPic;
    @BindView(R.id.iv_dividend_yset_pic_text)
    ImageView ivDividendYsetPicText;
    @BindView(R.id.tv_dividend_yset_pic_text)
    TextView tvDividendYsetPicText;
    @BindView(R.id.tv_dividend_yset_pic)
    CommonTextView tvDividendYsetPic;
    @BindView(R.id.tv_dividend_pic)
    CommonTextView tvDividendPic;
    @BindView(R.id.mine_banner)
    BGABanner banner;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private GoodsBannerAdapter mBannerAdapter;

    private List<String> shopImg = new ArrayList<>();
    /**
     * Latest shop index data, null until the first successful index response. The QR and discount
     * handlers check it before they use it.
     */
    private ShopIndexBean data;

    /**
     * Stays true until a discount is submitted; while true, an index response also rebuilds the
     * figures, the banner and the product list through setData.
     */
    private boolean isFrist = true;

    /**
     * Shop id from the "shopId" extra, null if the extra is missing. It is passed to the profit
     * and detail screens and to the discount request.
     */
    private String shopId;

    private Intent intent;

    @BindView(R.id.title_ll_back)
    RelativeLayout titleLlBack;
    @BindView(R.id.title_tv_next)
    TextView titleTvNext;
    @BindView(R.id.title_ll_black_iv)
    ImageView titleLlBlackIv;
    @BindView(R.id.title_view)
    View titleView;

    /**
     * Sets up the title bar: a black title over a white bar, plus a right-side "店铺详情" action that
     * onViewClicked handles through title_rl_next.
     */
    @Override
    protected void initView() {
        tvTitle.setText("我的小店");
        setNextText("店铺详情");
        setNextTextColor(getResources().getColor(R.color.black));
        setTitleColor(getResources().getColor(R.color.black));
        setBlackVisibility();
        setTablayoutColor(getResources().getColor(R.color.white));
    }

    private CommendListAdapter adapter;
    private List<RecomGoodBean> mListData = new ArrayList<>();
    /**
     * Page number for the product request. A response for page 1 replaces the list, a later page
     * appends to it, and an empty or failed later page rolls the number back by one.
     */
    private int pageNum = 1;
    @Override
    protected void initData() {
        shopId = getIntent().getStringExtra("shopId");

        // Starts the index request; the product list is requested only from setData, after this
        // response succeeds.
        doRefreshData();

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Item spacing of 10dp and 7dp, converted to pixels for the current screen density.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(AuthorUtils.dip2px(this, 10), AuthorUtils.dip2px(this, 7), 4));
        adapter = new CommendListAdapter(this,mListData);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new CommendListAdapter.ProductDetailClickListener() {
            @Override
            public void onItemClicks(View view, int position) {
                // The position indexes mListData, the same list instance handed to the adapter, so
                // it matches what the grid shows.
                IntentUtils.IntentToGoodsDetial(StoreInfoActivity.this,mListData.get(position).productId,view);
            }
        });
    }

    private void doRefreshData() {
        HttpUtils.doAsyncGetShopIndex(new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                // The body is parsed before the status code is checked, so a non-200 reply must
                // still parse as this envelope.
                BaseEntity<ShopIndexBean> entity = new Gson().fromJson(data, new TypeToken<BaseEntity<ShopIndexBean>>() {
                }.getType());
                if (code == 200) {
                    StoreInfoActivity.this.data = entity.getData();
                    // Only a first load builds the views; later refreshes just swap the stored
                    // data.
                    if (isFrist) {
                        setData();
                    }
                } else {
                    ToastUtils.showToast(StoreInfoActivity.this, msg);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (call.isCanceled()) {
                    call.cancel();
                }
            }
        });
    }



    private void setData() {
        // Fills the four figure tiles from the index data: money, count, couponMoney and
        // cashMoney.
        tvDividendPic.setText(data.money);
        tvDividendYsetPic.setText(data.count);
        tvDividendTotalPic.setText(data.couponMoney);
        tvDividendFreezePic.setText(data.cashMoney);

        // Routes a banner tap by toType: "0" opens bannerUrl in the web view, "1" opens the
        // product toId, "2" opens the store toId, and "3" opens MainActivity with page "1". Any
        // other value does nothing.
        banner.setDelegate(new BGABanner.Delegate<View, BannerListBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, BannerListBean model, int position) {
                Log.i(TAG, "onBannerItemClick: "+position+" =========== "+model.toType);
                if (model.toType.equals("0")){
                    IntentUtils.IntentToCommonWebView(StoreInfoActivity.this,true,false, R.color.CE8_3C_3C2,true,model.bannerUrl);
                }else if (model.toType.equals("1")){
                    IntentUtils.IntentToGoodsDetial(StoreInfoActivity.this,model.toId,itemView);
                }else if (model.toType.equals("2")){
                    IntentUtils.IntentToStoreDetail(StoreInfoActivity.this,model.toId);
                }else if (model.toType.equals("3")){
                    Intent intent = new Intent(StoreInfoActivity.this, MainActivity.class);
                    intent.putExtra("page","1");
                    startActivity(intent);
                }
            }
        });

        //广告条代码
        banner.setAdapter(new BGABanner.Adapter<View, BannerListBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, BannerListBean model, int position) {
                SimpleDraweeView simpleDraweeView = itemView.findViewById(R.id.sdv_item_fresco_content);
                // Each banner image is loaded by Fresco from bannerImg into the item inflated from
                // the layout given to setData below.
                simpleDraweeView.setImageURI(Uri.parse(model.bannerImg));
            }
        });
        banner.setData(R.layout.mine_recycle_wall_banner_content, data.bannerList, null);
        // Autoplay is turned on only when there is something to rotate. For example, one banner
        // stays still and two or more cycle.
        banner.setAutoPlayAble(data.bannerList.size() > 1);
        // The grid is loaded only after a successful first index response, so it stays empty if
        // that request fails.
        doAsyncGetList();

    }


    private void doAsyncGetList() {
        HttpUtils.getRecommendProductList(String.valueOf(pageNum), new HttpListBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                // As in doRefreshData, parsing happens before the code check.
                BaseListEntity<RecomGoodBean> bean = new Gson().fromJson(data, new TypeToken<BaseListEntity<RecomGoodBean>>() {
                }.getType());
                if (code == 200) {
                    if (bean.getData() != null) {

                        // Page 1 clears the list first, so a reload shows no duplicate items.
                        if (pageNum == 1) {
                            mListData.clear();
                            mListData.addAll(bean.getData());

                            adapter.setAdapter(mListData);

                        }else {
                            //这里要区别下若当页从网络请求下来的数为0,则不对pageNum进行更新

                            if (bean.getData().size() != 0){
                                mListData.addAll(bean.getData());
                                adapter.setAdapter(mListData);
                            } else if (bean.getData().size() == 0){
                                // Rolling back means a later request asks for the same page again.
                                // For example, if page 3 comes back empty, pageNum returns to 2.
                                pageNum--;
                            }
                        }


                    } else {
                        LogUtils.i("返回错误了"+msg);
                    }
                } else {
                    LogUtils.i("我挂了"+msg);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                // A cancelled call only logs; a failure on page 1 gets no toast and no rollback,
                // because the page number is already at its floor.
                if (call.isCanceled()) {
                    LogUtils.i("我进入到加载更多cancel了");
                    call.cancel();

                } else if (pageNum != 1) {
                    LogUtils.i("加载更多的Log");
                    ToastUtils.showToast(StoreInfoActivity.this, "网络故障,请稍后再试");
                    pageNum--;

                }
            }
        });
    }



    @Override
    protected int getContentView() {
        return R.layout.activity_shop_info_view;
    }

    /**
     * Several tile ids share one handler. Bound ids with no case in the switch reach it and do
     * nothing.
     */
    @OnClick({R.id.iv_dividend_freeze_pic_text, R.id.iv_dividend_total_pic_text, R.id.iv_dividend_yset_pic_text, R.id.title_rl_next, R.id.tv_qr, R.id.tv_zk, R.id.tv_order, R.id.iv_dividend_freeze_pic_zk,R.id.tv_sy,
            R.id.tv_dividend_yset_pic, R.id.tv_dividend_yset_pic_text, R.id.tv_dividend_total_pic, R.id.tv_dividend_total_pic_text, R.id.tv_dividend_freeze_pic_text, R.id.tv_dividend_freeze_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sy:
            // The profit text and the first figure icon lead to the same profit list for this
            // shop.
            case R.id.iv_dividend_freeze_pic_text: {
                Intent intent = new Intent(StoreInfoActivity.this, StoreProfitListActivity.class);
                intent.putExtra("shopId",shopId);
                startActivity(intent);
                break;
            }
            case R.id.tv_zk:
            case R.id.iv_dividend_freeze_pic_zk:
                showStoreSaleDialog();
                break;
            case R.id.tv_order:
            case R.id.iv_dividend_total_pic_text:
                startActivity(new Intent(StoreInfoActivity.this, StoreOrderActivity.class));
                break;
            case R.id.tv_qr:
            case R.id.iv_dividend_yset_pic_text:
                // The QR dialog needs loaded shop data with a collection code; otherwise the tap
                // is ignored.
                if (data == null || data.collectionCode == null) return;
                showStoreQRCodeDialog(data.collectionCode);
                break;
            case R.id.title_rl_next: {
                Intent intent = new Intent(StoreInfoActivity.this, StoreInfoDetailActivity.class);
                intent.putExtra("shopId",shopId);
                startActivity(intent);
                break;
            }
        }
    }

    StoreSaleDialog storeSaleDialog;
    StoreQRCodeDialog storeQRCodeDialog;

    /**
     * Reuses the dialog if it exists, shows it, then fills it from the stored data. For example,
     * min 8 and max 9.5 give "折扣不得低于8折，且不得高于9.5折", and the current shopProfit becomes the input
     * hint.
     */
    private void showStoreSaleDialog() {
        // shop data not loaded yet
        if (data == null) return;
        if (storeSaleDialog == null) {
            storeSaleDialog = new StoreSaleDialog(this);
        }
        if (!storeSaleDialog.isShowing()) {
            storeSaleDialog.show();
        }

        storeSaleDialog.getTvMaxAndMin().setText("折扣不得低于" + data.minShopProfit + "折，且不得高于" + data.maxShopProfit + "折");
        storeSaleDialog.getInputSale().setHint(String.valueOf(data.shopProfit));
        storeSaleDialog.getOK().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is read before dismissal. The field is then set to null, so the next
                // tap builds a fresh dialog with empty input.
                String sale = storeSaleDialog.getInputSale().getText().toString();
                storeSaleDialog.dismiss();
                storeSaleDialog = null;
                setStoreSale(sale);
            }
        });
    }

    private void showStoreQRCodeDialog(String collectionCode) {
        // Unlike the discount dialog, this one is kept after it closes and reused on the next tap.
        if (storeQRCodeDialog == null) {
            storeQRCodeDialog = new StoreQRCodeDialog(this);
        }
        if (!storeQRCodeDialog.isShowing()) {
            storeQRCodeDialog.show();
        }

        // Loads the collection-code image as a square as wide as the screen and caches the
        // downloaded source on disk. Both listener methods return false, so Glide still sets the
        // image or handles the error itself.
        Glide.with(this)
                .load(collectionCode)
                .override(ScreenUtils.getScreenSize(this)[0], ScreenUtils.getScreenSize(this)[0])
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                .fitCenter()
                .into(storeQRCodeDialog.getBack());

        storeQRCodeDialog.getBack().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press saves the QR image through DonwloadSaveImg, using the current
                // collection code and the shop id.
                DonwloadSaveImg.donwloadImg(StoreInfoActivity.this, data.collectionCode, shopId);
                return true;
            }
        });

    }

    private void setStoreSale(String sale) {
        // Only the discount argument is set; every other field of the request is passed as null.
        HttpUtils.doAsyncStateSale(shopId, null, null, null, null, sale, new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                // Both branches show the server message the same way. The refresh below runs
                // whatever the status code.
                if (code == 200) {
                    ToastUtils.instant();
                    ToastUtils.init(StoreInfoActivity.this);
                    ToastUtils.custom(msg, 300);
                } else {
                    ToastUtils.instant();
                    ToastUtils.init(StoreInfoActivity.this);
                    ToastUtils.custom(msg, 300);
                }
                // With isFrist false the refresh keeps the views unchanged but updates data, so
                // the next discount dialog shows the new shopProfit as its hint.
                isFrist = false;
                doRefreshData();
            }
        });
    }
}
