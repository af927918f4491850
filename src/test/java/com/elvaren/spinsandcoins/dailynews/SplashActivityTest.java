/*
 * These tests drive SplashActivity by itself or on into the home screen. They check that the
 * splash copies the config's appurl, version, feed URLs and userid into static fields of
 * SplashActivity and AdHelper. A config missing keys, or one that fails to load, leaves the
 * earlier values alone and still reaches the home screen. With no network the splash shows a
 * dialog and starts nothing.
 */
package com.elvaren.spinsandcoins.dailynews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elvaren.spinsandcoins.dailynews.helper.AdHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final FeedServer server;

    public SplashActivityTest() throws Exception {
        server = new FeedServer();
    }

    @After
    public void stop() {
        server.close();
    }

    @Test
    public void loadsConfigThenOpensHome() {
        SplashActivity splash = AppRun.splash(server.config("1.0"));
        MainActivity home = AppRun.next(splash, MainActivity.class);

        // The splash finishes itself once it has started MainActivity.
        assertTrue(splash.isFinishing());
        assertEquals("https://store.example/app", SplashActivity.appUrl);
        assertEquals(server.url("/Spins.txt"), AdHelper.spinUrl);
        assertEquals(server.url("/Coins.txt"), AdHelper.coinUrl);
        assertEquals("user-7", AdHelper.userId);
        assertFalse(home.isFinishing());
    }

    @Test
    public void missingKeyOrFailedLoadKeepsTheValuesAndGoesOn() {
        // These are read before launch because the partial config has no coinurl or userid, so
        // afterwards both fields must still hold exactly these values.
        String coinUrl = AdHelper.coinUrl;
        String userId = AdHelper.userId;
        server.serve("/partial.txt", "{\"version\":\"0.5\",\"appurl\":\"https://store.example/partial\","
                + "\"spinurl\":\"" + server.url("/partial-spins") + "\"}");
        AppRun.home(server.url("/partial.txt"));
        assertEquals("0.5", SplashActivity.appVersion);
        assertEquals(server.url("/partial-spins"), AdHelper.spinUrl);
        assertEquals(coinUrl, AdHelper.coinUrl);
        assertEquals(userId, AdHelper.userId);

        // /missing.txt is not served, so it gets a 404. AppRun.home still reaches MainActivity,
        // since it would throw "timed out" otherwise, and appUrl keeps the value from the partial
        // config.
        AppRun.home(server.url("/missing.txt"));
        assertEquals("https://store.example/partial", SplashActivity.appUrl);
    }

    @Test
    public void noNetworkShowsDialogWhoseOkClosesTheSplash() {
        Context app = RuntimeEnvironment.getApplication();
        // An inactive default network makes the splash skip the config load and show its dialog
        // instead.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);

        SplashActivity splash = AppRun.splash(server.config("1.0"));
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("OOps!", dialog.getTitleText());
        // Nothing has been started, so the splash is still waiting on the dialog.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // The dialog's confirm button finishes the splash, which leaves the app without opening
        // the home screen.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(splash.isFinishing());
    }
}
