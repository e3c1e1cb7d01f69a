/*
 * Reads the login config switches: each accessor re-reads the JSON saved in SP and parses it with
 * Gson, so every call sees the latest stored value. When nothing is stored or parsing yields null,
 * a new DataBean stands in, so accessors return that bean's field defaults rather than throwing.
 */
package com.zennolio.gamesdk.utils;

import android.text.TextUtils;

import com.zennolio.gamesdk.net.model.LoginConfigBean;
import com.zennolio.gamesdk.net.status.XxBaseInfo;

// Float menu switches, read from the login config stored in SP "INITLOGINDATA".
public class DataUtil {
    private static DataUtil mInstance;

    public static DataUtil getInstance() {
        if (mInstance == null) {
            mInstance = new DataUtil();
        }
        return mInstance;
    }

    public LoginConfigBean.DataBean getLoginConfig() {
        String json = (String) SPUtils.get(XxBaseInfo.gContext, "INITLOGINDATA", "");
        LoginConfigBean.DataBean bean = TextUtils.isEmpty(json) ? null : JsonUtils.fromJson(json, LoginConfigBean.DataBean.class);
        // Never returns null, so the accessors below can read fields directly.
        return bean == null ? new LoginConfigBean.DataBean() : bean;
    }

    public boolean LOGIN_ACTIVITY_SWITCH() {
        // Only the value 1 counts as on; any other value is off.
        return getLoginConfig().login_activity_switch == 1;
    }

    public int COUPON_SWITCH() {
        return getLoginConfig().coupon_switch;
    }

    public int COUPON_RED_TIP_SWITCH() {
        return getLoginConfig().coupon_red_tip_switch;
    }

    public int FLOATVIEW_SWITCH() {
        return getLoginConfig().floatview_switch;
    }

    public int GAME_FORUM_SWITCH() {
        return getLoginConfig().game_forum_switch;
    }

    public int GIFT_RED_TIP_SWITCH() {
        return getLoginConfig().gift_red_tip_switch;
    }

    public int OFFICIAL_SWITCH() {
        return getLoginConfig().official_switch;
    }

    public String GAME_FORUM() {
        return getLoginConfig().game_forum;
    }
}
