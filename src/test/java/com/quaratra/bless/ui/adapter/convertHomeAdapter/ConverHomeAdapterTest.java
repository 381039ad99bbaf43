/*
 * Adds two convert banners to BackendServer's data, opens MainActivity on the exchange page and
 * walks its rows. It covers the banner pages, a category cell, the cycling notice, the two product
 * blocks with their section titles and the label row that swaps the nested goods list. Every tap
 * goes through tap, which returns the started screen's short class name plus chosen extras, so
 * each check compares one line. row scrolls to a position and waits for its holder, since rows
 * beyond the screen are not bound until scrolled to.
 */
package com.quaratra.bless.ui.adapter.convertHomeAdapter;

import static com.quaratra.bless.TestSupport.textOf;
import static com.quaratra.bless.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.quaratra.bless.MainActivity;
import com.quaratra.bless.R;
import com.quaratra.bless.TestSupport;
import com.quaratra.bless.view.ConvertListHomeChildRecyclerView;
import com.quaratra.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Set;
import java.util.TreeSet;

/**
 * The exchange page (MainActivity, page "1") against the backend stand-in: ConvertFragment loads
 * convertIndex and then attaches ConverHomeAdapter, whose rows show the data and route their taps.
 */
@RunWith(RobolectricTestRunner.class)
public class ConverHomeAdapterTest {
    private Activity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        TestSupport.waitForReplies();
    }

    @Test
    public void exchangePageFromMainActivity() {
        // One banner with toType 2 and toId 3, and one with toType 3 and an empty toId.
        banner("2", "3");
        banner("3", "");
        open();
        String text = textOf(list);
        assertTrue(text, text.contains("日用百货\n食品饮料\n家居清洁\n播报\n积分兑换专区上新啦\n种草好物 ›\n发现好货 ›"));

        // banner (seed: toType 1 and 0, plus 2 and 3 added above): each page routes by its toType
        ViewPager pager = (ViewPager) ((ViewGroup) list.findViewById(R.id.banner)).getChildAt(0);
        Set<String> opened = new TreeSet<>();
        // Taps every page the pager has attached, then jumps two pages on so the rest get
        // attached. The TreeSet sorts the results and drops repeats, so a page tapped in both
        // turns counts once.
        for (int turn = 0; turn < 2; turn++) {
            for (int i = 0; i < pager.getChildCount(); i++) {
                opened.add(tap(pager.getChildAt(i), "productId", "shopId", "page", "url"));
            }
            pager.setCurrentItem(pager.getCurrentItem() + 2, false);
            // Runs the work the page jump posted to the main looper, so the new pages exist before
            // the next turn.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[CommonWebViewActivity url=" + BackendServer.baseUrl() + "/page/points.html, GoodsDetailActivity productId=1, "
                + "MainActivity page=1, StoreDetailsActivity shopId=3]", opened.toString());

        // category cell
        assertEquals("GoodChooseTypeActivity classifyId=2 titlColor=yes TYPE=0",
                tap(withText(list, "食品饮料"), "classifyId", "titlColor", "TYPE"));

        // notice cycles every 3 s
        View switcher = list.findViewById(R.id.home_view_switcher);
        // idleFor moves the main looper's clock forward by 3 s, which fires one switch of the
        // notice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("邀请好友注册可得10积分\n", textOf(switcher));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After a second switch the notice shown at load comes back.
        assertEquals("积分兑换专区上新啦\n", textOf(switcher));

        // product blocks and section titles (rows 2 and 3)
        String[][] blocks = {{"1", "5", "2", "6", "1", "种草好物", "2", "发现好货"}, {"3", "7", "4", "8", "3", "新品首发", "4", "热门推荐"}};
        int[] images = {R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4};
        for (int r = 0; r < 2; r++) {
            View row = row(2 + r);
            for (int i = 0; i < 4; i++) {
                assertEquals("GoodsDetailActivity productId=" + blocks[r][i], tap(row.findViewById(images[i]), "productId"));
            }
            assertEquals("MineConverGoodListActivity homeType=" + blocks[r][4] + " title=" + blocks[r][5],
                    tap(row.findViewById(R.id.tv_1), "homeType", "title"));
            assertEquals("MineConverGoodListActivity homeType=" + blocks[r][6] + " title=" + blocks[r][7],
                    tap(row.findViewById(R.id.tv_2), "homeType", "title"));
        }

        // label row: a goods page per label, loaded with its labelId
        View labels = row(4);
        ConverHomeAdapter adapter = (ConverHomeAdapter) list.getAdapter();
        // The goods list for the first label loads after the row binds, so this waits for its full
        // text.
        ConvertListHomeChildRecyclerView hot = adapter.getCurrentChildRecyclerView();
        waitUntil(() -> textOf(hot).equals("竹浆抽纸 3包\n12.90积分\n山核桃仁 200g\n39.80积分\n原味薯片 5袋\n19.90积分\n手工牛轧糖 250g\n28.80积分\n"));
        withText(labels, "新品").performClick();
        // A label tap can put a different nested list in place, so getCurrentChildRecyclerView is
        // called again on each poll.
        waitUntil(() -> textOf(adapter.getCurrentChildRecyclerView()).startsWith("陶瓷马克杯\n29.00积分\n高山绿茶 100g\n"));
        assertEquals("GoodsDetailActivity productId=4", tap(withText(adapter.getCurrentChildRecyclerView(), "高山绿茶 100g"), "productId"));
    }

    private void banner(String toType, String toId) {
        JsonObject banner = new JsonObject();
        // The "convert" place puts the banner on this page's carousel.
        banner.addProperty("place", "convert");
        banner.addProperty("bannerImg", BackendServer.baseUrl() + "/img/banner.png");
        banner.addProperty("toType", toType);
        banner.addProperty("toId", toId);
        BackendServer.data().getAsJsonArray("banners").add(banner);
    }

    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("page", "1");
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.convert_recycler_view);
        // The adapter is attached only after the page data loads.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
    }

    private View row(int position) {
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the view (or the clickable view holding it): the screen opened, with the named extras. */
    private String tap(View view, String... keys) {
        // Climbs to the nearest ancestor with a click listener, because the image or text inside a
        // cell is often not the view that is wired.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        String name = next.getComponent().getClassName();
        // Keeps only the part after the last '.', so "….GoodsDetailActivity" becomes
        // "GoodsDetailActivity".
        StringBuilder s = new StringBuilder(name.substring(name.lastIndexOf('.') + 1));
        for (String key : keys) {
            if (next.hasExtra(key)) {
                // Extras are read as strings.
                s.append(' ').append(key).append('=').append(next.getStringExtra(key));
            }
        }
        return s.toString();
    }

    /**
     * Depth-first in child order, returning the first TextView whose text equals the given text,
     * or null if none does.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
