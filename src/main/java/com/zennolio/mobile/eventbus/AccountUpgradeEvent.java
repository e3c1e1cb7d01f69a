package com.zennolio.mobile.eventbus;

// Posted after an account upgrade.
public class AccountUpgradeEvent {
}
