package com.zennolio.slg.dialog;

import com.zennolio.gamesdk.dialog.XxAccountDialog;

// Flavour variant of XxAccountDialog, same behaviour and layout.
public class XxAccountCenterDialog_slg extends XxAccountDialog {
}
