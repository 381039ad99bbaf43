// Stand-in for ShareSDK (cn.sharesdk.framework): the signed-in account of one platform (id, name,
// icon, gender, token), empty until a sign-in completes.
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, String> data = new LinkedHashMap<>();

    void put(String key, String value) {
        data.put(key, value);
    }

    void clear() {
        data.clear();
    }

    /** The account as a JSON object text. */
    public String exportData() {
        return new JSONObject(data).toString();
    }

    String getToken() {
        return data.get("token");
    }

    public String getTokenSecret() {
        return data.get("secret");
    }

    public String getUserId() {
        return data.get("userID");
    }

    public String getUserName() {
        return data.get("nickname");
    }

    public String getUserIcon() {
        return data.get("icon");
    }

    public String getUserGender() {
        return data.get("gender");
    }
}
