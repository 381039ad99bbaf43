/*
 * Checks MainActivity's mine tab with BackendServer's seeded users: logged out, and then users 1
 * to 4. It covers the header figures, the order badges, the shop entry that changes with the
 * user's shop state and the screen each entry opens. open logs in or out through UserUtils, builds
 * a fresh MainActivity and waits for both the expected text and the recommendation header before
 * reading. tap and assertOpens consume the next started intent from the Robolectric shadow, so
 * each tap is checked before the next one.
 */
package com.quaratra.bless.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quaratra.bless.MainActivity;
import com.quaratra.bless.R;
import com.quaratra.bless.TestSupport;
import com.quaratra.bless.ui.activity.CheckWaitActivity;
import com.quaratra.bless.ui.activity.GoodsAddrsActivity;
import com.quaratra.bless.ui.activity.LoginActivity;
import com.quaratra.bless.ui.activity.MineCollectionActivity;
import com.quaratra.bless.ui.activity.MineOrderActivity;
import com.quaratra.bless.ui.activity.MyBillListActivity;
import com.quaratra.bless.ui.activity.SettingActivity;
import com.quaratra.bless.ui.activity.StoreInfoActivity;
import com.quaratra.bless.ui.activity.StoreSettleInActivity;
import com.quaratra.bless.ui.activity.TicketGainActivity;
import com.quaratra.bless.ui.activity.VipDialogList2Activity;
import com.quaratra.bless.utils.UserUtils;
import com.quaratra.praise.widget.dialog.CustomNormalContentDialog;
import com.quaratra.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mine page as MainActivity's mine tab shows it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineAdapterTest {
    /**
     * Replaced on every call to open.
     */
    private Activity activity;
    private View page;

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        TestSupport.waitForReplies();
    }

    /** Logs in as uid (null: logged out), opens the mine tab and waits until it shows the text. */
    private void open(String uid, String shown) {
        if (uid == null) {
            UserUtils.getInstance().logOut();
        } else {
            UserUtils.getInstance().saveUid(uid);
        }
        // A fresh MainActivity each time, so nothing carries over from the previous user.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_mine).performClick();
        page = activity.findViewById(R.id.mine_recycler_view);
        // The user's own text alone is not enough; the recommendation header is waited for as
        // well.
        TestSupport.waitUntil(() -> TestSupport.textOf(page).contains(shown) && TestSupport.textOf(page).contains("为你推荐\n"));
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private Intent tap(int id) {
        page.findViewById(id).performClick();
        // Null when the tap starts no screen, as with the hotline entry.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertOpens(Class<?> screen, String key, Object value, int id) {
        Intent intent = tap(id);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        if (key != null) {
            // Compares the extra with equals as it is stored, so the type matters: a String "1"
            // here, but an Integer page for the order tabs.
            assertEquals(value, intent.getExtras().get(key));
        }
    }

    @Test
    public void loggedOutShowsZerosAndSendsTapsToLogin() {
        open(null, "登录/注册");
        // Logged out, every figure reads 0.00 and the shop entry shows its settle-in label.
        assertEquals("0.00 0.00 0.00 商家入驻", text(R.id.tv_account_pic) + " " + text(R.id.tv_coupon_num) + " "
                + text(R.id.tv_coupon_commission) + " " + text(R.id.tv_content_zd));
        // Each of these entries opens LoginActivity when no one is logged in.
        for (int id : new int[]{R.id.rl_my, R.id.tv_vip_look, R.id.rl_mine_wallet, R.id.tv_content_all, R.id.tv_content_services}) {
            assertOpens(LoginActivity.class, null, null, id);
        }
    }

    @Test
    public void loggedInShowsTheUserAndRoutesEachEntry() {
        open("1", "小林");
        // User 1 has an open shop, so both shop entries read as the shop's own and open
        // StoreInfoActivity for shop 1.
        assertEquals("1380****001 128.50 20.00 520.00 立即查看 我的小店 1 1", text(R.id.tv_my_info_id) + " " + text(R.id.tv_account_pic)
                + " " + text(R.id.tv_coupon_num) + " " + text(R.id.tv_coupon_commission) + " " + text(R.id.tv_vip_look)
                + " " + text(R.id.tv_content_zd) + " " + text(R.id.frag_mine_tv_pay_num) + " " + text(R.id.frag_mine_tv_send_num));
        assertEquals(View.VISIBLE, page.findViewById(R.id.frag_mine_tv_pay_num).getVisibility());
        assertOpens(StoreInfoActivity.class, "shopId", "1", R.id.tv_vip_look);
        assertOpens(StoreInfoActivity.class, "shopId", "1", R.id.tv_content_zd);
        assertOpens(MyBillListActivity.class, "tag", "0", R.id.rl_mine_commission);
        assertOpens(MyBillListActivity.class, "tag", "1", R.id.rl_mine_judge);
        assertOpens(VipDialogList2Activity.class, "page", "1", R.id.rl_mine_wallet);
        int[] orders = {R.id.tv_content_all, R.id.frag_mine_tv2, R.id.frag_mine_tv3, R.id.frag_mine_tv4, R.id.frag_mine_tv5};
        for (int i = 0; i < orders.length; i++) {
            // Index i is the page: 0 for all orders, then 1 to 4 for the four state tabs.
            assertOpens(MineOrderActivity.class, "page", i, orders[i]);
        }
        assertOpens(MineCollectionActivity.class, null, null, R.id.tv_content_sc1);
        assertOpens(GoodsAddrsActivity.class, null, null, R.id.tv_content_dz);
        assertOpens(SettingActivity.class, null, null, R.id.tv_content_rz);
        assertOpens(TicketGainActivity.class, null, null, R.id.rl_mine_commissions);

        // hotline: the dialog with the stand-in's number, then the dialler
        assertNull(tap(R.id.tv_content_services));
        CustomNormalContentDialog dialog = (CustomNormalContentDialog) ShadowDialog.getLatestDialog();
        assertEquals("拨打4000000000热线，联系官方客服", dialog.getTvContent().getText().toString());
        dialog.getTvConfirm().performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:4000000000", dial.getAction() + " " + dial.getDataString());
        assertFalse(dialog.isShowing());
    }

    /** Badges (0 hidden, past 99 "99+"), masked phone without nickname, the other shop states. */
    @Test
    public void badgesMaskedPhoneAndShopStates() {
        // Users index 1 is uid 2; with an empty nickname the page shows the masked phone instead.
        BackendServer.data().getAsJsonArray("users").get(1).getAsJsonObject().addProperty("userNickname", "");
        JsonArray orders = BackendServer.orders();
        // Adds 100 copies of the first order as user 2 in state 3, so that badge passes 99 and
        // reads "99+".
        for (int i = 0; i < 100; i++) {
            JsonObject order = orders.get(0).getAsJsonObject().deepCopy();
            order.addProperty("userId", "2");
            order.addProperty("orderState", "3");
            orders.add(order);
        }
        open("2", "1380****002");
        assertEquals("99+ 2 立即申请", text(R.id.frag_mine_tv_shouhu_num) + " " + text(R.id.frag_mine_tv_judge_num) + " " + text(R.id.tv_vip_look));
        // A zero count hides its badge instead of showing 0.
        assertEquals(View.GONE, page.findViewById(R.id.frag_mine_tv_send_num).getVisibility());
        // With no shop, the entry opens settle-in and shows no toast.
        assertOpens(StoreSettleInActivity.class, null, null, R.id.tv_content_zd);
        assertNull(ShadowToast.getTextOfLatestToast());

        // 1 in review and 3 refused: the review screen with the shop, and the stand-in's message
        String[][] states = {{"3", "大周", "资料审核", "4", "店铺审核中,请耐心等待"}, {"4", "小溪", "审核失败", "5", "店铺审核未通过,请修改后重新提交"}};
        for (String[] s : states) {
            open(s[0], s[1]);
            TestSupport.waitUntil(() -> s[4].equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(s[2], text(R.id.tv_content_zd));
            assertOpens(CheckWaitActivity.class, "shopId", s[3], R.id.tv_vip_look);
            assertOpens(CheckWaitActivity.class, "shopId", s[3], R.id.tv_content_zd);
        }

        // a user without a shop state stays on the page
        BackendServer.data().getAsJsonArray("users").get(0).getAsJsonObject().remove("shopState");
        open("1", "小林");
        // Loading the page for a user without a shop state starts no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
