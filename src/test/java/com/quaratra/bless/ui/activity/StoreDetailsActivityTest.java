/*
 * Robolectric tests of StoreDetailsActivity (a shop's page opened with a shopId) against the
 * BackendServer. The package-visible helpers are reused by the other shop tests. prepare() resets
 * the backend, the activity list and the login. start() and loaded() open a screen and wait for
 * its list, and row() lays out and returns a list row. stored() hands back a live backend row to
 * edit, and pull() feeds a swipe-down gesture. callWithGrant() walks the phone-permission request
 * to the hotline dialog. The tests cover the header, calling, the nearby shop, refresh, navigation
 * and collecting.
 */
package com.quaratra.bless.ui.activity;

import static com.quaratra.bless.TestSupport.textOf;
import static com.quaratra.bless.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quaratra.bless.R;
import com.quaratra.bless.TestSupport;
import com.quaratra.bless.utils.ActivityUtil;
import com.quaratra.bless.utils.UserUtils;
import com.quaratra.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Shop details (StoreDetailsActivity with shopId) against the backend stand-in; helpers for the other shop tests. */
@RunWith(RobolectricTestRunner.class)
public class StoreDetailsActivityTest {
    /**
     * One array is reused for the permission the screen must request, the grant and the result
     * callback.
     */
    private static final String[] PHONE = {Manifest.permission.READ_PHONE_STATE};

    @Before
    public void setUp() throws Exception {
        prepare();
    }

    @After
    public void tearDown() {
        TestSupport.waitForReplies();
    }

    /** Fresh backend data and user 1 (owner of shop 1) logged in. */
    static void prepare() {
        TestSupport.startBackend();
        // The app's activity list is static, so activities from earlier tests are cleared.
        ActivityUtil.activityList.clear();
        UserUtils.getInstance().saveUid("1");
    }

    static <T extends Activity> T start(Class<T> type, String shopId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // A null shopId starts the screen with no shopId extra at all.
        return Robolectric.buildActivity(type, shopId == null ? intent : intent.putExtra("shopId", shopId)).setup().get();
    }

    /** The screen's list (mRecyclerView) once it has more than min rows. */
    static <T extends Activity> T loaded(T a, int min) {
        // The count must be strictly above min; loaded(a, 1) waits for at least two rows.
        waitUntil(() -> ((RecyclerView) a.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount() > min);
        return a;
    }

    /** The laid-out row of the list at the adapter position. */
    static View row(Activity a, int list, int position) {
        RecyclerView view = a.findViewById(list);
        // A row is only bound once scrolled into view and laid out; the 100 ms idle runs that
        // layout so the view holder exists instead of being null.
        view.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(Activity a, int position, int id) {
        row(a, R.id.mRecyclerView, position).findViewById(id).performClick();
    }

    /** The backend's row of the table whose key has the value. */
    static JsonObject stored(String table, String key, String value) {
        // A linear scan comparing each row's key as a string; the first match is returned.
        for (JsonElement e : BackendServer.data().getAsJsonArray(table)) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
                // The returned object is the backend's own row, so edits to it change what later
                // replies contain.
                return e.getAsJsonObject();
            }
        }
        // An absent value fails the test rather than returning null.
        throw new AssertionError("no " + table + " " + value);
    }

