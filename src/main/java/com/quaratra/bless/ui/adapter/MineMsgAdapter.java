package com.quaratra.bless.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager pages made of fixed fragments, one title per page.
 */
public class MineMsgAdapter extends FragmentPagerAdapter {

    private List<String> titleList;
    private List<Fragment> fragmentList;

    public MineMsgAdapter(FragmentManager fm, List<String> titleList, List<Fragment> fragmentList) {
        // The pages load on setUserVisibleHint, which this behaviour still calls.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.titleList = titleList;
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < titleList.size() ? titleList.get(position) : null;
    }
}
