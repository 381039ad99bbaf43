/*
 * Builds a one-list screen of shop entries. The inflated root view is itself the recycler, and it
 * gets a staggered-grid layout manager, a spacing decoration of 8 dp converted to pixels, and a
 * FeedsListAdapter fed with this fragment's list. The list starts empty and nothing here fills it,
 * so the adapter shows its single empty-state row.
 */
package com.quaratra.bless.ui.adapter.mainHomeAdapter;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quaratra.bless.R;
import com.quaratra.bless.entity.ShopBean;
import com.quaratra.bless.extensions.ContextExtensions;
import com.quaratra.bless.ui.adapter.mainHomeAdapter.widget.GridItemDecoration;
import com.quaratra.bless.ui.adapter.mainHomeAdapter.widget.PersistentStaggeredGridLayoutManager;
import com.quaratra.praise.view.customrecyclerview.ChildRecyclerViews;

import java.util.ArrayList;
import java.util.List;

public class FeedsFragment extends Fragment {

    private final static String TAG = "FeedsFragment";

    private List<ShopBean> datas = new ArrayList<>();

    private ChildRecyclerViews childRecyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feeds_list, null);

        // 设置布局管理器
        PersistentStaggeredGridLayoutManager persistentStaggeredGridLayoutManager = new PersistentStaggeredGridLayoutManager(1);
        // The layout's root element must be a ChildRecyclerViews, or this cast throws
        // ClassCastException.
        childRecyclerView = (ChildRecyclerViews) rootView;
        childRecyclerView.setLayoutManager(persistentStaggeredGridLayoutManager);
        childRecyclerView.addItemDecoration(new GridItemDecoration(ContextExtensions.dp2px(getActivity(), 8.0f)));

        // The adapter stores this same list instance, so later changes to datas become visible to
        // it once the adapter is notified.
        childRecyclerView.setAdapter(new FeedsListAdapter(getActivity(), datas));

        Log.i(TAG, "onCreateView: ");

        return rootView;
    }

}