    /** A pull down the refresh layout, from the top. */
    static void pull(View layout) {
        // Down, two moves and up, 20 ms apart at x = 100.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // y is min(10 + i × 195, 400), giving 10, 205, 400 and 400: a 390 px drag from the
            // top.
            layout.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, actions[i], 100, Math.min(10 + i * 195, 400), 0));
        }
    }

    /** The hotline request of a screen without the permission, granted: the dialog's text. */
    static String callWithGrant(Activity a) {
        // The call button sits in the header at row 0; without the permission the screen asks for
        // it rather than showing the dialog.
        tap(a, 0, R.id.tv_store_head_call);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(PHONE[0], shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE);
        // The grant is delivered by hand with request code 123, as a real permission prompt's
        // reply would.
        a.onRequestPermissionsResult(123, PHONE, new int[]{PackageManager.PERMISSION_GRANTED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return textOf(dialog.getWindow().getDecorView());
    }

    @Test
    public void showsTheShopCallsItAndOpensANearbyShop() {
        StoreDetailsActivity a = loaded(start(StoreDetailsActivity.class, "1"), 1);
        String text = textOf(a.getWindow().getDecorView());
        // Row 0 is the header and the list ends with the nearby shops.
        assertTrue(text, text.contains("林记面馆\n营业中 | 9:00-21:00\n青岚市河畔路12号") && text.contains("附近商家\n清泉茶饮"));

        assertTrue(callWithGrant(a).contains("客服热线\n拨打057100000001热线，联系官方客服"));
        ShadowDialog.getLatestDialog().findViewById(R.id.praise_normal_confirm).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        // Confirming the dialog opens the dialer with the shop's number, not a direct call.
        assertEquals(Intent.ACTION_DIAL + " tel:057100000001", dial.getAction() + " " + dial.getDataString());

        // Row 1 is a nearby shop; tapping it opens shop 2 in a new details screen and finishes
        // this one.
        row(a, R.id.mRecyclerView, 1).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(StoreDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("shopId"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void pullRefreshReloadsAndToolbarFades() {
        StoreDetailsActivity a = loaded(start(StoreDetailsActivity.class, "1"), 1);
        // Renaming the live backend row makes the next refresh show the new name.
        stored("shops", "shopId", "1").addProperty("shopName", "林记面馆二店");
        pull(a.findViewById(R.id.swipeRefreshlayout));
        waitUntil(() -> textOf(a.getWindow().getDecorView()).contains("林记面馆二店"));
        // The pull's translation of the list is reset once the refresh completes.
        assertEquals(0f, a.findViewById(R.id.mRecyclerView).getTranslationY(), 0);

        // a refused refresh keeps the shown shops, whose taps still open them
        BackendServer.data().getAsJsonArray("shops").remove(stored("shops", "shopId", "1"));
        pull(a.findViewById(R.id.swipeRefreshlayout));
        // Right after the pull the list is still dragged down; it springs back once the refused
        // reply arrives.
        assertTrue(a.findViewById(R.id.mRecyclerView).getTranslationY() > 0);
        waitUntil(() -> a.findViewById(R.id.mRecyclerView).getTranslationY() == 0);
        row(a, R.id.mRecyclerView, 1).performClick();
        assertEquals("2", shadowOf(a).getNextStartedActivity().getStringExtra("shopId"));

        ((RecyclerView) a.findViewById(R.id.mRecyclerView)).scrollBy(0, 2000);
        assertEquals(Color.WHITE, ((TextView) a.findViewById(R.id.tv_good_detail_title)).getCurrentTextColor());
    }

    @Test
    public void callDeniedOrWithoutAPhoneOnlyToasts() {
        StoreDetailsActivity a = loaded(start(StoreDetailsActivity.class, "1"), 1);
        tap(a, 0, R.id.tv_store_head_call);
        // A denied reply only toasts and shows no dialog.
        a.onRequestPermissionsResult(123, PHONE, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("你已经拒绝了相关的权限", ShadowToast.getTextOfLatestToast());

        // With the permission granted and no phone on shop 2, the tap toasts instead of opening
        // the hotline dialog.
        stored("shops", "shopId", "2").remove("shopPhone");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE);
        tap(loaded(start(StoreDetailsActivity.class, "2"), 1), 0, R.id.tv_store_head_call);
        assertEquals("无法获取联系电话，请检查网络稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void navigationOpensTheMapAppOrTheMarket() {
        StoreDetailsActivity a = loaded(start(StoreDetailsActivity.class, "1"), 1);
        tap(a, 1, R.id.goods_similar_btn);
        // With the map app's package absent the tap toasts and opens its market page.
        assertEquals("您尚未安装高德地图", ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.autonavi.minimap", shadowOf(a).getNextStartedActivity().getDataString());

        PackageInfo map = new PackageInfo();
        map.packageName = "com.autonavi.minimap";
        // Once the package is installed, the tap opens the app's map URI with the shop's address
        // and coordinates.
        shadowOf(a.getPackageManager()).installPackage(map);
        tap(a, 1, R.id.goods_similar_btn);
        assertEquals("androidamap://viewMap?sourceApplication=appname&poiname=" + Uri.encode("青岚市河畔路30号") + "&lat=30.276&lon=120.158&dev=0",
                shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void collectTogglesOrAsksForLogin() {
        StoreDetailsActivity a = loaded(start(StoreDetailsActivity.class, "1"), 1);
        // Each pair is the expected toast and the button text afterwards: collect, then uncollect.
        for (String[] step : new String[][]{{"收藏成功", "已收藏"}, {"已取消收藏", "收藏"}}) {
            tap(a, 2, R.id.cl_shop_collet);
            waitUntil(() -> step[0].equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(step[1], ((TextView) row(a, R.id.mRecyclerView, 2).findViewById(R.id.tv_collet)).getText().toString());
        }

        // Logged out, a collect tap opens the login screen instead of calling the backend.
        UserUtils.getInstance().logOut();
        StoreDetailsActivity out = loaded(start(StoreDetailsActivity.class, "1"), 1);
        tap(out, 2, R.id.cl_shop_collet);
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
        TestSupport.waitForReplies();
        // The add, the remove and the logged-out tap together leave two collections.
        assertEquals(2, BackendServer.data().getAsJsonArray("collections").size());
    }
}
