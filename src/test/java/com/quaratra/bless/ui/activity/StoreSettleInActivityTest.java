/*
 * Drives the settle-in form for user 2, who has no shop. fill works the four pickers through pick,
 * which polls for the newest list dialog and taps the named row, and then types the six text
 * fields. The first test switches the business state, feeds eight picked files into the photo
 * slots through the activity-result path and submits. It then reads the new shop record back from
 * BackendServer and compares it field by field. The second test checks the order in which missing
 * fields are refused, and checks that nothing reaches the shop list.
 */
package com.quaratra.bless.ui.activity;

import static com.quaratra.bless.TestSupport.waitUntil;
import static com.quaratra.bless.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.quaratra.bless.R;
import com.quaratra.bless.TestSupport;
import com.quaratra.bless.utils.UserUtils;
import com.quaratra.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Shop settle-in (StoreSettleInActivity, opened without extras for a user with no shop). */
@RunWith(RobolectricTestRunner.class)
public class StoreSettleInActivityTest {
    @Before
    public void setUp() throws Exception {
        StoreDetailsActivityTest.prepare();
        // User 2 has no shop, and the longitude and latitude saved here come back as shopLongitude
        // and shopLatitude in the submitted record.
        UserUtils.getInstance().saveUid("2");
        UserUtils.getInstance().saveLongitude("120.16");
        UserUtils.getInstance().saveLatitude("30.28");
    }

    @After
    public void tearDown() {
        TestSupport.waitForReplies();
    }

