// Stand-in for Android-PickerView (com.bigkoo.pickerview): a time picker at the bottom of the screen
// (in a Dialog, or over the activity's content) with a NumberPicker for each field the type turns on,
// a cancel and a confirm button; confirm hands the chosen Date to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;
import java.util.Date;

/**
 * The constructor builds a panel with a cancel/confirm bar over a row of wheels, one for each
 * field the type turns on, and puts it in a Dialog or on a dimmed full-screen FrameLayout. A wheel
 * change resets the day wheel's maximum to the chosen month's length and, if a change listener is
 * set, reports the composed Date. Confirm composes the same Date from the wheels over the starting
 * time, with the day clamped to the month's end. show() shows the Dialog or adds the root to an
 * Activity's content view, and dismiss() undoes either.
 */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};

    private final TimePickerBuilder options;
    /** The starting time; fields without a wheel keep its values. */
    private final Calendar base = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final FrameLayout root;
    private final LinearLayout container;
    private Dialog dialog;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        Context context = options.context;
        root = new FrameLayout(context);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.addView(button("取消", options.cancelColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TimePickerView.this.options.cancelListener != null) {
                    TimePickerView.this.options.cancelListener.onClick(v);
                }
                dismiss();
            }
        }));
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(button("确定", options.submitColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerView.this.options.selectListener.onTimeSelect(getSelectedDate(), null);
                dismiss();
            }
        }));
        container.addView(bar);

        // Each row is a line of 18sp text spaced by the multiplier; the wheels are that many rows tall.
        float row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, context.getResources().getDisplayMetrics());
        LinearLayout wheelRow = new LinearLayout(context);
        container.addView(wheelRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (row * options.lineSpacingMultiplier * options.itemVisibleCount)));
        for (int i = 0; i < FIELDS.length; i++) {
            if (i < options.type.length && options.type[i]) {
                wheels[i] = wheel(context, i);
                wheelRow.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
        }
        updateDayRange();
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        if (options.dialog) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(root);
        } else {
            // Over the content: a dimmed backdrop that closes the picker when touched outside it.
            root.setBackgroundColor(0x60000000);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            container.setClickable(true);
        }
    }

    private TextView button(String text, int color, View.OnClickListener listener) {
        TextView button = new TextView(options.context);
        int pad = (int) (12 * options.context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setText(text);
        button.setTextColor(color);
        button.setOnClickListener(listener);
        return button;
    }

    private NumberPicker wheel(Context context, final int index) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setMinValue(MIN[index]);
        wheel.setMaxValue(MAX[index]);
        wheel.setValue(base.get(FIELDS[index]) + (FIELDS[index] == Calendar.MONTH ? 1 : 0));
        wheel.setWrapSelectorWheel(false);
        wheel.setVerticalFadingEdgeEnabled(options.alphaGradient);
        wheel.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return value + UNITS[index];
            }
        });
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
                if (options.changeListener != null) {
                    options.changeListener.onTimeSelectChanged(getSelectedDate());
                }
            }
        });
        return wheel;
    }

    /** The day wheel only offers the days of the chosen month. */
    private void updateDayRange() {
        if (wheels[2] != null) {
            Calendar month = compose(false);
            wheels[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
    }

    /** The wheels' values over the starting time; a day past the month's end becomes its last day. */
    private Calendar compose(boolean withDay) {
        Calendar c = (Calendar) base.clone();
        int day = withDay && wheels[2] != null ? wheels[2].getValue() : base.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null && i != 2) {
                c.set(FIELDS[i], wheels[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            }
        }
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c;
    }

    private Date getSelectedDate() {
        return compose(true).getTime();
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (root.getParent() == null && options.context instanceof Activity) {
            ((ViewGroup) ((Activity) options.context).findViewById(android.R.id.content)).addView(root);
        }
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }

    /** The Dialog in dialog mode, otherwise null. */
    public Dialog getDialog() {
        return dialog;
    }

    /** The picker's panel, inside a FrameLayout. */
    public ViewGroup getDialogContainerLayout() {
        return container;
    }
}
