package com.zennolio.gamesdk.dialog;

// Notice page shown around sign-in; its URL is the fragment tag.
public class XxNoticeBeforeLoginDialog extends GiftBagDialog {
    @Override
    protected String url() {
        return getTag();
    }
}
