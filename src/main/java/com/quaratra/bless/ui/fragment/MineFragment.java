/*
 * Runs loadData each time the page becomes visible: on resume unless hidden, and when shown again.
 * loadData starts three independent requests: the user's info when logged in, the recommended
 * goods, and the banner setting. Each callback updates only its own part of MineAdapter, so the
 * three may finish in any order. A failed or non-200 answer leaves that part as it was.
 */
package com.quaratra.bless.ui.fragment;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaratra.bless.R;
import com.quaratra.bless.base.BaseFragment;
import com.quaratra.bless.base.http.HttpListBeanCallback;
import com.quaratra.bless.base.http.HttpUtils;
import com.quaratra.bless.entity.BaseEntity;
import com.quaratra.bless.entity.BaseListEntity;
import com.quaratra.bless.entity.MineData;
import com.quaratra.bless.entity.RecomGoodBean;
import com.quaratra.bless.entity.SystemConfigBean;
import com.quaratra.bless.ui.adapter.MineAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import rx.Observer;

/**
 * 我的: hosts MineAdapter and hands it the user's data, the recommended goods and the banner
 * picture each time the page shows. Logged out, the adapter keeps its zeros.
 */
public class MineFragment extends BaseFragment {
    /** systemKey of the picture shown in the mine page's banner. */
    private static final String BANNER_KEY = "mineBanner";

    /**
     * Created in initView, before any callback can use it.
     */
    private MineAdapter mAdapter;

    @Override
    public int initLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
        super.initView();
        RecyclerView recyclerView = getmView().findViewById(R.id.mine_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MineAdapter(getContext(), mUtils);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment hidden with a transaction is still resumed with its host; this check keeps a
        // hidden page from loading, and onHiddenChanged covers the moment it is shown.
        if (!isHidden()) {
            loadData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadData();
        }
    }

    private void loadData() {
        // Logged out, no user request is made and the adapter is sent null instead.
        if (mUtils.isLogin()) {
            HttpUtils.doAsyncGetMyInfos(new Observer<BaseEntity<MineData>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(BaseEntity<MineData> entity) {
                    // This answer's code is the string "200", unlike the integer codes of the two
                    // requests below.
                    if ("200".equals(entity.getCode()) && entity.getData() != null) {
                        mAdapter.setUserData(entity.getData());
                        // 有店铺时查询店铺状态，非200时由适配器提示
                        if (!TextUtils.isEmpty(entity.getData().shopId)) {
                            // Called only after setUserData, so the adapter already has the user's
                            // data when it asks for the shop state.
                            mAdapter.toStoreState();
                        }
                    }
                }
            });
        } else {
            mAdapter.setUserData(null);
        }
        HttpUtils.getRecommendProductList("1", new HttpListBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String body) {
                // A non-200 code or missing data leaves the recommended goods already shown in
                // place.
                if (code == 200) {
                    BaseListEntity<RecomGoodBean> entity = new Gson().fromJson(body, new TypeToken<BaseListEntity<RecomGoodBean>>() {
                    }.getType());
                    if (entity.getData() != null) {
                        mAdapter.setRecomData(entity.getData());
                    }
                }
            }
        });
        // BANNER_KEY selects which system setting comes back; its data list goes to the adapter's
        // banner.
        HttpUtils.getSystemInfo(BANNER_KEY, new HttpListBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String body) {
                if (code == 200) {
                    BaseListEntity<SystemConfigBean> entity = new Gson().fromJson(body, new TypeToken<BaseListEntity<SystemConfigBean>>() {
                    }.getType());
                    if (entity.getData() != null) {
                        mAdapter.setBannerData(entity.getData());
                    }
                }
            }
        });
    }
}
