package com.zennolio.slg.dialog;

import com.zennolio.gamesdk.dialog.CouponDialog;

// Flavour variant of CouponDialog, same behaviour and layout.
public class XxCouponDialog_slg extends CouponDialog {
}
