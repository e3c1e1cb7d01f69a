package com.zennolio.gamesdk.dialog;

// Web page dialog showing the "coupon" page.
public class CouponDialog extends GiftBagDialog {
    @Override
    protected String page() {
        return "coupon";
    }
}
