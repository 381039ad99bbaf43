/*
 * Drives MainActivity's home page under Robolectric against the backend that TestSupport starts
 * before each test, and drains every outstanding reply after each test so one test's requests
 * cannot land in the next. Each test builds the activity, moves time with advance, and checks
 * either the whole window's text through screen or the intents the activity started through next.
 * The static helpers are shared with HomeVariantsTest, so they use only their arguments and never
 * this class's fields. Some tests edit BackendServer.data() to shape the replies that follow.
 */
package com.quaratra.bless.ui.mainHomeFrag;

import static com.quaratra.bless.TestSupport.click;
import static com.quaratra.bless.TestSupport.textOf;
import static com.quaratra.bless.TestSupport.waitForReplies;
import static com.quaratra.bless.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quaratra.bless.MainActivity;
import com.quaratra.bless.R;
import com.quaratra.bless.TestSupport;
import com.quaratra.bless.ui.activity.AddListActivity;
import com.quaratra.bless.ui.activity.LoginActivity;
import com.quaratra.bless.ui.activity.QRCodeActivity;
import com.quaratra.bless.ui.activity.SearchActivity;
import com.quaratra.bless.ui.activity.StoreDetailsActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.Predicate;

/** The home page (HomeFragment in MainActivity) against the backend stand-in; helpers shared with HomeVariantsTest. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * The three permissions the scan button asks for, in the order the tests' grant arrays follow;
     * for example {-1, 0, 0} refuses only the camera.
     */
    static final String[] SCAN = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Action of the intents Robolectric records for permission requests; next drops them so only
     * screens that were really opened come out.
     */
    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    /**
     * Set by start(); each call replaces it, so a second start() in one test stands for a fresh
     * launch.
     */
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        TestSupport.waitForReplies();
    }

    /**
     * Moves the main looper's clock forward and runs every task due in that span, so delayed posts
     * such as the 800 ms loading row or a 15 s location timeout fire without real waiting.
     */
    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Assertions match adjacent texts joined by a newline, such as a shop name followed by its
     * distance, so they depend on the order of views in the window.
     */
    static String screen(Activity activity) {
        return textOf(activity.getWindow().getDecorView());
    }

    /** The next activity started (for a result too), past the permission requests. */
    static Intent next(Activity activity) {
        Intent started;
        // getNextStartedActivity consumes one intent per call; the loop keeps consuming while the
        // intent is a permission request and returns null once nothing is left, which tests use to
        // prove nothing else opened.
        do {
            started = shadowOf(activity).getNextStartedActivity();
        } while (started != null && PERMISSIONS.equals(started.getAction()));
        return started;
    }

    /** Picks a city in the list the request opens and hands its answer back. */
    static void chooseCity(Activity activity, Intent request, int index) {
        // The request must target AddListActivity; it is built from that same intent, one row is
        // tapped, and its result code and intent are handed back through receiveResult so
        // MainActivity handles the pick as it would after a real return.
        assertEquals(AddListActivity.class.getName(), request.getComponent().getClassName());
        AddListActivity cities = Robolectric.buildActivity(AddListActivity.class, request).setup().get();
        ListView lv = cities.findViewById(R.id.lv_city_list);
        // Position and id are both the index, and getChildAt needs the row to be laid out, so the
        // index must be a row visible on a freshly built list.
        lv.performItemClick(lv.getChildAt(index), index, index);
        shadowOf(activity).receiveResult(request, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
    }

    /** A finger pulling the view down. */
    static void pull(View view) {
        // All three events share one down time and event time; y goes 100, 400, 800 at x 100, a
        // 700 px downward drag that the tests use to start pull-to-refresh.
        long t = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 800}}) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 100, step[1], 0));
        }
    }

    /** The first view in the tree that passes the test. */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View view, Predicate<View> test) {
        // Depth-first and pre-order: a view is tested before its children, so a matching parent
        // wins over a matching child; null when nothing matches, and a wrong T surfaces as a
        // ClassCastException at the caller's assignment.
        if (test.test(view)) {
            return (T) view;
        }
        // The instanceof check sits in the loop condition so leaf views skip the loop entirely.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }

    private void start() {
        // setup() runs create, start and resume; the wait then holds until the first reply has
        // filled the list with at least one laid-out row.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.main_recycler_view);
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
    }

    /** Scrolls to the last row, which turns from loading into the feeds row 800 ms later. */
    static RecyclerView feeds(Activity activity, RecyclerView list) {
        // Position 3 is the last row; advancing 900 ms passes the 800 ms after which the loading
        // row turns into the feeds row.
        list.scrollToPosition(3);
        advance(900);
        // Matches a page of a ViewPager whose tree holds a goods title, that is, the feed page
        // with shop rows; the page view itself is returned as a RecyclerView.
        Predicate<View> shops = v -> v.getParent() instanceof ViewPager && v.findViewById(R.id.goods_title_tv) != null;
        waitUntil(() -> find(list, shops) != null);
        // Scrolling the outer list to its end brings the whole feed on screen before it is
        // returned.
        list.scrollBy(0, 100_000);
        return find(list, shops);
    }

    @Test
    public void headerForTheDefaultCityThenShopFeedWithLoadMore() {
        // twelve open shops: a full page of ten, then two, then none
        JsonArray shops = BackendServer.data().getAsJsonArray("shops");
        // Seven copies of the first shop with shopIds "100" to "106"; together with the shops
        // already in the data this gives the twelve the later counts expect.
        for (int i = 0; i < 7; i++) {
            JsonObject copy = shops.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("shopId", String.valueOf(100 + i));
            shops.add(copy);
        }
        start();
        String text = screen(activity);
        assertTrue(text, text.contains("郑州市") && text.contains("面馆") && text.contains("美食") && text.contains("推荐好店"));
        // recommended shops, nearest to the default city's coordinates first
        assertTrue(text, text.contains("南湖小厨\n距离788.4km"));

        RecyclerView feed = feeds(activity, list);
        // The first page holds ten; a scroll to the feed's foot loads the other two, and a second
        // scroll gets an empty page, so the count stays 12.
        assertEquals(10, feed.getAdapter().getItemCount());
        assertTrue(screen(activity).contains("林记面馆\n营业中\n| 9:00-21:00"));
        feed.scrollBy(0, 100_000);
        advance(300);
        waitUntil(() -> feed.getAdapter().getItemCount() == 12);
        feed.scrollBy(0, 100_000);
        advance(300);
        waitForReplies();
        assertEquals(12, feed.getAdapter().getItemCount());

        // the feed page's view made again, as a pager does, shows its shops
        FragmentManager pages = activity.getSupportFragmentManager().findFragmentByTag("home").getChildFragmentManager();
        Fragment page = pages.getFragments().get(0);
        pages.beginTransaction().detach(page).commitNow();
        pages.beginTransaction().attach(page).commitNow();
        waitUntil(() -> screen(activity).contains("林记面馆\n营业中"));
    }

    @Test
    public void shopRowsOpenNavigateAndCollect() {
        start();
        RecyclerView feed = feeds(activity, list);
        // Row 0 holds the shop with id "1"; row 1 is used for navigation below.
        View first = feed.findViewHolderForAdapterPosition(0).itemView;
        first.performClick();
        Intent open = next(activity);
        assertEquals(StoreDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("shopId"));

        // navigation: asks first; without the map app it says so and opens its store page
        feed.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.goods_similar_btn).performClick();
        // Confirming the dialog with its positive button; no map app is installed under
        // Robolectric, so the toast and the store-page intent follow.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("您尚未安装高德地图", ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.autonavi.minimap", next(activity).getDataString());

        // collect: login first; logged in, the shop of the row is collected
        first.findViewById(R.id.cl_shop_collet).performClick();
        assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());
        // With a uid saved, the same tap sends the collect request instead of opening login, and
        // the backend data then records user "2" with shop "1".
        UserUtils.getInstance().saveUid("2");
        first.findViewById(R.id.cl_shop_collet).performClick();
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())
                && "已收藏".equals(((TextView) feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_collet)).getText().toString()));
        assertTrue(BackendServer.data().getAsJsonArray("collections").toString().contains("{\"userId\":\"2\",\"shopId\":\"1\"}"));
    }

    @Test
    public void chosenCityIsSavedAndReloadsTheHeader() {
        start();
        // the first tap asks for the location permission, later taps open the city list
        click(activity.findViewById(R.id.tv_location));
        assertTrue(shadowOf(activity).getLastRequestedPermission().requestedPermissions[0].contains("LOCATION"));
        click(activity.findViewById(R.id.tv_location));
        // Row 4 of the city list; its name and latitude are checked against the values saved in
        // UserUtils.
        chooseCity(activity, next(activity), 4);
        assertEquals("杭州市", ((TextView) activity.findViewById(R.id.tv_location)).getText().toString());
        waitUntil(() -> screen(activity).contains("林记面馆\n距离13m"));
        assertEquals("杭州市", UserUtils.getInstance().getCity());
        assertEquals("30.274084", UserUtils.getInstance().getLatitude());

        // the next start shows the saved city and loads the header for its coordinates
        start();
        assertTrue(screen(activity).contains("杭州市"));
        waitUntil(() -> screen(activity).contains("林记面馆\n距离13m"));
    }

    @Test
    public void searchScanAndPullRefresh() {
        start();
        click(activity.findViewById(R.id.main_search_layout));
        Intent search = next(activity);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("1", search.getStringExtra("type"));

        // scan: asks; a refusal is told, a grant opens the scanner once (login first)
        click(activity.findViewById(R.id.advisory_layout));
        // The request code of the last permission request is reused so both answers below reach
        // the same handler.
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(code, SCAN, new int[]{-1, 0, 0});
        assertEquals("权限呗拒绝，无法开启扫码", ShadowToast.getTextOfLatestToast());
        assertNull(next(activity));
        // The grant is set on the application as well, and the second answer reports all three
        // granted; with no uid saved, login opens first and nothing else.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SCAN);
        activity.onRequestPermissionsResult(code, SCAN, new int[]{0, 0, 0});
        assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());
        assertNull(next(activity));
        UserUtils.getInstance().saveUid("1");
        click(activity.findViewById(R.id.advisory_layout));
        assertEquals(QRCodeActivity.class.getName(), next(activity).getComponent().getClassName());
        assertNull(next(activity));

        // pull-refresh loads the header again
        BackendServer.data().getAsJsonArray("keywords").add("新词");
        pull(activity.findViewById(R.id.main_refresh_layout));
        waitUntil(() -> screen(activity).contains("新词"));
    }

    @Test
    public void withPermissionOneFixWhoseFailureOpensTheCityList() {
        // Location is granted before the build, so MainActivity asks for a fix right away instead
        // of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // GmapLocation gives up after 15 s; the city list follows 2.5 s later, once
        advance(15_000);
        assertNull(next(activity));
        advance(2_500);
        assertEquals(AddListActivity.class.getName(), next(activity).getComponent().getClassName());
        // Another 20 s with nothing opened shows the city list is opened once only.
        advance(20_000);
        assertNull(next(activity));

        // leaving the page within the 2.5 s, or before the fix fails, opens nothing
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        advance(15_000);
        left.pause().stop().destroy();
        advance(2_500);
        assertNull(next(left.get()));
        left = Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        advance(20_000);
        assertNull(next(left.get()));
    }
}
