/*
 * These tests launch the app through the splash into MainActivity against a config served by
 * FeedServer. They then check what the home screen leaves in the static MainActivity.prefs, the
 * dialogs it raises, and the intents its buttons start. installGame is shared with
 * FeedActivityTest and registers the game package with Robolectric's package manager, so only
 * launches after the call see it as installed.
 */
package com.elvaren.spinsandcoins.dailynews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elvaren.spinsandcoins.dailynews.helper.AdHelper;
import com.facebook.ads.AdView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final FeedServer server;

    public MainActivityTest() throws Exception {
        server = new FeedServer();
    }

    @After
    public void stop() {
        server.close();
    }

    static void installGame() {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.moonactive.coinmaster";
        // Only packageName is set, which is all the package manager shadow needs to report the
        // package as present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
    }

    @Test
    public void storesInstallFlagsAndAdConfigAndAddsTheBanner() throws Exception {
        MainActivity home = AppRun.home(server.config("1.0"));
        // Before installGame, isInstalled is false while isAppInstalled is already true.
        assertFalse(MainActivity.prefs.isInstalled());
        assertTrue(MainActivity.prefs.isAppInstalled());
        // The stored JSON is the ad config built with AdHelper.adKey. Its userid equals the
        // config's "user-7", so the splash must have set AdHelper.userId before the home screen
        // built the ad config.
        JSONObject adConfig = new JSONObject(MainActivity.prefs.getJsonData());
        assertEquals(AdHelper.adKey, adConfig.getString("key"));
        assertEquals("user-7", adConfig.getString("userid"));
        ViewGroup banner = home.findViewById(R.id.banner_container);
        // The banner slot holds the stub AdView.
        assertTrue(banner.getChildAt(0) instanceof AdView);

        installGame();
        // A new launch is needed because the flag is written when the home screen starts, not when
        // the package appears.
        AppRun.home(server.config("1.0"));
        assertTrue(MainActivity.prefs.isInstalled());
    }

    @Test
    public void updatePromptOnlyForALowerVersionAndOpensAppUrl() {
        // Config versions "1.0" and the non-numeric "beta" raise no dialog, while "1.5" raises the
        // update dialog.
        AppRun.home(server.config("1.0"));
        assertNull(ShadowDialog.getLatestDialog());
        AppRun.home(server.config("beta"));
        assertNull(ShadowDialog.getLatestDialog());

        MainActivity home = AppRun.home(server.config("1.5"));
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Update App!", dialog.getTitleText());
        // Confirming opens the config's appurl and finishes the home screen.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals("https://store.example/app", shadowOf(home).getNextStartedActivity().getDataString());
        assertTrue(home.isFinishing());
    }

    @Test
    public void ratePromptOnlyFromTheThirdLaunch() {
        // Robolectric clears shared preferences between tests, so the RateThisApp launch count
        // starts at zero. The two launches here give no rating dialog, and the third one below
        // does.
        AppRun.home(server.config("1.0"));
        AppRun.home(server.config("1.0"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        AppRun.home(server.config("1.0"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate this app", shadowOf(dialog).getTitle().toString());
        assertEquals("Rate now", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void homeButtonsOpenTheirTargets() {
        MainActivity home = AppRun.home(server.config("1.0"));
        String store = "https://play.google.com/store/apps/details?id=com.elvaren.spinsandcoins.dailynews";

        // getNextStartedActivity removes the intent it returns, so each assertion sees only the
        // intent started by the click just before it.
        home.findViewById(R.id.spinButton).performClick();
        assertEquals(SpinActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.coinButton).performClick();
        assertEquals(CoinActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.rateButton).performClick();
        assertEquals(store, shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.shareButton).performClick();
        // The share button starts a chooser, so the share intent itself sits in the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("*Promo Feed* \nFresh spin and coin links every day.\n" + store,
                share.getStringExtra(Intent.EXTRA_TEXT));
        home.findViewById(R.id.privacyButton).performClick();
        assertEquals(SplashActivity.privacyUrl, shadowOf(home).getNextStartedActivity().getDataString());
    }
}
