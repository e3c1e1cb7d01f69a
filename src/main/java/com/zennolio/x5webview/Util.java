/*
 * Builds the game page URL for a logged-in user. App, user, session, version, device and channel
 * values are joined into a query string, the base game URL from BaseService is put in front, and
 * the encoded device model is appended last before the result is logged and returned.
 */
package com.zennolio.x5webview;

import android.net.Uri;
import android.util.Log;

import com.zennolio.game.sdk.verify.XxUser;
import com.zennolio.gamesdk.base.CommonFunctionUtils;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.LogUtil;
import com.zennolio.gamesdk.utils.SystemUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Util {

    public static String getUrl(XxUser xxUser)
    {
        // Only the user name and the model (below) are URL-encoded; the other values are joined
        // raw. Both version and kdVersion get the same value.
        String gameUrl = "appid=" + XxBaseInfo.gAppId + "&uname=" + Uri.encode(xxUser.getUsername())
                + "&uid=" + xxUser.getUserID()
                + "&sessionid=" + xxUser.getToken() + "&version=" + CommonFunctionUtils.getVersion(XxBaseInfo.gContext)
                +  "&kdVersion=" + CommonFunctionUtils.getVersion(XxBaseInfo.gContext)+ "&os=android&imei=" +com.zennolio.gamesdk.statistics.util.Util.getDeviceParams(XxBaseInfo.gContext)
                + "&devicebrand=" + SystemUtil.getDeviceBrand()+ "&system_version=" + SystemUtil.getSystemVersion()+ "&mnos=" + SystemUtil.getNetwordType(XxBaseInfo.gContext)
                +"&agent_id=" + CommonFunctionUtils.getAgentId(XxBaseInfo.gContext) + "&site_id=" + CommonFunctionUtils.getSiteId(XxBaseInfo.gContext);
        // The query string starts with appid= and no separator, so whatever GAME_URL() returns
        // must end where the first parameter can follow directly.
        gameUrl = BaseService.getInstance().GAME_URL() + gameUrl;
        // If encoding fails, model stays empty and the URL still ends with a model parameter, just
        // an empty one, rather than failing.
        String model = "";
        try {
            model = URLEncoder.encode(SystemUtil.getSystemModel(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Log.i("xinxin","gameUrl编码异常");
        }
        gameUrl = gameUrl + "&model=" + model;
        LogUtil.i("the gameUrl is " + gameUrl);

        return gameUrl;
    }
}
