/*
 * Robolectric tests of the order-confirmation screen (SettlementGoodsActivity) against the
 * BackendServer, started either as a direct purchase (goodsIds, goodsNum, skuId extras) or from
 * the cart (cartIds). start() builds the intent from key/value pairs and waits for the first
 * total. row() lays out the goods list so its first row can be tapped. The tests cover the shown
 * prices and fare, re-pricing on + and −, order submission into the backend's orders, and the
 * no-address path. They also cover the address screens, and reloading on return from them through
 * the shared controller.
 */
package com.quaratra.bless.ui.activity;

import static com.quaratra.bless.TestSupport.click;
import static com.quaratra.bless.TestSupport.textOf;
import static com.quaratra.bless.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quaratra.bless.R;
import com.quaratra.bless.TestSupport;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettlementGoodsActivityTest {
    /**
     * Each test starts a fresh backend and logs in user 1, who has an address; the no-address test
     * switches to user 2.
     */
    @Before
    public void setUp() {
        TestSupport.startBackend();
        UserUtils.getInstance().saveUid("1");
    }

    @After
    public void tearDown() {
        TestSupport.waitForReplies();
    }

    /**
     * Kept from start() so a test can pause and resume the same activity to act as a return from
     * another screen.
     */
    private ActivityController<SettlementGoodsActivity> controller;

    /** Started as a direct purchase (goodsIds, goodsNum, skuId) or from the cart (cartIds); waits for the order view. */
    private SettlementGoodsActivity start(String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettlementGoodsActivity.class);
        // Extras come in key/value pairs, so ("goodsIds", "1", "goodsNum", "4") gives two extras;
        // an odd count would index past the end.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        controller = Robolectric.buildActivity(SettlementGoodsActivity.class, intent).setup();
        SettlementGoodsActivity a = controller.get();
        // The order view loads asynchronously; a non-empty total is taken as the sign it has
        // arrived.
        waitUntil(() -> text(a, R.id.shopping_cat_total).length() > 0);
        return a;
    }

    private static String text(SettlementGoodsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View row(SettlementGoodsActivity a, int id) {
        RecyclerView list = a.findViewById(R.id.goodRecyclerView);
        // The list only creates rows once measured and laid out: 480 px exactly wide, at most 2000
        // px tall.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        // Only the first row is reached, which is enough for the single-goods orders here.
        return list.getChildAt(0).findViewById(id);
    }

    @Test
    public void directPurchaseRepricesAndSubmitsToPayResult() {
        // Four of sku 102 at 23.90 give 95.60; with 6.00 fare the total is 101.60.
        SettlementGoodsActivity a = start("goodsIds", "1", "goodsNum", "4", "skuId", "102");
        String screen = textOf(a.getWindow().getDecorView());
        assertTrue(screen, screen.contains("竹浆抽纸 3包\n6包装\n¥23.90\n-\n4\n+\n"));
        assertTrue(screen, screen.contains("林一\n13800000001\n青岚省青岚市河畔路12号\n"));
        // User 1 has an address, so the add-address prompt is hidden.
        assertFalse(a.findViewById(R.id.rl_address_infos).isShown());
        assertEquals("95.60", text(a, R.id.order_detial_pic));
        assertEquals("6.00", text(a, R.id.order_detia_fare));
        assertEquals("520.00", text(a, R.id.tv_total_coupon));
        assertEquals("101.60", text(a, R.id.shopping_cat_total));
        assertEquals("共4个", text(a, R.id.tv_altogether));
        assertEquals("共 4 件商品  实付：", text(a, R.id.tv_total_num));

        // + re-prices through the stand-in: 5 x 23.90 reaches free postage
        click(row(a, R.id.tv_settlement_add));
        // Five at 23.90 give 119.50 with the fare dropped to 0.00, so the total equals the goods
        // price.
        waitUntil(() -> text(a, R.id.shopping_cat_total).equals("119.50"));
        assertEquals("0.00", text(a, R.id.order_detia_fare));
        assertEquals("5", ((TextView) row(a, R.id.tv_settlement_num)).getText().toString());
        click(row(a, R.id.tv_settlement_reduce));
        // Reducing back to four restores the 6.00 fare and 101.60.
        waitUntil(() -> text(a, R.id.shopping_cat_total).equals("101.60"));

        ((TextView) a.findViewById(R.id.et_remarks)).setText("放门口");
        click(a.findViewById(R.id.frag_cart_tv_solve));
        // Submission is asynchronous; waiting for replies makes the orders list final before it is
        // read.
        TestSupport.waitForReplies();
        // The backend starts with five orders, so the new one is at index 5.
        assertEquals(6, BackendServer.orders().size());
        JsonObject order = BackendServer.orders().get(5).getAsJsonObject();
        assertEquals("放门口", order.get("remark").getAsString());
        assertEquals("4", order.get("productNum").getAsString());
        assertFalse(order.get("paid").getAsBoolean());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The "user" preferences keep the paid total under "payType", which the test expects to
        // read as the amount string.
        assertEquals("101.60", RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).getString("payType", null));
        // The move to the result screen is delayed; idling the main looper 400 ms lets it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void noAddressIsRefusedAndAddressRowsOpenTheirScreens() {
        // User 2 has no saved address.
        UserUtils.getInstance().saveUid("2");
        SettlementGoodsActivity a = start("goodsIds", "6");
        assertTrue(a.findViewById(R.id.rl_address_infos).isShown());
        assertFalse(a.findViewById(R.id.rl_address_info).isShown());
        // Only goodsIds is given, so one unit is ordered.
        assertEquals("15.90", text(a, R.id.shopping_cat_total));

        // minus at 1 only toasts, submit without an address only toasts
        click(row(a, R.id.tv_settlement_reduce));
        // At quantity 1 the minus button toasts instead of lowering the count.
        assertEquals("库存不能在减了", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.frag_cart_tv_solve));
        assertEquals("您还没有地址，请先去添加地址！", ShadowToast.getTextOfLatestToast());
        TestSupport.waitForReplies();
        // The refused submit leaves the backend at its five starting orders.
        assertEquals(5, BackendServer.orders().size());

        click(a.findViewById(R.id.rl_address_infos));
        ShadowActivity.IntentForResult add = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(EditAddAddressActivity.class.getName(), add.intent.getComponent().getClassName());
        // The add-address screen is opened for a result with request code 6537.
        assertEquals(6537, add.requestCode);
        assertEquals("add", add.intent.getStringExtra("state"));

        // back from the address screen: the order view reloads with the new address
        JsonObject address = BackendServer.data().getAsJsonArray("addresses").get(0).getAsJsonObject().deepCopy();
        address.addProperty("user_address_id", "9");
        address.addProperty("userId", "2");
        address.addProperty("user_name", "阿青");
        BackendServer.data().getAsJsonArray("addresses").add(address);
        // Pausing then resuming triggers the reload that follows a return from the address screen.
        controller.pause().resume();
        waitUntil(() -> text(a, R.id.order_detial_name).equals("阿青"));
        assertFalse(a.findViewById(R.id.rl_address_infos).isShown());
        click(a.findViewById(R.id.rl_address_info));
        ShadowActivity.IntentForResult choose = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(GoodsAddrsActivity.class.getName(), choose.intent.getComponent().getClassName());
        assertEquals("choose", choose.intent.getStringExtra("state"));
        assertEquals("0", choose.intent.getStringExtra("type"));
    }

    @Test
    public void cartOrderPostsOnlyTheCartIds() {
        SettlementGoodsActivity a = start("cartIds", "1,2");
        String screen = textOf(a.getWindow().getDecorView());
        // Cart rows 1 and 2: 39.80 + 2 × 19.90 = 79.60, and the shown total of 85.60 is 6.00 above
        // that.
        assertTrue(screen, screen.contains("山核桃仁 200g\n200g\n¥39.80\nx1\n原味薯片 5袋\n¥19.90\nx2\n共3个\n"));
        assertEquals("85.60", text(a, R.id.shopping_cat_total));
        click(a.findViewById(R.id.frag_cart_tv_solve));
        TestSupport.waitForReplies();
        assertEquals(6, BackendServer.orders().size());
        assertEquals("85.60", BackendServer.orders().get(5).getAsJsonObject().get("orderPayment").getAsString());
        // Ordering from the cart empties the backend's carts table.
        assertEquals(0, BackendServer.data().getAsJsonArray("carts").size());

        // a refused order view shows the stand-in's message
        Robolectric.buildActivity(SettlementGoodsActivity.class, new Intent(a, SettlementGoodsActivity.class).putExtra("goodsIds", "99")).setup();
        waitUntil(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
