/*
 * Opens this web activity with the page URL in the url extra, adding an rp_id query field when an
 * id is given.
 */
package com.zennolio.gamesdk.redpacket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zennolio.gamesdk.activity.XxCommonWebActivity;

// Full-screen web page of the red packet / mixed SDK screens.
public class XxWebActivity_redpacket extends XxCommonWebActivity {

    public static void startAct(Context context, String url, String rpId) {
        if (!TextUtils.isEmpty(rpId)) {
            // Uses & when the URL already has a query: a.html?x=1 with id 5 becomes
            // a.html?x=1&rp_id=5, and a.html becomes a.html?rp_id=5.
            url += (url.contains("?") ? "&" : "?") + "rp_id=" + rpId;
        }
        Intent intent = new Intent(context, XxWebActivity_redpacket.class).putExtra("url", url);
        // Starting an activity from a context that isn't an activity needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
