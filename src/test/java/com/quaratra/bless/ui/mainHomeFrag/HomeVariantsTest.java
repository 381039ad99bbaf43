/*
 * Shows each alternate home fragment in place of the home page inside a fresh MainActivity and
 * checks its loading, paging, tabs, city pick and scan flow against the BackendServer data. show()
 * first lets the home page finish its own requests and timers, then swaps the given fragment into
 * main_container synchronously and drains its replies. Tests then read the window's text and the
 * started intents with the helpers from HomeFragmentTest. As there, the backend starts before and
 * replies are drained after each test, so requests of one test do not reach the next.
 */
package com.quaratra.bless.ui.mainHomeFrag;

import static com.quaratra.bless.TestSupport.waitForReplies;
import static com.quaratra.bless.TestSupport.waitUntil;
import static com.quaratra.bless.ui.mainHomeFrag.HomeFragmentTest.SCAN;
import static com.quaratra.bless.ui.mainHomeFrag.HomeFragmentTest.advance;
import static com.quaratra.bless.ui.mainHomeFrag.HomeFragmentTest.chooseCity;
import static com.quaratra.bless.TestSupport.click;
import static com.quaratra.bless.ui.mainHomeFrag.HomeFragmentTest.feeds;
import static com.quaratra.bless.ui.mainHomeFrag.HomeFragmentTest.find;
import static com.quaratra.bless.ui.mainHomeFrag.HomeFragmentTest.next;
import static com.quaratra.bless.ui.mainHomeFrag.HomeFragmentTest.pull;
import static com.quaratra.bless.ui.mainHomeFrag.HomeFragmentTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.quaratra.bless.MainActivity;
import com.quaratra.bless.R;
import com.quaratra.bless.TestSupport;
import com.quaratra.bless.ui.adapter.mainHomeAdapter.FeedsFragment;
import com.quaratra.bless.ui.fragment.HomeFrag;
import com.quaratra.bless.ui.fragment.HomeFrags;
import com.quaratra.bless.utils.UserUtils;
import com.quaratra.praise.bannerviewpager.BGABanner;
import com.quaratra.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

