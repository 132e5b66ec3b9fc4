package com.ij.wilu.app.begin;

import static com.ij.wilu.AppTestSupport.addAccount;
import static com.ij.wilu.AppTestSupport.startServer;
import static org.junit.Assert.assertNotNull;

import com.cyralix.app.MainActivity;
import com.ij.wilu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wilmastub.WilmaServer;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    private WilmaServer server;

    @Before
    public void start() throws Exception {
        server = startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void addAnAccount() throws Exception {
        MainActivity main = addAccount(server);
        assertNotNull(main.findViewById(R.id.navigation_drawer));
    }
}
