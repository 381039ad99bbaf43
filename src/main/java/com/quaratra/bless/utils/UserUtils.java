package com.quaratra.bless.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quaratra.bless.base.MyApplication;

/**
 * The signed-in user and the chosen place, kept in SharedPreferences ("user"). Logged in means a
 * user id is saved.
 */
public class UserUtils {
    private static final String PREFS = "user";
    private static final String UID = "uid";
    private static final String PAY_TYPE = "payType";
    private static final String LONGITUDE = "longitude";
    private static final String LATITUDE = "latitude";
    private static final String CITY = "city";
    private static final String LOC_ADDRESS = "locAddress";
    private static final String FIRST_LOCATION = "isFirstLocation";

    private static UserUtils instance;

    public static synchronized UserUtils getInstance() {
        if (instance == null) {
            instance = new UserUtils();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return MyApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getUid());
    }

    /** The user id, null when logged out. */
    public String getUid() {
        return prefs().getString(UID, null);
    }

    public void saveUid(String uid) {
        put(UID, uid);
    }

    /** Forgets the user (id and last payment); the chosen place stays. */
    public void logOut() {
        prefs().edit().remove(UID).remove(PAY_TYPE).apply();
    }

    /** The amount of the last paid order. */
    public void savePayType(String payType) {
        put(PAY_TYPE, payType);
    }

    /** Saved longitude as text, null before any was saved. */
    public String getLongitude() {
        return prefs().getString(LONGITUDE, null);
    }

    public void saveLongitude(String longitude) {
        put(LONGITUDE, longitude);
    }

    /** Saved latitude as text, null before any was saved. */
    public String getLatitude() {
        return prefs().getString(LATITUDE, null);
    }

    public void saveLatitude(String latitude) {
        put(LATITUDE, latitude);
    }

    /** Saved city, null before any was chosen. */
    public String getCity() {
        return prefs().getString(CITY, null);
    }

    public void saveCity(String city) {
        put(CITY, city);
    }

    public void saveLocAddress(String address) {
        put(LOC_ADDRESS, address);
    }

    /** True until the location permission prompt has been shown once. */
    public boolean getIsFirstLocation() {
        return prefs().getBoolean(FIRST_LOCATION, true);
    }

    public void saveIsFirstLocation(boolean first) {
        prefs().edit().putBoolean(FIRST_LOCATION, first).apply();
    }
}