/** The home variants the code also holds, each shown in MainActivity's container. */
@RunWith(RobolectricTestRunner.class)
public class HomeVariantsTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        TestSupport.waitForReplies();
    }

    private MainActivity show(Fragment page) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the home page's own load ends first: its replies and timers need its views
        waitForReplies();
        advance(1000);
        // commitNow replaces the home page at once, so callers may take getFragments().get(0) as
        // the page just shown.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, page).commitNow();
        waitForReplies();
        return activity;
    }

    /** Taps the tappable view holding the shown text. */
    private static void clickText(View root, String text) {
        // Takes the first shown TextView whose text equals the given text exactly, then climbs to
        // the nearest ancestor with a click listener, since rows often put the listener on their
        // container; it fails with an exception if no such text or ancestor exists.
        View view = find(root, v -> v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString()));
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    @Test
    public void mainHomeFragLoadsOnRefreshWithBannersMenuAndGoodsPages() {
        // datas and pageNum are read straight from the fragment, which works because this test
        // shares its package.
        MainHomeFrag page = (MainHomeFrag) show(new MainHomeFrag()).getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = activity.findViewById(R.id.xrecyclerView);
        // The list has no adapter right after show; its first load is delayed, and 600 ms later
        // ten items are present.
        assertTrue(list.getAdapter() == null);
        advance(600);
        waitUntil(() -> list.getAdapter() != null && page.datas.size() == 10);
        assertTrue(screen(activity).contains("积分兑换专区上新啦"));

        // banners route by toType: "0" web page, "2" the shop
        ViewPager banner = find(find(list, BGABanner.class::isInstance), ViewPager.class::isInstance);
        Set<String> opened = new HashSet<>();
        for (int i = 0; i < banner.getChildCount(); i++) {
            banner.getChildAt(i).performClick();
            Intent intent = next(activity);
            opened.add(intent.getComponent().getShortClassName() + " " + intent.getStringExtra("shopId"));
        }
        assertTrue(opened.toString(), opened.contains(".ui.activity.CommonWebViewActivity null") && opened.contains(".ui.activity.StoreDetailsActivity 2"));
        clickText(list, "美食");
        assertEquals("1", next(activity).getStringExtra("classifyId"));

        // goods pages as rows under the four header rows: ten, then two, then none
        assertEquals(14, list.getAdapter().getItemCount());
        list.scrollToPosition(4);
        waitUntil(() -> screen(activity).contains("竹浆抽纸 3包\n¥12.90"));
        clickText(list, "竹浆抽纸 3包");
        assertEquals("1", next(activity).getStringExtra("productId"));
        list.scrollBy(0, 100_000);
        advance(600);
        waitUntil(() -> list.getAdapter().getItemCount() == 16);
        // A small scroll up and back down reaches the foot again and starts another load-more,
        // which raises pageNum to 3 before its reply comes.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100_000);
        assertEquals(3, page.pageNum);
        advance(600);
        // the empty page steps back to the last full one
        waitUntil(() -> page.pageNum == 2);
        assertEquals(16, list.getAdapter().getItemCount());
    }

    @Test
    public void mainHomeFragCityPickReloadsForItsCoordinatesAndScanAsks() {
        // Here the scanning button opens the city list; row 4 sets the longitude checked below.
        show(new MainHomeFrag());
        advance(600);
        waitUntil(() -> screen(activity).contains("林记面馆"));
        click(activity.findViewById(R.id.scanning_layout));
        chooseCity(activity, next(activity), 4);
        assertEquals("120.15507", UserUtils.getInstance().getLongitude());
        // The pull reloads 600 ms later with the picked coordinates, which changes the shop's
        // distance to 13 m.
        pull(activity.findViewById(R.id.xrecyclerView));
        advance(600);
        waitUntil(() -> screen(activity).contains("林记面馆\n距离13m"));

        // Without camera permission the tap toasts and asks with request code 0; answering that
        // code with all granted opens the scanner.
        click(activity.findViewById(R.id.advisory_layout));
        assertEquals("请开启您的权限", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SCAN);
        activity.onRequestPermissionsResult(0, SCAN, new int[]{0, 0, 0});
        assertEquals(".ui.activity.QRCodeActivity", next(activity).getComponent().getShortClassName());
    }

    @Test
    public void mainHomeFragsShowsItsAssetDataThenTheFeeds() {
        // No advance is needed: this variant's header texts are on screen as soon as show returns,
        // and its feed holds five shops.
        show(new MainHomeFrags());
        String text = screen(activity);
        assertTrue(text, text.contains("茶叶") && text.contains("烘焙") && text.contains("新店入驻，首单立减五元"));
        RecyclerView feed = feeds(activity, activity.findViewById(R.id.main_recycler_view));
        waitUntil(() -> screen(activity).contains("林记面馆\n营业中"));
        assertEquals(5, feed.getAdapter().getItemCount());
    }

    /**
     * Pulls HomeFrag up at the foot of the page shown, which loads the next page two seconds later.
     * A tab tap asks for its first page twice, so both replies are handled first.
     */
    private void pullUp(RecyclerView page) {
        // Outer scroll view and page are both moved to their foot so the upward drag reaches
        // load-more; y goes 800, 500, 100 on the refresh layout, then both are scrolled back to
        // the top for the steps that follow.
        waitForReplies();
        ScrollView scroll = activity.findViewById(R.id.interceptScrollView);
        scroll.scrollTo(0, 100_000);
        page.scrollBy(0, 100_000);
        long t = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 800}, {MotionEvent.ACTION_MOVE, 500}, {MotionEvent.ACTION_UP, 100}}) {
            activity.findViewById(R.id.refresh).dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 100, step[1], 0));
        }
        advance(2000);
        page.scrollBy(0, -100_000);
        scroll.scrollTo(0, 0);
    }

    @Test
    public void homeFragTabsShowGoodsDoctorsAndHospitals() {
        // Ten copies of the first hospital; with the rows already there this makes the thirteen
        // the later count expects.
        JsonArray rows = BackendServer.data().getAsJsonArray("hospitals");
        for (int i = 0; i < 10; i++) {
            rows.add(rows.get(0).deepCopy());
        }
        show(new HomeFrag());
        waitUntil(() -> screen(activity).contains("竹浆抽纸 3包\n¥12.90"));
        // a pull up at the foot adds the next page: twelve goods, not page 1 twice
        RecyclerView goods = find(activity.findViewById(R.id.viewPager), RecyclerView.class::isInstance);
        pullUp(goods);
        waitUntil(() -> goods.getAdapter().getItemCount() == 12);
        click(activity.findViewById(R.id.tv_home_tablayout_doctor));
        waitUntil(() -> screen(activity).contains("王医生 · 全科\n青岚社区医院"));
        // the tap's second request too, which would otherwise land on the next tab
        waitForReplies();
        clickText(activity.findViewById(R.id.viewPager), "王医生 · 全科");
        assertEquals("青岚社区医院", next(activity).getStringExtra("hospName"));
        click(activity.findViewById(R.id.tv_home_tablayout_hospital));
        waitUntil(() -> screen(activity).contains("青岚社区医院\n青岚社区医院"));
        // and hospitals 11 to 13 come under the first ten
        RecyclerView hospitals = find(activity.findViewById(R.id.viewPager), v -> v instanceof RecyclerView && ((RecyclerView) v).getAdapter().getItemCount() == 10);
        pullUp(hospitals);
        waitUntil(() -> hospitals.getAdapter().getItemCount() == 13);

        // pull-refresh reloads the header two seconds later
        BackendServer.data().getAsJsonArray("shopClassifies").get(0).getAsJsonObject().addProperty("classifyName", "新美食");
        pull(activity.findViewById(R.id.refresh));
        advance(2000);
        waitUntil(() -> screen(activity).contains("新美食"));

        // shown again as a new page, its goods page shows what it loads, not the last page's list
        BackendServer.data().getAsJsonArray("goods").get(0).getAsJsonObject().addProperty("productName", "新抽纸");
        // A new HomeFrag replaces the old one; the renamed product proves its goods page shows its
        // own fresh load.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, new HomeFrag()).commitNow();
        waitUntil(() -> screen(activity).contains("新抽纸\n¥12.90"));
    }

    @Test
    public void homeFragsListsPerTabAndFollowsTheCityPick() {
        show(new HomeFrags());
        advance(600);
        waitUntil(() -> screen(activity).contains("青岚市") && screen(activity).contains("竹浆抽纸 3包"));
        // a load-more lost to the network asks for the same page again: goods 11 and 12 under the 3 head rows
        RecyclerView list = activity.findViewById(R.id.xrecyclerView);
        System.setProperty(BackendServer.SETTING, "http://127.0.0.1:1");
        list.scrollBy(0, 100_000);
        advance(600);
        waitForReplies();
        System.setProperty(BackendServer.SETTING, BackendServer.baseUrl());
        list.scrollBy(0, -100);
        list.scrollBy(0, 100_000);
        advance(600);
        waitUntil(() -> list.getAdapter().getItemCount() == 15);
        list.scrollBy(0, -100_000);
        click(activity.findViewById(R.id.tv_frag_tab_doctor));
        waitUntil(() -> screen(activity).contains("王医生 · 全科") && !screen(activity).contains("竹浆抽纸"));
        click(activity.findViewById(R.id.tv_frag_tab_hospital));
        waitUntil(() -> screen(activity).contains("青岚社区医院\n距离0.2km"));

        click(activity.findViewById(R.id.scanning_layout));
        // Row 0 of the city list; the hospital list is then reordered by distance from that city.
        chooseCity(activity, next(activity), 0);
        advance(600);
        // hospitals nearest to the picked city first
        waitUntil(() -> screen(activity).contains("北京市") && screen(activity).contains("溪口口腔门诊\n距离1118.9km"));

        // Granted beforehand, so the tap opens the scanner straight away without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SCAN);
        click(activity.findViewById(R.id.advisory_layout));
        assertEquals(".ui.activity.QRCodeActivity", next(activity).getComponent().getShortClassName());
    }

    @Test
    public void feedsFragmentShowsItsEmptyRow() {
        // Shown alone, the feed has no shops to show, so only its empty row appears.
        show(new FeedsFragment());
        assertTrue(screen(activity).contains("附近暂无店铺"));
    }
}
