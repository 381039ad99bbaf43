/*
 * Opens the booking screen with the hospital and project extras and checks that confirm is refused
 * while no date is chosen. It then picks today from the week row and a later day from the calendar
 * dialog, and confirms. The chosen date comes back as the activity result, in the "date" extra,
 * without the label shown on screen.
 */
package com.quaratra.bless.ui.activity;

import static com.quaratra.bless.TestSupport.textOf;
import static com.quaratra.bless.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CalendarView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaratra.bless.R;
import com.quaratra.bless.TestSupport;
import com.quaratra.praise.widget.dialog.CalendarviewDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class mBespeakActivityTest {

    @Test
    public void dateChoiceThenConfirm() {
        TestSupport.startBackend();
        // as HomeDoctorFragment opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), mBespeakActivity.class)
                .putExtra("hospName", "青岚社区医院").putExtra("projectName", "王医生 · 全科");
        mBespeakActivity a = Robolectric.buildActivity(mBespeakActivity.class, intent).setup().get();
        String screen = textOf(a.getWindow().getDecorView());
        assertTrue(screen, screen.contains("预约医院\n青岚社区医院\n预约项目\n王医生 · 全科\n"));
        TextView chosen = a.findViewById(R.id.tv_choose_date);

        click(a.findViewById(R.id.btn_withdraw_pic));
        assertEquals("请选择预约日期", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        // the week row: today is the first day
        RecyclerView days = a.findViewById(R.id.date_recyclerview);
        // The RecyclerView gets no layout pass on its own here. Measuring it 2000 px wide and
        // laying it out creates the day cells, so child 0 exists to tap.
        days.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        days.layout(0, 0, 2000, days.getMeasuredHeight());
        click(days.getChildAt(0));
        // Formats today with the same pattern the label uses, so the two strings can be compared.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        assertEquals("预约日期：" + today, chosen.getText().toString());

        // the calendar dialog: a picked day replaces the choice and closes it
        click(chosen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CalendarviewDialog && dialog.isShowing());
        CalendarView calendar = dialog.findViewById(R.id.praise_calendar_view);
        // CalendarView keeps its day listener in its delegate's private field. Reflection fetches
        // the listener and calls it directly, as a tap on a day would.
        Object delegate = ReflectionHelpers.getField(calendar, "mDelegate");
        CalendarView.OnDateChangeListener picked = ReflectionHelpers.getField(delegate, "mOnDateChangeListener");
        // Months are zero-based, so (2030, 0, 15) becomes "2030-01-15".
        picked.onSelectedDayChange(calendar, 2030, 0, 15);
        assertEquals("预约日期：2030-01-15", chosen.getText().toString());
        assertFalse(dialog.isShowing());

        click(a.findViewById(R.id.btn_withdraw_pic));
        // Confirm with a date finishes the screen with RESULT_OK.
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("2030-01-15", shadowOf(a).getResultIntent().getStringExtra("date"));
    }
}
