/*
 * Builds the list and its adapter in initView but leaves the adapter detached. initData posts to
 * the convertIndex endpoint and turns the trimmed body into a BaseEntity<mConvertListEntity> with
 * Gson. When the response carries data, it hands that data to the adapter before attaching it. A
 * response without data attaches nothing, so the list stays blank.
 */
package com.quaratra.bless.ui.fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaratra.bless.R;
import com.quaratra.bless.base.BaseFragment;
import com.quaratra.bless.entity.BaseEntity;
import com.quaratra.bless.entity.mConvertListEntity;
import com.quaratra.bless.ui.adapter.convertHomeAdapter.ConverHomeAdapter;
import com.quaratra.bless.utils.Utils;
import com.quaratra.praise.common_util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Response;

/**
 * 积分兑换: loads the exchange home data and only then attaches ConverHomeAdapter, whose rows read
 * that data as soon as they are created.
 */
public class ConvertFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private ConverHomeAdapter mAdapter;

    @Override
    public int initLayoutId() {
        return R.layout.fragment_convert;
    }

    @Override
    public void initView() {
        super.initView();
        ImageView ivBg = getmView().findViewById(R.id.iv_convert_bg);
        RelativeLayout llTop = getmView().findViewById(R.id.rl_convert_top);
        recyclerView = getmView().findViewById(R.id.convert_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Gets the background image and the top bar found above; it stays unattached until
        // onResponse has called setData.
        mAdapter = new ConverHomeAdapter(getContext(), ivBg, llTop, mUtils);
    }

    @Override
    public void initData() {
        super.initData();
        refreshData();
    }

    /**
     * 兑换首页数据：轮播、分类、公告、四个商品模块、标签
     */
    private void refreshData() {
        // Tagged with the host activity, so OkHttpUtils can cancel it by that tag.
        OkHttpUtils.post()
                .url("https://www.shopapp.example/app/home/convertIndex")
                .tag(getActivity())
                .build()
                .execute(new Utils.MyResultCallback<BaseEntity<mConvertListEntity>>() {
                    @Override
                    public BaseEntity<mConvertListEntity> parseNetworkResponse(Response response) throws Exception {
                        // The body is read once here; trimming strips surrounding whitespace
                        // before the text is logged and parsed.
                        String string = response.body().string().trim();
                        LogUtils.i("convertIndex -- json的值" + string);
                        return new Gson().fromJson(string, new TypeToken<BaseEntity<mConvertListEntity>>() {
                        }.getType());
                    }

                    @Override
                    public void onResponse(BaseEntity<mConvertListEntity> response) {
                        if (response.getData() != null) {
                            // Order matters: setAdapter leads to row creation, which reads the
                            // data set here; each later success replaces the data and attaches the
                            // same adapter again.
                            mAdapter.setData(response.getData());
                            recyclerView.setAdapter(mAdapter);
                        }
                    }
                });
    }
}
