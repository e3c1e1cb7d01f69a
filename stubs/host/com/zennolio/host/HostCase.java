package com.zennolio.host;

import org.junit.After;
import org.junit.Before;

/** Base of the app tests: each test starts from fresh SDK singletons against its own server stand-in. */
public abstract class HostCase {
    protected GameServer server;

    @Before
    public void startHost() throws Exception {
        Host.reset();
        server = Host.startServer();
    }

    @After
    public void stopHost() {
        server.stop();
    }
}
