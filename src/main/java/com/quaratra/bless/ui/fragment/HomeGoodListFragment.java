/*
 * Shows a paged list of shops near the user's stored coordinates and handles taps on its rows.
 * onCreateView builds the list view once, wires the adapter to the shared datas list and sets this
 * fragment as its three click listeners. It then calls setParam and setData, which fetch page 1
 * into datas and install a load-more listener that bumps pageNum and appends later pages through
 * doRequestData. Failed or empty load-more replies step pageNum back so the same page is asked for
 * again. Row taps open the shop detail, offer to open the shop's location in the Gaode map app (or
 * its store page), or send a collect request that updates the row's collected flag.
 */
package com.quaratra.bless.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaratra.bless.R;
import com.quaratra.bless.base.BaseFragment;
import com.quaratra.bless.base.http.HttpBeanCallback;
import com.quaratra.bless.base.http.HttpListBeanCallback;
import com.quaratra.bless.base.http.HttpUtils;
import com.quaratra.bless.entity.BaseListEntity;
import com.quaratra.bless.entity.ShopBean;
import com.quaratra.bless.event.AttentionNeedRefreshEvent;
import com.quaratra.bless.extensions.ContextExtensions;
import com.quaratra.bless.ui.adapter.mainHomeAdapter.FeedsListAdapter;
import com.quaratra.bless.ui.adapter.mainHomeAdapter.widget.PersistentStaggeredGridLayoutManager;
import com.quaratra.bless.ui.adapter.mainHomeAdapter.widget.RecyclerViewDivider;
import com.quaratra.bless.utils.DialogUtil;
import com.quaratra.bless.utils.IntentUtils;
import com.quaratra.bless.utils.UserUtils;
import com.quaratra.praise.common_util.LogUtils;
import com.quaratra.praise.common_util.ToastUtils;
import com.quaratra.praise.view.customrecyclerview.ChildRecyclerViews;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeGoodListFragment extends BaseFragment implements FeedsListAdapter.onItemClickListener, FeedsListAdapter.onNavItemClickListener, FeedsListAdapter.onColletItemClickListener {


    /**
     * Cached root, so a recreated view hierarchy reuses the same list and adapter instead of
     * inflating again.
     */
    private View view;
    private ChildRecyclerViews childRecyclerView;
    /**
     * Backing list handed to the adapter; page 1 replaces its contents, each further page is
     * appended, and click positions index into it.
     */
    private List<ShopBean> datas = new ArrayList<>();
    private FeedsListAdapter adapter;
    private static final String TAG = "HomeGoodListFragment";

    /**
     * Set from setUserVisibleHint and only read by a log line here.
     */
    public boolean isVisible = false;
    /**
     * True between onCreateView and the first setParam; setParam clears it while isLoadOver is
     * false, so later visibility changes do not reload.
     */
    public boolean isInit = false;
    public boolean isLoadOver = false;
    /**
     * Page last requested; starts at 1, and a failed or empty load-more moves it back by one.
     */
    int pageNum = 1;
    int pageSize = 20;
    public UserUtils mUtils;

    @Override
    public int initLayoutId() {
        return R.layout.fragment_feeds_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            // The layout root is cast to ChildRecyclerViews, so fragment_feeds_list must have that
            // view as its root.
            view = inflater.inflate(R.layout.fragment_feeds_list, null);
            childRecyclerView = (ChildRecyclerViews) view;
            childRecyclerView.setLayoutManager(new PersistentStaggeredGridLayoutManager(1));
            // Guard keeps the divider from being added twice to the same view.
            if (childRecyclerView.getItemDecorationCount() == 0) {
                RecyclerViewDivider decoration = new RecyclerViewDivider(getActivity());
                decoration.setHorizontaloffset((int) ContextExtensions.dp2px(getContext(), 10), (int) ContextExtensions.dp2px(getContext(), 10));
                decoration.setDividerColor(getContext().getResources().getColor(R.color.Cf3f3f3));
                decoration.setDividerHeight((int) ContextExtensions.dp2px(getContext(), 8));
                decoration.setDividerLeftRight((int) ContextExtensions.dp2px(getContext(), 10));
                childRecyclerView.addItemDecoration(decoration);
            }
            mUtils = UserUtils.getInstance();
            childRecyclerView.setHeaderShow(false);
            childRecyclerView.setRefreshProgressStyle(22);
            childRecyclerView.setLoadingMoreProgressStyle(2);
            adapter = new FeedsListAdapter(getActivity(), datas);
            childRecyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
            adapter.setOnNavItemClickListener(this);
            adapter.setOnColletItemClickListener(this);
            isInit = true;
            // Loads the first page right away, since the view now exists.
            setParam();

        }
        // Paired with the unregister in onDestroy; a view made again keeps the one registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        isVisible = isVisibleToUser;
        Log.i(TAG, "setUserVisibleHint: " + isInit);
        // Reloads only while isInit is still true, that is after view creation and before setParam
        // has cleared it; if the view is not built yet, isInit is false and nothing is fetched.
        if (isInit) {
            setParam();
        }
    }

    private void setParam() {
        Log.i(TAG, "setParam: isInit == " + isInit + "  !isLoadOver : " + !isLoadOver + " -- isVisible :" + isVisible);
        setData();
        if (isInit && !isLoadOver) {
            isInit = false;
        }
    }

    /**
     * 设置数据
     */
    private void setData() {
        // Resets paging so the next load-more asks for page 2.
        pageNum = 1;
        doAsyncGetData();
        // Installed again on each setData; refresh pulls do nothing, only load-more is handled.
        childRecyclerView.setLoadingListener(new ChildRecyclerViews.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The page is bumped before the request; doRequestData steps it back on failure.
                pageNum++;
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Pull refresh stays off while a page loads and is turned back on in both
                        // onSuccess and onError of doRequestData.
                        childRecyclerView.setPullRefreshEnabled(false);
                        doRequestData();
                    }
                }, 200);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedRefreshEvent(AttentionNeedRefreshEvent event) {
        Log.i(TAG, "onNeedRefreshEvent: " + event.getIsAttention());
    }


    /**
     * 异步获取数据
     */
    private void doAsyncGetData() {
        HttpUtils.getShopList(String.valueOf(pageNum), String.valueOf(UserUtils.getInstance().getLongitude()), String.valueOf(UserUtils.getInstance().getLatitude()), null, null, null, null, new HttpListBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String json) {
                // The body is parsed before the code is checked, for error replies as well.
                BaseListEntity<ShopBean> baseEntity = new Gson().fromJson(json, new TypeToken<BaseListEntity<ShopBean>>() {
                }.getType());
                if (code == 200) {
                    // A fresh first page replaces whatever was loaded, so running setData again
                    // does not duplicate rows.
                    datas.clear();
                    datas.addAll(baseEntity.getData());
                    if (adapter != null) {
                        adapter.setData(datas);
                    }
                } else {
                    ToastUtils.showToast(getContext(), msg);
                }
            }
        });
    }

    /**
     * 上拉加载其他
     */
    private void doRequestData() {
        HttpUtils.getShopList(String.valueOf(pageNum), String.valueOf(UserUtils.getInstance().getLongitude()), String.valueOf(UserUtils.getInstance().getLatitude()), null, null, null, null, new HttpListBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String json) {
                BaseListEntity<ShopBean> baseEntity = new Gson().fromJson(json, new TypeToken<BaseListEntity<ShopBean>>() {
                }.getType());
                if (code == 200) {
                    // A null data list leaves the rows and pageNum as they were and only
                    // re-enables pull refresh.
                    if (baseEntity.getData() != null) {
                        if (baseEntity.getData().size() != 0) {
                            datas.addAll(baseEntity.getData());
                            adapter.notifyDataSetChanged();
                            childRecyclerView.loadMoreComplete();
                        } else if (baseEntity.getData().size() == 0) {
                            childRecyclerView.setNoMore(true);
                            --pageNum;
                        }
                    }
                } else {
                    ToastUtils.showToast(getContext(), msg);
                    // Rolling back means the next load-more asks for the same page again.
                    --pageNum;
                    childRecyclerView.loadMoreComplete();
                }
                childRecyclerView.setPullRefreshEnabled(true);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                childRecyclerView.loadMoreComplete();
                childRecyclerView.setPullRefreshEnabled(true);
                // A cancelled call gets no toast and keeps pageNum as it was.
                if (call.isCanceled()) {
                    call.cancel();
                } else {
                    // E.g. page 3 fails: pageNum returns to 2 and the next scroll retries page 3;
                    // with pageNum at 1 nothing is rolled back or shown.
                    if (pageNum != 1) {
                        LogUtils.i("加载更多的Log");
                        ToastUtils.showToast(getActivity(), "网络故障,请稍后再试");
                        --pageNum;
                    }
                }
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
        // Each resume scrolls the list back to its first row; childRecyclerView is set in
        // onCreateView, which runs before this.
        childRecyclerView.scrollToPosition(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause: ");
    }

    /**
     * Called when the Fragment is visible to the user.  This is generally
     * tied to {@link Activity#onStart() Activity.onStart} of the containing
     * Activity's lifecycle.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart: ");
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // The click position is the datas index here, in onNavItemClick and in onColletItemClick.
        IntentUtils.IntentToStoreDetail(getContext(), datas.get(position).shopId);
    }

    @Override
    public void onNavItemClick(View navItemView, int position) {
        // Latitude comes before longitude here, matching the order of checkGaodeMap's parameters.
        checkGaodeMap(datas.get(position).shopLatitude, datas.get(position).shopLongitude, datas.get(position).addressDetail);
    }

    private void checkGaodeMap(double latitude, double longtitude, String address) {
        // Nothing is launched unless the user confirms the dialog.
        DialogUtil.showSimpleDialog(getActivity(), "我们将要打开高德地图，以便为您导航，确定要打开吗", new DialogUtil.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String input) {
                if (isInstallApk(getContext(), "com.autonavi.minimap")) {
                    try {
                        // The map URI carries the shop address as poiname plus the coordinates; a
                        // URI that fails to parse is only logged and no activity starts.
                        Intent intent = Intent.getIntent("androidamap://viewMap?sourceApplication=appname&poiname=" + address + "&lat=" + latitude + "&lon=" + longtitude + "&dev=0");
                        getContext().startActivity(intent);
                    } catch (URISyntaxException e) {
                        Log.e("intent", e.getMessage());
                    }
                } else {
                    ToastUtils.showToast(getContext(), "您尚未安装高德地图");
                    // Without the map app installed, the user is sent to the market details page
                    // for its package.
                    Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    getContext().startActivity(it);
                }
            }
        });
    }


    /**
     * Scans the names of all installed packages in order; returns true on the first exact match
     * and false when none match or the list is empty.
     */
    public static boolean isInstallApk(Context context, String pkgName) {
        PackageManager manager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> installPkgs = manager.getInstalledPackages(0);
        for (int i = 0; i < installPkgs.size(); i++) {
            if (installPkgs.get(i).packageName.equals(pkgName))
                return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onColletItemClick(View itemViews, int position) {
        // Collecting needs a logged-in user; otherwise the login screen opens and no request is
        // sent.
        if (mUtils.isLogin()) {
            HttpUtils.doAsyncCollet(datas.get(position).shopId, null, new HttpBeanCallback() {
                @Override
                public void onSuccess(int code, String msg, String json) {
                    // Any code other than 200 marks the shop as not collected; the server message
                    // is shown either way and the whole list redrawn.
                    if (code == 200) {
                        datas.get(position).isCollection = "1";
                    } else {
                        datas.get(position).isCollection = "0";
                    }
                    ToastUtils.showToast(getContext(), msg);
                    adapter.notifyDataSetChanged();

                }
            });
        } else {
            IntentUtils.IntentToLogin(getContext());
        }
    }
}
