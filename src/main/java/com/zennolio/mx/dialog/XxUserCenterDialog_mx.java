package com.zennolio.mx.dialog;

import com.zennolio.gamesdk.dialog.XxUserCenterDialog;

// Flavour variant of XxUserCenterDialog, same behaviour and layout.
public class XxUserCenterDialog_mx extends XxUserCenterDialog {
}
