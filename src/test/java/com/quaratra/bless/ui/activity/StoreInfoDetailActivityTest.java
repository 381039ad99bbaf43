/*
 * Opens the shop info detail screen for shop 1 through StoreDetailsActivityTest's helpers and
 * checks the header text. It then changes that shop's businessState in BackendServer's data and
 * pulls to refresh until the new state shows. Last, it checks the hotline dialog reached once the
 * call permission is granted.
 */
package com.quaratra.bless.ui.activity;

import static com.quaratra.bless.TestSupport.textOf;
import static com.quaratra.bless.TestSupport.waitUntil;
import static com.quaratra.bless.ui.activity.StoreDetailsActivityTest.loaded;
import static com.quaratra.bless.ui.activity.StoreDetailsActivityTest.start;
import static org.junit.Assert.assertTrue;

import com.quaratra.bless.R;
import com.quaratra.bless.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Shop info detail (StoreInfoDetailActivity with shopId, from my shop) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StoreInfoDetailActivityTest {
    @After
    public void tearDown() {
        // Waits for backend replies still in flight before the next test starts.
        TestSupport.waitForReplies();
    }

    @Test
    public void loadsRefreshesAndCallsBehindThePermission() throws Exception {
        StoreDetailsActivityTest.prepare();
        // start passes "1" as the shop id, and loaded waits for the first load before the window
        // text is read.
        StoreInfoDetailActivity a = loaded(start(StoreInfoDetailActivity.class, "1"), 0);
        assertTrue(textOf(a.getWindow().getDecorView()).contains("林记面馆\n营业中 | 9:00-21:00\n青岚市河畔路12号\n联系商家"));

        // Edits the stored shop record in place; the screen only picks the change up when the pull
        // to refresh fetches again.
        StoreDetailsActivityTest.stored("shops", "shopId", "1").addProperty("businessState", "1");
        StoreDetailsActivityTest.pull(a.findViewById(R.id.swipeRefreshlayout));
        waitUntil(() -> textOf(a.getWindow().getDecorView()).contains("已休息 | 9:00-21:00"));

        assertTrue(StoreDetailsActivityTest.callWithGrant(a).contains("客服热线\n拨打057100000001热线，联系官方客服"));
    }
}
