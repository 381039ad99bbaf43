/*
 * Shows each doctor's hospital name as the row's info and, on a tap, starts mBespeakActivity with
 * the hospital and the item's name under the extras hospName and projectName.
 */
package com.quaratra.bless.ui.fragment.homeFrag;

import android.content.Intent;
import android.view.View;

import com.quaratra.bless.entity.HomeListBean;
import com.quaratra.bless.ui.activity.mBespeakActivity;

/**
 * HomeFrag's doctor page: a tap opens the appointment with the doctor's hospital.
 */
public class HomeDoctorFragment extends HomeGoodsFragment {

    @Override
    protected String infoOf(HomeListBean bean) {
        return bean.hospitalName;
    }

    @Override
    protected void open(HomeListBean bean, View view) {
        Intent intent = new Intent(getContext(), mBespeakActivity.class);
        intent.putExtra("hospName", bean.hospitalName);
        intent.putExtra("projectName", bean.name);
        startActivity(intent);
    }
}