    /** Picks the items in turn from the list dialogs that the screen shows. */
    private static void pick(String... items) {
        for (String item : items) {
            // A one-element array lets the lambda record the matched row; -1 means no match yet.
            int[] at = {-1};
            // Polls because a picker's next level may open only after a backend reply. Each poll
            // rescans the newest dialog, and one that is not a showing AlertDialog gives no list.
            waitUntil(() -> {
                Dialog d = ShadowDialog.getLatestDialog();
                ListView list = d instanceof AlertDialog && d.isShowing() ? ((AlertDialog) d).getListView() : null;
                for (int i = 0; list != null && i < list.getCount(); i++) {
                    // Keeps scanning after a match, so if the same text appears twice the later
                    // row wins.
                    at[0] = item.equals(String.valueOf(list.getItemAtPosition(i))) ? i : at[0];
                }
                return at[0] >= 0;
            });
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, at[0], at[0]);
        }
    }

    /**
     * Replaces the whole field in one setText call rather than key by key.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The view of photo slot n (1-8): its clickable frame ("rl") or its picture. */
    private static View slot(Activity a, int n, boolean frame) {
        // For n = 3 the frame is looked up as judge_offer3_rl3 and the picture as
        // judge_show_offer3, by name at run time.
        String name = frame ? "judge_offer" + n + "_rl" + n : "judge_show_offer" + n;
        return a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
    }

    /** Every field but the photos, through the pickers. */
    private static void fill(StoreSettleInActivity a) {
        // The shop type picker has two levels, a category and then a sub-type, which the field
        // shows joined as "美食-面馆".
        click(a.findViewById(R.id.et_myinfo_id_num_));
        pick("美食", "面馆");
        click(a.findViewById(R.id.tv_city_));
        pick("青岚省", "青岚市");
        // The bank city must come before the bank; refusesMissingFields shows the bank picker
        // refusing without it.
        click(a.findViewById(R.id.tv_bank_city_other));
        pick("白鹭省", "白鹭市");
        click(a.findViewById(R.id.tv_bank_other));
        pick("白鹭城市银行中心支行");
        // Each picker writes its field in its own way: the type joins with '-', the region with a
        // space, and the bank city keeps only its last level.
        assertEquals("美食-面馆|青岚省 青岚市|白鹭市|白鹭城市银行中心支行", text(a, R.id.et_myinfo_id_num_) + "|" + text(a, R.id.tv_city_)
                + "|" + text(a, R.id.tv_bank_city_other) + "|" + text(a, R.id.tv_bank_other));
        // ids and values are parallel arrays. et_myinfo_id_num takes the legal name, which the
        // submitted record also uses as bankName.
        int[] ids = {R.id.tv_store_name, R.id.tv_store_phone, R.id.et_myinfo_id_num, R.id.tv_store_tel, R.id.tv_city_detail, R.id.ev_bank_cardnum};
        String[] values = {"溪边面馆", "057100000099", "阿青", "13800000002", "青岚市溪边路1号", "6222000011112222"};
        for (int i = 0; i < ids.length; i++) {
            type(a, ids[i], values[i]);
        }
    }

    @Test
    public void fillsUploadsAndSubmitsTheForm() throws Exception {
        // No extras, so the screen opens as a new settle-in rather than an edit.
        StoreSettleInActivity a = StoreDetailsActivityTest.start(StoreSettleInActivity.class, null);
        fill(a);
        // The switch moves the state to the paused label, and this is submitted as businessState
        // "0".
        click(a.findViewById(R.id.settlement_cart_switch_btn));
        assertEquals("暂停营业", text(a, R.id.tv_store_state));
        for (int n = 1; n <= 8; n++) {
            File picture = File.createTempFile("pic", ".png");
            // Each file has a different height, from 8x9 for slot 1 to 8x16 for slot 8, so no two
            // pictures are the same.
            ImageIO.write(new BufferedImage(8, 8 + n, BufferedImage.TYPE_INT_RGB), "png", picture);
            click(slot(a, n, true));
            // Tapping a slot starts an ACTION_GET_CONTENT chooser for a result; receiveResult
            // hands the file URI back as if the user had picked it.
            ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
            shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            ImageView shown = (ImageView) slot(a, n, false);
            // The picture is set after the result is handled, so this polls rather than asserting
            // at once.
            waitUntil(() -> shown.getDrawable() != null);
        }
        // On this screen the mine_personal_pwd_btn id is the submit button.
        click(a.findViewById(R.id.mine_personal_pwd_btn));
        waitUntil(() -> "提交成功,请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());

        // The new shop is stored as id 8. Its classifyId 11 and bankInformation come from the
        // picked rows, and its upload URLs are numbered 1 to 8 in slot order.
        JsonObject shop = StoreDetailsActivityTest.stored("shops", "shopId", "8");
        String base = BackendServer.baseUrl() + "/upload/";
        String[][] expected = {{"userId", "2"}, {"classifyId", "11"}, {"shopName", "溪边面馆"}, {"shopPhone", "057100000099"},
                {"legalName", "阿青"}, {"legalPhone", "13800000002"}, {"bankName", "阿青"}, {"bankInformation", "900120100001"},
                {"bankCode", "白鹭城市银行中心支行"}, {"bankCardNumber", "6222000011112222"}, {"unionPayAddressIds", "110000,110100"},
                {"unionPayAddressNames", "青岚省,青岚市"}, {"addressIds", "110000,110100"}, {"addressNames", "青岚省,青岚市"},
                {"addressDetail", "青岚市溪边路1号"}, {"shopLongitude", "120.16"}, {"shopLatitude", "30.28"},
                {"doorway", base + "1.jpg"}, {"indoor", base + "2.jpg"}, {"goods", base + "3.jpg"}, {"idCardNoUpper", base + "4.jpg"},
                {"idCardNoLower", base + "5.jpg"}, {"idCardNoSelfie", base + "6.jpg"}, {"bankFront", base + "7.jpg"},
                {"bankOther", base + "8.jpg"}, {"businessState", "0"}, {"shopState", "1"}};
        for (String[] field : expected) {
            // The field name is the assertion message, so a failure names the field that differs.
            assertEquals(field[0], field[1], shop.get(field[0]).getAsString());
        }
    }

    @Test
    public void refusesMissingFields() {
        StoreSettleInActivity a = StoreDetailsActivityTest.start(StoreSettleInActivity.class, null);
        // The shop count before any tap; it must be unchanged at the end.
        int shops = BackendServer.data().getAsJsonArray("shops").size();
        click(a.findViewById(R.id.mine_personal_pwd_btn));
        // With the whole form empty, the shop type is the first field refused.
        assertEquals("请选择店铺类型", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.tv_bank_other));
        assertEquals("请先选择开户城市", ShadowToast.getTextOfLatestToast());

        fill(a);
        // Clears only the card number to reach its check. After it is restored, the next missing
        // item is the first photo.
        type(a, R.id.ev_bank_cardnum, "");
        click(a.findViewById(R.id.mine_personal_pwd_btn));
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.ev_bank_cardnum, "6222000011112222");
        click(a.findViewById(R.id.mine_personal_pwd_btn));
        assertEquals("请上传门头照", ShadowToast.getTextOfLatestToast());
        // Waits for any reply before counting, so a submission that had gone out would show in the
        // count.
        TestSupport.waitForReplies();
        assertEquals(shops, BackendServer.data().getAsJsonArray("shops").size());
    }
}
