package com.zennolio.gamesdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;

// The web page in a dialog-themed window (event page of the float menu and the user centre).
public class XxDialogWebActivity extends XxCommonWebActivity {

    public static void startAct(Context context, String url) {
        context.startActivity(new Intent(context, XxDialogWebActivity.class).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        DisplayMetrics d = getResources().getDisplayMetrics();
        getWindow().setLayout(d.widthPixels * 4 / 5, d.heightPixels * 3 / 4);
    }
}
