/*
 * Builds the booking screen. initView fills the hospital and project rows from the intent extras.
 * initData lists today plus the next six days as a horizontal strip. A tap on a strip day and a
 * date clicked in the calendar dialog both go through chooseDate, which stores the shared date
 * field, writes it into the date label and redraws the strip so the chosen day is highlighted. The
 * confirm button will not finish while no date is chosen; once one is, it returns the date as the
 * "date" extra with RESULT_OK.
 */
package com.quaratra.bless.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaratra.bless.R;
import com.quaratra.bless.base.BaseActivity;
import com.quaratra.praise.common_util.ToastUtils;
import com.quaratra.praise.widget.dialog.CalendarviewDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 预约: the hospital and project it is opened with (extras hospName, projectName), a date chosen
 * from the coming week or the calendar dialog, and the confirm button that hands the date back.
 */
public class mBespeakActivity extends BaseActivity {

    @BindView(R.id.tv_hosp_title)
    TextView tvHospTitle;
    @BindView(R.id.frag_homes_tv_info)
    TextView tvBespeakTitle;
    @BindView(R.id.tv_hosp_title_2)
    TextView tvHospTitle2;
    @BindView(R.id.rl_bespeak_hosp)
    RelativeLayout rlBespeakHosp;
    @BindView(R.id.tv_title_2)
    TextView tvTitle2;
    @BindView(R.id.tv_project_title_2)
    TextView tvProjectTitle2;
    @BindView(R.id.rl_bespeak_project)
    RelativeLayout rlBespeakProject;
    @BindView(R.id.tv_choose_date)
    TextView tvChooseDate;
    @BindView(R.id.date_recyclerview)
    RecyclerView dateRecyclerview;
    @BindView(R.id.doctor_recyclerview)
    RecyclerView doctorRecyclerview;

    private CalendarviewDialog calendarDialog;
    /**
     * Null until chooseDate first runs. The confirm button checks it, and each strip day is
     * compared with it to decide the highlight.
     */
    private String date;

    @Override
    protected int getContentView() {
        return R.layout.activity_bespeak;
    }

    @Override
    protected void initView() {
        setTitleText("预约");
        tvBespeakTitle.setText("预约信息");
        tvHospTitle.setText("预约医院");
        tvTitle2.setText("预约项目");
        String hosp = getIntent().getStringExtra("hospName");
        String project = getIntent().getStringExtra("projectName");
        tvHospTitle2.setText(hosp);
        tvProjectTitle2.setText(project);
        // An empty or null extra hides the whole row instead of showing a blank value.
        rlBespeakHosp.setVisibility(TextUtils.isEmpty(hosp) ? View.GONE : View.VISIBLE);
        rlBespeakProject.setVisibility(TextUtils.isEmpty(project) ? View.GONE : View.VISIBLE);
        // 没有医生数据时不显示医生列表
        doctorRecyclerview.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // 未来七天，点一下即选中该日期
        final List<String> days = new ArrayList<>();
        // The pattern makes every entry ten characters long, so substring(5) in the binder drops
        // the year and its dash and leaves MM-dd.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        // Starts from the current day and adds one day per step. Calendar rolls over month and
        // year ends, so the seven entries are always consecutive days.
        for (int i = 0; i < 7; i++) {
            days.add(format.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        dateRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        dateRecyclerview.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView tv = new TextView(parent.getContext());
                tv.setPadding(24, 16, 24, 16);
                return new RecyclerView.ViewHolder(tv) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                TextView tv = (TextView) holder.itemView;
                // Only the display drops the year; the full string stays in days for comparing and
                // for chooseDate.
                tv.setText(days.get(position).substring(5));
                // A date picked in the calendar outside this week matches no entry, so no day in
                // the strip is highlighted.
                tv.setSelected(days.get(position).equals(date));
                tv.setTextColor(days.get(position).equals(date) ? 0xFFE83C3C : 0xFF333333);
                // Each bind sets a new listener that captures this row's position. This holds
                // because days never changes after initData.
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chooseDate(days.get(position));
                    }
                });
            }

            @Override
            public int getItemCount() {
                return days.size();
            }
        });
    }

    /**
     * Shared by the strip and the calendar dialog. notifyDataSetChanged rebinds every day, which
     * clears the old highlight and sets the new one; the adapter exists only after initData has
     * run.
     */
    private void chooseDate(String day) {
        date = day;
        tvChooseDate.setText("预约日期：" + day);
        dateRecyclerview.getAdapter().notifyDataSetChanged();
    }

    @OnClick({R.id.tv_choose_date, R.id.btn_withdraw_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_choose_date:
                // The dialog is built once and reused, so setCustomDialog runs only on that first
                // creation.
                if (calendarDialog == null) {
                    calendarDialog = new CalendarviewDialog(this);
                    calendarDialog.setCustomDialog();
                }
                if (!calendarDialog.isShowing()) {
                    calendarDialog.show();
                }
                // Every tap sets the listener again, replacing the previous one. Browsing months
                // leaves the chosen date unchanged.
                calendarDialog.setDateClickLister(new CalendarviewDialog.dateClickLister() {
                    @Override
                    public void dataClick(String data) {
                        chooseDate(data);
                        calendarDialog.dismiss();
                    }

                    @Override
                    public void CurrentDate(String data) {
                        // 翻月只是浏览，不改选中的日期
                    }
                });
                break;
            case R.id.btn_withdraw_pic:
                // Without a date the method returns before setResult, so the screen stays open.
                if (TextUtils.isEmpty(date)) {
                    ToastUtils.showToast(this, "请选择预约日期");
                    return;
                }
                ToastUtils.showToast(this, "已预约 " + date);
                setResult(RESULT_OK, new Intent().putExtra("date", date));
                finish();
                break;
        }
    }
}
