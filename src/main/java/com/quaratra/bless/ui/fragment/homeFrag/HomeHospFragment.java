/*
 * Reuses the goods page's list and changes two hooks: the row's info is the hospital name, and a
 * tap passes the item's id to the hospital detail.
 */
package com.quaratra.bless.ui.fragment.homeFrag;

import android.view.View;

import com.quaratra.bless.entity.HomeListBean;
import com.quaratra.bless.utils.IntentUtils;

/**
 * HomeFrag's hospital page: a tap opens the hospital's detail.
 */
public class HomeHospFragment extends HomeGoodsFragment {

    @Override
    protected String infoOf(HomeListBean bean) {
        return bean.hospitalName;
    }

    @Override
    protected void open(HomeListBean bean, View view) {
        IntentUtils.IntentToHospDeatils(getContext(), bean.id);
    }
}
