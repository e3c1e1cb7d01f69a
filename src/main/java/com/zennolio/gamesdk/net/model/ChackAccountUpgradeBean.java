/*
 * Adds an int state to the shared ret and msg fields; getState only returns it.
 */
package com.zennolio.gamesdk.net.model;

// Answer of "accountUp".
public class ChackAccountUpgradeBean extends BaseData {
    public int state;

    public int getState() {
        return state;
    }
}
