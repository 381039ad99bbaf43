/*
 * Bottom-anchored date picker that reports dates as text through one listener. setCustomDialog
 * must run before show, since it installs the layout and the date-change handler. Each time the
 * dialog starts, onStart sends today's date to the listener. Picking a day reports it and closes
 * the dialog.
 */
package com.quaratra.praise.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CalendarView;

import com.quaratra.bless.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 底部弹出的日历，选中某天后回调 "yyyy-MM-dd" 并关闭；每次显示时先回调当天日期。
 */
public class CalendarviewDialog extends Dialog {
    /**
     * Null until setDateClickLister is called; every callback checks it, so events before then are
     * dropped.
     */
    private dateClickLister mLister;

    public CalendarviewDialog(Context context) {
        super(context);
    }

    /** 装载日历并把窗口放到屏幕底部、占满宽度 */
    public void setCustomDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_calendarview);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        CalendarView calendarView = findViewById(R.id.praise_calendar_view);
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                if (mLister != null) {
                    mLister.dataClick(format(year, month, dayOfMonth));
                }
                // Closes whether or not a listener is set.
                dismiss();
            }
        });
    }

    public void setDateClickLister(dateClickLister lister) {
        mLister = lister;
        // Only while shown; otherwise onStart delivers today's date on the next show.
        if (isShowing()) {
            notifyCurrentDate();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        notifyCurrentDate();
    }

    private void notifyCurrentDate() {
        if (mLister == null) return;
        Calendar today = Calendar.getInstance();
        mLister.CurrentDate(format(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)));
    }

    /** month 从 0 开始 */
    private static String format(int year, int month, int day) {
        // Pads and shifts the month: month 11 and day 3 print as 12 and 03. Locale.CHINA keeps the
        // digits ASCII.
        return String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day);
    }

    public interface dateClickLister {
        /** 选中的日期，yyyy-MM-dd */
        void dataClick(String data);

        /** 当天日期，yyyy-MM-dd */
        void CurrentDate(String data);
    }
}
