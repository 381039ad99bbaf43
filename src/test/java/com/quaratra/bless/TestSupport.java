package com.quaratra.bless;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaratra.stub.backend.BackendServer;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.Dispatcher;

/**
 * What the tests share: the backend stand-in, and waiting for replies. Requests run on OkHttp's
 * threads and post their callbacks to the main looper, which Robolectric keeps paused.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * The backend stand-in with its seed data again, and ButterKnife's clicks on: a bound click turns
     * them off until the main looper runs, and Robolectric drops that task between tests.
     */
    public static void startBackend() {
        BackendServer.start();
        BackendServer.reset();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Clicks the view and runs what the click posted. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, or fails after a minute (a busy machine is slow). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            LockSupport.parkNanos(20_000_000);
        }
    }

    /**
     * Runs the main looper until the app's OkHttp calls so far are answered and handled (Retrofit's
     * reach it later). Screen tests also call it last: a reply handled while Robolectric sets up the
     * next test finds no activity thread there.
     */
    public static void waitForReplies() {
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitUntil(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** The text of every shown TextView under the view, one per line. */
    public static String textOf(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
