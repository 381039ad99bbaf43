/*
 * Exercises MyBillListActivity for user 1 in its two modes, tag "1" showing cash and tag "0"
 * showing points, through real taps, the month picker dialog, the filter pop-up and the
 * points-transfer dialog. start() builds the screen, and await() advances past the list's load
 * delay, waits for the reply and lets layout run, so assertions can read the adapter count and the
 * visible text. The bills come from BackendServer, which a test may extend directly or make refuse
 * requests by switching the saved uid to 99. Each test drains pending replies at the end.
 */
package com.quaratra.bless.ui.activity;

import static com.quaratra.bless.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.quaratra.bless.MainActivity;
import com.quaratra.bless.R;
import com.quaratra.bless.TestSupport;
import com.quaratra.bless.utils.UserUtils;
import com.quaratra.bless.widget.controller.dialog.CustomDialog;
import com.quaratra.stub.backend.BackendServer;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;

/** MyBillListActivity started with its tag as the mine page starts it; user 1 logged in. */
@RunWith(RobolectricTestRunner.class)
public class MyBillListActivityTest {
    /**
     * This is the current month as yyyy-MM; bills added with it show before any month is picked.
     */
    private static final String MONTH = new SimpleDateFormat("yyyy-MM").format(new Date());
    /**
     * The controller is kept so a test can destroy the screen and check what the screen ends.
     */
    private ActivityController<MyBillListActivity> controller;
    private MyBillListActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        UserUtils.getInstance().saveUid("1");
    }

    @After
    public void tearDown() {
        TestSupport.waitForReplies();
    }

    /**
     * Each test passes its own readiness condition, because an empty month shows 暂无数据 instead of
     * rows.
     */
    private void start(String tag, BooleanSupplier loaded) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyBillListActivity.class).putExtra("tag", tag);
        controller = Robolectric.buildActivity(MyBillListActivity.class, intent).setup();
        activity = controller.get();
        await(loaded);
    }

    /** Lets the list's 500 ms delay pass, waits for the reply, lays out. */
    private static void await(BooleanSupplier condition) {
        // The clock advance covers the delay before the list requests. waitUntil then idles until
        // the reply is handled, and the last 100 ms lets posted layout run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitUntil(condition);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A tap on a view bound by ButterKnife (its debounce is undone on the main looper). */
    private Intent click(int id) {
        TestSupport.click(activity.findViewById(id));
        // Returns the intent the tap started, or null if none.
        return shadowOf(activity).getNextStartedActivity();
    }

    private String shown() {
        return TestSupport.textOf(activity.getWindow().getDecorView());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int rows() {
        // This counts adapter items, not drawn rows, so items scrolled off screen still count.
        return activity.mAdapter.getItemCount();
    }

    /** The month picker: year and month wheels, then confirm. */
    private void pickMonth(int year, int month) {
        click(R.id.tv_date_choose);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The wheels are the parent of the first NumberPicker in the dialog, with year at index 0
        // and month at index 1. Their values are set directly before 确定 is clicked.
        ViewGroup wheels = (ViewGroup) find(picker, NumberPicker.class, null).getParent();
        ((NumberPicker) wheels.getChildAt(0)).setValue(year);
        ((NumberPicker) wheels.getChildAt(1)).setValue(month);
        find(picker, TextView.class, "确定").performClick();
    }

    private static View find(View view, Class<?> type, String text) {
        // A depth-first search returns the first view of the type whose text matches. Whenever
        // text is given, the view is cast to TextView.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void cashBillsPageUntilAnEmptyPageAndWithdrawOpens() {
        // Twelve cash bills dated the first of this month are added, with i from 10 to 21 giving
        // distinct seconds. The first page then holds ten and the next page the other two.
        for (int i = 10; i < 22; i++) {
            BackendServer.data().getAsJsonArray("bills").add(JsonParser.parseString("{userId:'1',billName:'测试账单" + i
                    + "',billMoney:'1.00',type:'0',billType:'0',insertTime:'" + MONTH + "-01 08:00:" + i + "'}"));
        }
        start("1", () -> rows() == 10);
        // One string covers the header, including MONTH in its shown form: 2024-05 becomes
        // 2024年05月 through replace("-", "年") plus 月.
        assertEquals("现金补贴 可使用（现金） 128.50 117.50 去提现 " + MONTH.replace("-", "年") + "月", text(R.id.title_tv) + " "
                + text(R.id.tv_withdraw_title) + " " + text(R.id.tv_dividend_pic) + " " + text(R.id.tv_dividend_yset_pic)
                + " " + text(R.id.tv_my_info_friend) + " " + text(R.id.tv_date_choose));
        assertTrue(shown().contains("测试账单21\n" + MONTH + "-01 08:00:21\n+¥1.00"));
        assertFalse(shown().contains("收入 0.00")); // no made-up totals

        // Scrolling to the end loads the next page. The second scroll reaches an empty page, and
        // the count stays at 12, so nothing is repeated.
        activity.mRecyclerView.scrollBy(0, 10000);
        await(() -> rows() == 12);
        activity.mRecyclerView.scrollBy(0, 10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TestSupport.waitForReplies();
        assertEquals(12, rows());
        // Withdraw opens myWithdraws2Activity with type 1 and finishes this screen.
        Intent next = click(R.id.tv_my_info_friend);
        assertEquals(myWithdraws2Activity.class.getName() + " 1", next.getComponent().getClassName() + " " + next.getStringExtra("type"));
        assertTrue(activity.isFinishing());
    }

    /** The month and the filter pop-up's choices go into the request. */
    @Test
    public void monthAndFiltersChangeTheList() {
        // The current month has no bills for user 1, so the empty view shows. Picking May 2024
        // then loads the single bill that matches the preselected filters.
        start("1", () -> shown().contains("暂无数据"));
        pickMonth(2024, 5);
        await(() -> rows() == 1);
        assertEquals("2024年05月", text(R.id.tv_date_choose));
        assertTrue(shown().contains("订单收入\n2024-05-06 11:00:00\n+¥60.50"));

        // cash and income come preselected; choose points and expense
        click(R.id.rl_filter_title);
        // The filter choices are activity fields, tapped directly instead of found in the pop-up.
        activity.tvCoupons.performClick();
        activity.tvExpense.performClick();
        activity.tvDetermine.performClick();
        // The condition also requires the earlier row to be gone, so it cannot match the list from
        // before the filter.
        await(() -> rows() == 1 && !shown().contains("订单收入"));
        assertTrue(shown().contains("积分兑换\n2024-05-08 20:15:00\n-20.00积分"));

        // reset: every bill of the month
        click(R.id.rl_filter_title);
        activity.tvReset.performClick();
        activity.tvDetermine.performClick();
        // Reset clears both choices, so all three May bills come back.
        await(() -> rows() == 3);
    }

    @Test
    public void pointsViewEmptyThenErrorWithRetryAndUseOpensExchange() {
        start("0", () -> shown().contains("暂无数据"));
        // In points mode the header shows the 520.00 balance and a use button, which opens
        // MainActivity with page "1".
        assertEquals("积分补贴 可使用（积分） 520.00 去使用", text(R.id.title_tv) + " " + text(R.id.tv_withdraw_title) + " "
                + text(R.id.tv_dividend_pic) + " " + text(R.id.tv_my_info_friend));
        Intent next = click(R.id.tv_my_info_friend);
        assertEquals(MainActivity.class.getName() + " 1", next.getComponent().getClassName() + " " + next.getStringExtra("page"));

        // a refused request shows its message and the error view, whose tap loads again
        UserUtils.getInstance().saveUid("99");
        // Picking a month is what sends the request that uid 99 gets refused.
        pickMonth(2024, 5);
        await(() -> shown().contains("网络不给力，点击重新加载"));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        UserUtils.getInstance().saveUid("1");
        ((View) find(activity.mProgressLayout, TextView.class, "网络不给力，点击重新加载").getParent()).performClick();
        await(() -> rows() == 2);
        assertFalse(shown().contains("网络不给力"));
    }

    @Test
    public void pointsTransferChecksSendsCodeAndGives() {
        start("0", () -> shown().contains("暂无数据"));
        click(R.id.tv_my_info_friends);
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        // Empty fields are refused locally in order: the phone for the code button, then the code
        // and the amount for the submit button.
        assertEquals("当前可用积分 520.00", dialog.getCurrentIntegral().getText().toString());
        dialog.getTitle().performClick();
        assertEquals("请输入转赠的手机号", ShadowToast.getTextOfLatestToast());
        dialog.getDesc().setText("13800000002");
        dialog.getUpdate().performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        dialog.getNickName().setText("1");
        dialog.getUpdate().performClick();
        assertEquals("请输入转赠数量", ShadowToast.getTextOfLatestToast());
        dialog.getEtInputNum().setText("20");

        // the code goes to the user's own phone, and the button counts down
        waitUntil(() -> ReflectionHelpers.getField(activity, "mineData") != null);
        dialog.getTitle().performClick();
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = BackendServer.smsCode("13800000001");
        // During the countdown the button's label is a number followed by s. A tap then sends
        // nothing, so the server's stored code stays the same.
        waitUntil(() -> dialog.getTitle().getText().toString().matches("\\d+s"));
        dialog.getTitle().performClick(); // no second code during the countdown
        TestSupport.waitForReplies();
        assertEquals(code, BackendServer.smsCode("13800000001"));
        // A surely wrong code is refused by the server with 验证码错误, and the dialog is closed.
        dialog.getNickName().setText(code.equals("000000") ? "111111" : "000000");
        dialog.getUpdate().performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());

        // A new dialog with the real code succeeds. The list reloads with the transfer row, and
        // the balance drops by 20, from 520.00 to 500.00.
        click(R.id.tv_my_info_friends);
        CustomDialog again = (CustomDialog) ShadowDialog.getLatestDialog();
        again.getDesc().setText("13800000002");
        again.getNickName().setText(code);
        again.getEtInputNum().setText("20");
        again.getUpdate().performClick();
        waitUntil(() -> "转赠成功".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> rows() == 1);
        assertTrue(shown().contains("积分转赠给13800000002"));
        assertEquals("500.00", text(R.id.tv_dividend_pic));

        // closing the screen during a countdown ends its countdown thread
        click(R.id.tv_my_info_friends);
        CustomDialog last = (CustomDialog) ShadowDialog.getLatestDialog();
        last.getDesc().setText("13800000002");
        last.getEtInputNum().setText("20");
        last.getTitle().performClick();
        waitUntil(() -> last.getTitle().getText().toString().matches("\\d+s"));
        // The countdown runs on the activity's mThread. Destroying the controller must end it,
        // which the test checks by polling isAlive().
        Thread countdown = ReflectionHelpers.getField(activity, "mThread");
        controller.destroy();
        waitUntil(() -> !countdown.isAlive());
    }

    /** Bills and user refused: the transfer dialog opens, and sending a code only toasts. */
    @Test
    public void transferWithoutLoadedDataOnlyToasts() {
        // With uid 99 both the bills and the user data are refused, so the dialog opens with
        // nothing loaded.
        UserUtils.getInstance().saveUid("99");
        start("0", () -> shown().contains("网络不给力"));
        click(R.id.tv_my_info_friends);
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getDesc().setText("13800000002");
        dialog.getEtInputNum().setText("20");
        // Sending a code now only shows the network-error toast.
        dialog.getTitle().performClick();
        assertEquals("网络故障,请稍后再试", ShadowToast.getTextOfLatestToast());
    }
}
