package com.ij.wilu;

import static com.ij.wilu.AppTestSupport.forgetSingletons;
import static com.ij.wilu.AppTestSupport.startServer;

import org.junit.After;
import org.junit.Before;

import wilmastub.WilmaServer;

/** A test of the app against its own stand-in server, with the app's singletons forgotten before and after. */
public abstract class AppTest {

    protected WilmaServer server;

    @Before
    public void start() throws Exception {
        // The singletons are forgotten before the test too, in case an earlier test left them set.
        forgetSingletons();
        server = startServer();
    }

    @After
    public void stop() throws Exception {
        server.stop();
        forgetSingletons();
    }
}
