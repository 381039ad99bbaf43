package com.quaratra.bless.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.quaratra.bless.R;
import com.quaratra.bless.utils.UserUtils;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: sets getContentView(), binds its views (ButterKnife), then runs
 * initView() and initData(). A layout may hold the title bar (ids title_layout, title_tv,
 * title_ll_back, ...); the title helpers below work on it and do nothing when it is absent. The
 * back area finishes the screen unless the screen binds its own click.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected UserUtils mUtils;

    protected abstract int getContentView();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUtils = UserUtils.getInstance();
        setContentView(getContentView());
        View back = findViewById(R.id.title_ll_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        ButterKnife.bind(this);
        initView();
        initData();
    }

    public void setTitleText(String title) {
        TextView titleView = findViewById(R.id.title_tv);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitleColor(int color) {
        TextView titleView = findViewById(R.id.title_tv);
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    /** Text of the right-hand title action; shows it. */
    public void setNextText(String text) {
        TextView next = findViewById(R.id.title_tv_next);
        if (next != null) {
            next.setText(text);
            next.setVisibility(View.VISIBLE);
        }
        show(R.id.title_rl_next, View.VISIBLE);
    }

    public void setNextTextColor(int color) {
        TextView next = findViewById(R.id.title_tv_next);
        if (next != null) {
            next.setTextColor(color);
        }
    }

    /** Dark back arrow, for light title bars. */
    public void setBlackVisibility() {
        show(R.id.title_ll_black_iv, View.VISIBLE);
        show(R.id.title_ll_white_iv, View.GONE);
    }

    /** Background colour of the title bar. */
    public void setTablayoutColor(int color) {
        View bar = findViewById(R.id.title_layout);
        if (bar != null) {
            bar.setBackgroundColor(color);
        }
    }

    /** Hides the line under the title bar. */
    public void setTabLineGone() {
        show(R.id.title_view, View.GONE);
    }

    public void hideTitle() {
        show(R.id.title_layout, View.GONE);
    }

    /**
     * Lets the screen draw under a transparent status bar; head, a strip at the top of the layout,
     * takes the status bar's height so the content below starts under it.
     */
    public void transTitle(View head) {
        setToolBarColor(this, true);
        fitStatusBar(head);
    }

    /** Shows head as a status-bar-high strip with a shadow below it. */
    public void showShadow(View head) {
        fitStatusBar(head);
        if (head != null) {
            ViewCompat.setElevation(head, 4 * getResources().getDisplayMetrics().density);
        }
    }

    /**
     * Status bar look: transparent with light icons over a coloured header (overHeader true), or
     * white with dark icons (false).
     */
    public static void setToolBarColor(Activity activity, boolean overHeader) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (overHeader) {
            window.setStatusBarColor(Color.TRANSPARENT);
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.setStatusBarColor(Color.WHITE);
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                window.setStatusBarColor(Color.BLACK);
            }
        }
        decor.setSystemUiVisibility(flags);
    }

    private void fitStatusBar(View head) {
        if (head == null) {
            return;
        }
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        ViewGroup.LayoutParams params = head.getLayoutParams();
        if (params != null && id > 0) {
            params.height = getResources().getDimensionPixelSize(id);
            head.setLayoutParams(params);
        }
        head.setVisibility(View.VISIBLE);
    }

    private void show(int id, int visibility) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
