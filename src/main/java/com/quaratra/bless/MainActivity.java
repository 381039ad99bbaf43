/*
 * Hosts the home, exchange and mine pages as fragments in one container and switches between them
 * by hiding all but one, so each page keeps its views and state. initData adds the three pages
 * once, then shows the page the starting intent asks for. onNewIntent and the tab clicks go
 * through the same showPage, which looks the pages up by tag. initView must run before showPage,
 * since showPage also updates the tabs.
 */
package com.quaratra.bless;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quaratra.bless.base.BaseActivity;
import com.quaratra.bless.ui.fragment.ConvertFragment;
import com.quaratra.bless.ui.fragment.MineFragment;
import com.quaratra.bless.ui.mainHomeFrag.HomeFragment;

/**
 * The app's main window: home, points exchange and mine pages over bottom tabs. The string extra
 * "page" picks the page shown: "1" the exchange page, anything else home.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tags by page index (0 home, 1 convert, 2 mine); the tabs array and showPage use the same
     * order.
     */
    private static final String[] PAGE_TAGS = {"home", "convert", "mine"};

    private TextView[] tabs;

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        tabs = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_convert), findViewById(R.id.tab_mine)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        FragmentManager fm = getSupportFragmentManager();
        // After a recreation the fragment manager restores the pages itself, so they are added
        // only when the home tag is missing; adding them again would stack duplicate pages.
        if (fm.findFragmentByTag(PAGE_TAGS[0]) == null) {
            // commitNow makes the pages findable by tag at once, which showPage needs right below.
            fm.beginTransaction()
                    .add(R.id.main_container, new HomeFragment(), PAGE_TAGS[0])
                    .add(R.id.main_container, new ConvertFragment(), PAGE_TAGS[1])
                    .add(R.id.main_container, new MineFragment(), PAGE_TAGS[2])
                    .commitNow();
        }
        showPage(pageOf(getIntent()));
    }

    /** MainActivity is single-task: starting it again with "page" switches the page shown. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Without the extra, the page shown stays as it is instead of falling back to home.
        if (intent.hasExtra("page")) {
            showPage(pageOf(intent));
        }
    }

    /** The pages ask for permissions through this activity: the shown page gets the answer. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    private int pageOf(Intent intent) {
        // Only the exact text "1" picks page 1; a missing extra, null or "2" all give home (0).
        return "1".equals(intent.getStringExtra("page")) ? 1 : 0;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                showPage(i);
            }
        }
    }

    private void showPage(int page) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < PAGE_TAGS.length; i++) {
            Fragment fragment = fm.findFragmentByTag(PAGE_TAGS[i]);
            if (i == page) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            // The selected tab always follows the shown page, so the highlight and content stay in
            // step.
            tabs[i].setSelected(i == page);
        }
        // The commit runs synchronously and also goes through after the state has been saved, as
        // can happen for a switch from onNewIntent.
        ft.commitNowAllowingStateLoss();
    }
}
