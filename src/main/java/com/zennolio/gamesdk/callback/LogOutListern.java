package com.zennolio.gamesdk.callback;

// Logout chosen in the account dialog.
public interface LogOutListern {
    void logOut();
}
