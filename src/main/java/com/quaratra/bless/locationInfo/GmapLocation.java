package com.quaratra.bless.locationInfo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * One AMap location fix at a time. startSingleLocation asks for a single fix with address; the
 * listener gets the AMapLocation once: error code 0 on success, otherwise the failure. A fix that
 * has not come within TIMEOUT_MS is reported as a failed connection.
 */
public class GmapLocation implements AMapLocationListener {
    private static final long TIMEOUT_MS = 15000;
    private static GmapLocation instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            AMapLocation failed = new AMapLocation("timeout");
            failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_CONNECTION);
            failed.setErrorInfo("no location fix within " + TIMEOUT_MS + " ms");
            failed.setLocationDetail("timeout");
            onLocationChanged(failed);
        }
    };

    private AMapLocationClient client;
    private onAMapLocationListener listener;
    /** A fix that arrived before a listener was set. */
    private AMapLocation pending;

    public interface onAMapLocationListener {
        void getAMapLocation(AMapLocation aMapLocation);
    }

    public static synchronized GmapLocation getInstance() {
        if (instance == null) {
            instance = new GmapLocation();
        }
        return instance;
    }

    /** Starts one fix; a fix still running is dropped. Set the listener on the returned object. */
    public GmapLocation startSingleLocation(Context context) throws Exception {
        stop();
        listener = null;
        pending = null;
        Context app = context.getApplicationContext();
        // the app's privacy policy has been shown and accepted at sign-up
        AMapLocationClient.updatePrivacyShow(app, true, true);
        AMapLocationClient.updatePrivacyAgree(app, true);
        client = new AMapLocationClient(app);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        option.setHttpTimeOut(8000);
        client.setLocationOption(option);
        client.setLocationListener(this);
        client.startLocation();
        main.postDelayed(timeout, TIMEOUT_MS);
        return this;
    }

    public void setOnLocationListener(onAMapLocationListener listener) {
        this.listener = listener;
        if (listener != null && pending != null) {
            AMapLocation location = pending;
            pending = null;
            listener.getAMapLocation(location);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (client == null || location == null) {
            // no fix running: a late answer after a timeout or a stop
            return;
        }
        stop();
        if (listener != null) {
            listener.getAMapLocation(location);
        } else {
            pending = location;
        }
    }

    private void stop() {
        main.removeCallbacks(timeout);
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
    }
}
