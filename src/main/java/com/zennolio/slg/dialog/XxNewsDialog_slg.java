package com.zennolio.slg.dialog;

import com.zennolio.gamesdk.dialog.GiftBagDialog;

// Web page dialog showing the "news" page (flavour ui_sanguo).
public class XxNewsDialog_slg extends GiftBagDialog {
    @Override
    protected String page() {
        return "news";
    }
}
