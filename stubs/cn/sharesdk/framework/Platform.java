// Stand-in for ShareSDK (cn.sharesdk.framework): a sign-in platform. There is no QQ or WeChat here:
// showUser signs in a stand-in account at once and reports it to the listener on the main thread.
// System properties (read at each sign-in): sharesdk.userId picks the account's id (default
// "standin-<platform>-openid"); sharesdk.result = complete (default) | cancel | error picks the outcome.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    protected Platform(String name) {
        this.name = name;
    }

    /** Whether to sign in in a web page rather than the client app; the stand-in has neither. */
    public void SSOSetting(boolean disabled) {
        ssoDisabled = disabled;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** Signed in: a token is held. */
    public boolean isAuthValid() {
        return db.getToken() != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    /** Signs in (if needed) and reports the account's user info. */
    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String result = System.getProperty("sharesdk.result", "complete");
                if (listener == null) {
                    return;
                }
                if ("cancel".equals(result)) {
                    listener.onCancel(Platform.this, ACTION_USER_INFOR);
                } else if ("error".equals(result)) {
                    listener.onError(Platform.this, ACTION_USER_INFOR, new IllegalStateException(name + " sign-in refused"));
                } else {
                    listener.onComplete(Platform.this, ACTION_USER_INFOR, signIn());
                }
            }
        });
    }

    private HashMap<String, Object> signIn() {
        String id = System.getProperty("sharesdk.userId", "standin-" + name.toLowerCase() + "-openid");
        db.put("userID", id);
        db.put("nickname", name + "用户");
        db.put("icon", "");
        db.put("gender", "m");
        db.put("token", "standin-token-" + id);
        db.put("secret", "");
        db.put("sso", String.valueOf(!ssoDisabled));
        HashMap<String, Object> res = new HashMap<>();
        res.put("openid", id);
        res.put("unionid", id);
        res.put("nickname", db.getUserName());
        res.put("gender", db.getUserGender());
        return res;
    }
}
