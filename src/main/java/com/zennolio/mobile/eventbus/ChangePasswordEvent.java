package com.zennolio.mobile.eventbus;

// Posted after a password change.
public class ChangePasswordEvent {
}
