package com.welnetix.welnetix;

import android.os.Looper;
import android.widget.TextView;

import com.welnetix.welnetix.Activity.MainActivity;
import com.welnetix.welnetix.Config.ConfigClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ShopServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void starts() throws Exception {
        ShopServer server = ShopServer.start(0);
        ConfigClass.CONNECTION_URL = server.apiUrl();
        ConfigClass.CONNECTION_URL_NEW = server.baseUrl();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (MainActivity.carMainResList == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("thread check " + Looper.myLooper());
        assertNotNull(MainActivity.carMainResList);
        server.stop();
    }
}
