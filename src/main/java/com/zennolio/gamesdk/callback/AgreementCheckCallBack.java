/*
 * Called when the player taps agree in DialogManager's agreement dialog, after the consent has
 * been saved.
 */
package com.zennolio.gamesdk.callback;

// Agreement accepted.
public interface AgreementCheckCallBack {
    void agreeClick();
}
