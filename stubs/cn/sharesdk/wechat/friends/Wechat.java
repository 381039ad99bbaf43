// Stand-in for ShareSDK's WeChat platform (cn.sharesdk.wechat.friends): WeChat sign-in through the
// stand-in Platform; its user info carries the account id as "unionid".
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}
