/*
 * Robolectric tests of StoreInfoActivity, the owner's view of shop 1, against the BackendServer,
 * reusing StoreDetailsActivityTest's setup and helpers. open() waits for the goods grid to load.
 * opened() taps a view and reports the started screen and one extra. discount() drives the
 * discount dialog through to the backend's reply toast. The tests check the figures, the grid,
 * each navigation target, banner routing by toType, the QR code save, and the discount's range
 * check and hint.
 */
package com.quaratra.bless.ui.activity;

import static com.quaratra.bless.TestSupport.textOf;
import static com.quaratra.bless.TestSupport.waitUntil;
import static com.quaratra.bless.TestSupport.click;
import static com.quaratra.bless.ui.activity.StoreDetailsActivityTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quaratra.bless.MainActivity;
import com.quaratra.bless.R;
import com.quaratra.bless.TestSupport;
import com.quaratra.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** My shop (StoreInfoActivity with the user's shopId) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StoreInfoActivityTest {
    @Before
    public void setUp() throws Exception {
        StoreDetailsActivityTest.prepare();
    }

    @After
    public void tearDown() {
        TestSupport.waitForReplies();
    }

    /**
     * Shop 1 belongs to user 1, who is logged in by prepare().
     */
    private static StoreInfoActivity open() {
        StoreInfoActivity a = StoreDetailsActivityTest.start(StoreInfoActivity.class, "1");
        waitUntil(() -> ((RecyclerView) a.findViewById(R.id.recyclerview)).getAdapter().getItemCount() > 0);
        return a;
    }

    /** The screen started by a tap on the view: its class name and the extra's value. */
    private static String opened(StoreInfoActivity a, int id, String extra) {
        click(a.findViewById(id));
        Intent next = shadowOf(a).getNextStartedActivity();
        // A missing extra reads as "null" in the result.
        return next.getComponent().getClassName() + " " + next.getStringExtra(extra);
    }

    /** Types the discount into the dialog the view opens, confirms, waits for the reply; the dialog's text. */
    private static String discount(StoreInfoActivity a, int id, String value, String reply) {
        click(a.findViewById(id));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's text is read before typing so it holds the prompt alone.
        String text = textOf(dialog.getWindow().getDecorView());
        ((EditText) dialog.findViewById(R.id.praise_sale_input)).setText(value);
        dialog.findViewById(R.id.praise_sale_ok).performClick();
        // The confirm goes to the backend; the named toast marks its reply.
        waitUntil(() -> reply.equals(ShadowToast.getTextOfLatestToast()));
        return text;
    }

    @Test
    public void showsTheShopAndOpensItsPagesAndDialogs() {
        StoreInfoActivity a = open();
        String text = textOf(a.getWindow().getDecorView());
        assertTrue(text, text.contains("58.00") && text.contains("520.00") && text.contains("128.50"));
        RecyclerView goods = a.findViewById(R.id.recyclerview);
        // The goods list is a two-column grid of seven items.
        assertEquals(2, ((GridLayoutManager) goods.getLayoutManager()).getSpanCount());
        assertEquals(7, goods.getAdapter().getItemCount());
        assertTrue(text, text.contains("竹浆抽纸 3包\n¥12.90\n陶瓷马克杯\n¥29.00"));

        // The second grid item opens the goods detail for product 2.
        StoreDetailsActivityTest.row(a, R.id.recyclerview, 1).performClick();
        assertEquals("2", shadowOf(a).getNextStartedActivity().getStringExtra("productId"));
        assertEquals(MainActivity.class.getName() + " 1", opened(a, R.id.sdv_item_fresco_content, "page"));
        assertEquals(StoreProfitListActivity.class.getName() + " 1", opened(a, R.id.tv_sy, "shopId"));
        // The orders screen is opened without a shopId extra.
        assertEquals(StoreOrderActivity.class.getName() + " null", opened(a, R.id.tv_order, "shopId"));
        assertEquals(StoreInfoDetailActivity.class.getName() + " 1", opened(a, R.id.title_rl_next, "shopId"));

        discount(a, R.id.tv_zk, "20", "修改成功");
        assertEquals("20", stored("shops", "shopId", "1").get("shopProfit").getAsString());
        click(a.findViewById(R.id.tv_qr));
        ImageView code = ShadowDialog.getLatestDialog().findViewById(R.id.praise_qr_code_img);
        waitUntil(() -> code.getDrawable() != null);
        // A long press on the loaded code saves it to the Pictures folder as img_1.jpg.
        code.performLongClick();
        waitUntil(() -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "img_1.jpg").length() > 0);
    }

    @Test
    public void bannerTapsRouteByToType() {
        JsonObject banner = stored("banners", "place", "shop");
        // A relative bannerUrl; the web route is expected to prefix the backend's base URL.
        banner.addProperty("bannerUrl", "/page/shop.html");
        String[][] routes = {{"0", "", CommonWebViewActivity.class.getName(), "url", BackendServer.baseUrl() + "/page/shop.html"},
                {"1", "3", GoodsDetailActivity.class.getName(), "productId", "3"},
                {"2", "6", StoreDetailsActivity.class.getName(), "shopId", "6"}};
        for (String[] route : routes) {
            banner.addProperty("toType", route[0]);
            banner.addProperty("toId", route[1]);
            // A fresh screen per route, so the banner is reloaded with the edited toType and toId.
            assertEquals(route[2] + " " + route[4], opened(open(), R.id.sdv_item_fresco_content, route[3]));
        }
    }

    @Test
    public void discountOutOfRangeIsRefusedAndASavedOneBecomesTheHint() {
        StoreInfoActivity a = open();
        // 60 is above 50, so the backend keeps shop 1's discount at 10.
        assertTrue(discount(a, R.id.iv_dividend_freeze_pic_zk, "60", "折扣需在5到50之间").contains("折扣不得低于5折，且不得高于50折"));
        assertEquals("10", stored("shops", "shopId", "1").get("shopProfit").getAsString());
        discount(a, R.id.tv_zk, "20", "修改成功");
        // Waiting lets the saved 20 reach the screen before the dialog is reopened, where it
        // becomes the input's hint.
        TestSupport.waitForReplies();
        click(a.findViewById(R.id.tv_zk));
        assertEquals("20", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.praise_sale_input)).getHint().toString());
    }
}
