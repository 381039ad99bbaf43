/*
 * Drives the payment screen opened with a scanned "shopId=1" result. It covers amount entry, the
 * two channel check boxes, order creation in BackendServer, the hand-off to the payment app and
 * the payment check made when the activity returns to the foreground. setUp keeps the
 * ActivityController so a test can replay pause, stop, restart, start and resume to act out the
 * return from that app. Orders are read back from BackendServer.orders(), whose last element is
 * the newest.
 */
package com.quaratra.bless.ui.activity;

import static com.quaratra.bless.TestSupport.textOf;
import static com.quaratra.bless.TestSupport.waitUntil;
import static com.quaratra.bless.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quaratra.bless.MainActivity;
import com.quaratra.bless.R;
import com.quaratra.bless.TestSupport;
import com.quaratra.bless.entity.QRPayBean;
import com.quaratra.bless.utils.SecondClickUtils;
import com.quaratra.bless.utils.UserUtils;
import com.quaratra.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VipPayActivityTest {
    /**
     * Kept after setUp so tests can drive the lifecycle again.
     */
    private ActivityController<VipPayActivity> controller;
    private VipPayActivity a;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        UserUtils.getInstance().saveUid("2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipPayActivity.class).putExtra("resultString", "shopId=1");
        controller = Robolectric.buildActivity(VipPayActivity.class, intent).setup();
        a = controller.get();
        // The shop name arrives with the shop load, so a non-empty name marks the screen as ready.
        waitUntil(() -> text(R.id.tv_store_name).length() > 0);
    }

    @After
    public void tearDown() {
        TestSupport.waitForReplies();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Inserts one character at a time at the cursor, so the field's filters and watchers see every
     * keystroke. For example, "12.345" ends as "12.34".
     */
    private void type(String keys) {
        EditText amount = a.findViewById(R.id.et_withdraw_pic);
        for (char c : keys.toCharArray()) {
            amount.getText().insert(amount.getSelectionEnd(), String.valueOf(c));
        }
    }

    private static JsonObject newestOrder() {
        // Throws if BackendServer holds no orders.
        return BackendServer.orders().get(BackendServer.orders().size() - 1).getAsJsonObject();
    }

    @Test
    public void alipayOrderMarkedPaidOpensTheResultWhichGoesHome() {
        assertEquals("林记面馆", text(R.id.tv_store_name));
        // Glide clears the picture when it starts and sets the shop's doorway when loaded
        waitUntil(() -> ((ImageView) a.findViewById(R.id.iv_store_img)).getDrawable() != null);
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "AlipayEntry";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipay);

        type("42.5");
        click(a.findViewById(R.id.confrim_pay));
        TestSupport.waitForReplies();
        // One new order on top of those BackendServer already holds.
        assertEquals(6, BackendServer.orders().size());
        JsonObject order = newestOrder();
        // "0" is the channel whose box is checked when the screen opens.
        assertEquals("0", order.get("orderPayType").getAsString());
        Intent handOff = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, handOff.getAction());
        // The hand-off is a VIEW intent to baseUrl/pay/ followed by the order number.
        assertEquals(BackendServer.baseUrl() + "/pay/" + order.get("orderNum").getAsString(), handOff.getDataString());

        order.addProperty("paid", true); // test code pays
        // Replaying the lifecycle makes the screen check the order on return. The result screen is
        // started after a reply, hence the wait.
        controller.pause().stop().restart().start().resume();
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(VipPayResultActivity.class.getName(), result.getComponent().getClassName());
        QRPayBean bean = result.getParcelableExtra("vipPayBean");
        assertEquals(order.get("orderNum").getAsString(), bean.orderPayNum);
        // The typed 42.5 comes back formatted to two decimals.
        assertEquals("42.50", bean.orderPayPic);
        assertEquals("0", bean.orderPayType);
        assertEquals(order.get("insertTime").getAsString(), bean.orderpayTime);
        assertTrue(a.isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        // the result screen as VipPayActivity opened it: amount, number, time, channel; back home
        VipPayResultActivity r = Robolectric.buildActivity(VipPayResultActivity.class, result).setup().get();
        String screen = textOf(r.getWindow().getDecorView());
        assertTrue(screen, screen.contains("支付成功\n") && screen.contains("42.50\n") && screen.contains(bean.orderPayNum + "\n")
                && screen.contains(bean.orderpayTime + "\n") && screen.contains("支付宝支付\n"));
        click(r.findViewById(R.id.tv_to_home));
        Intent home = shadowOf(r).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The home intent carries page "0".
        assertEquals("0", home.getStringExtra("page"));
        assertTrue(r.isFinishing());
    }

    @Test
    public void amountChannelsAndUnpaidReturn() {
        click(a.findViewById(R.id.confrim_pay));
        assertEquals("请输入支付金额", ShadowToast.getTextOfLatestToast());
        type("12.345");
        // The third decimal is dropped, and a leading '.' gets a '0' in front of it.
        assertEquals("12.34", text(R.id.et_withdraw_pic));
        ((EditText) a.findViewById(R.id.et_withdraw_pic)).setText("");
        type(".5");
        assertEquals("0.5", text(R.id.et_withdraw_pic));

        CheckBox wechat = a.findViewById(R.id.item_wechat_cart_cb);
        CheckBox alipay = a.findViewById(R.id.item_alipay_cart_cb);
        // The two boxes behave as a pair: checking one unchecks the other.
        click(wechat);
        assertTrue(wechat.isChecked());
        assertFalse(alipay.isChecked());
        click(alipay);
        assertTrue(alipay.isChecked());
        assertFalse(wechat.isChecked());

        // Alipay not installed: its toast, nothing opens; the order names Alipay though a tap unchecked its box
        click(alipay);
        click(a.findViewById(R.id.confrim_pay));
        waitUntil(() -> "您还未安装支付宝哦~".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("0", newestOrder().get("orderPayType").getAsString());

        // WeChat: the mini program hand-off, and on return the stand-in answers unpaid
        click(wechat);
        // the double-tap guard: 500 ms (wall clock) since the last order
        waitUntil(() -> System.currentTimeMillis() - ReflectionHelpers.<Long>getStaticField(SecondClickUtils.class, "lastClick") >= 500);
        click(a.findViewById(R.id.confrim_pay));
        TestSupport.waitForReplies();
        // Seven, because the not-installed attempt above also created an order.
        assertEquals(7, BackendServer.orders().size());
        assertEquals("1", newestOrder().get("orderPayType").getAsString());
        controller.pause().stop().restart().start().resume();
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // Still unpaid in BackendServer, so the return shows the failure toast, starts nothing and
        // keeps the screen open.
        assertFalse(newestOrder().get("paid").getAsBoolean());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }
}
