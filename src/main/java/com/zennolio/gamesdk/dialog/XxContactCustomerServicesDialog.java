package com.zennolio.gamesdk.dialog;

// Web page dialog showing the "service" page.
public class XxContactCustomerServicesDialog extends GiftBagDialog {
    @Override
    protected String page() {
        return "service";
    }
}
