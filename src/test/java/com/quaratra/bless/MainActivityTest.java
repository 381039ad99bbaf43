package com.quaratra.bless;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quaratra.bless.ui.fragment.ConvertFragment;
import com.quaratra.bless.ui.fragment.MineFragment;
import com.quaratra.bless.ui.mainHomeFrag.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        TestSupport.waitForReplies();
    }

    /**
     * Builds the activity through the full create, start and resume lifecycle and returns its
     * fragment manager; a null page leaves the extra out entirely.
     */
    private static FragmentManager start(String page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (page != null) {
            intent.putExtra("page", page);
        }
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get().getSupportFragmentManager();
    }

    /**
     * Returns the first fragment of the given type, failing the test by name when none is
     * attached.
     */
    private static Fragment only(FragmentManager fm, Class<?> type) {
        for (Fragment fragment : fm.getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void startsOnHomeWithItsThreePages() {
        FragmentManager fm = start(null);
        assertFalse(only(fm, HomeFragment.class).isHidden());
        assertTrue(only(fm, ConvertFragment.class).isHidden());
        assertTrue(only(fm, MineFragment.class).isHidden());
    }

    @Test
    public void pageExtraOneOpensTheExchangePage() {
        // Extra "1" shows ConvertFragment and hides HomeFragment; MineFragment is not checked
        // here.
        FragmentManager fm = start("1");
        assertTrue(only(fm, HomeFragment.class).isHidden());
        assertFalse(only(fm, ConvertFragment.class).isHidden());
    }
}
