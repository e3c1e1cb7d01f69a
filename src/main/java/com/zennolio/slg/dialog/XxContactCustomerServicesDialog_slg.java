package com.zennolio.slg.dialog;

import com.zennolio.gamesdk.dialog.XxContactCustomerServicesDialog;

// Flavour variant of XxContactCustomerServicesDialog, same behaviour and layout.
public class XxContactCustomerServicesDialog_slg extends XxContactCustomerServicesDialog {
}
