package com.zennolio.slg.dialog;

import com.zennolio.gamesdk.dialog.GiftBagDialog;

// Flavour variant of GiftBagDialog, same behaviour and layout.
public class XxGiftBagDialog_slg extends GiftBagDialog {
}
