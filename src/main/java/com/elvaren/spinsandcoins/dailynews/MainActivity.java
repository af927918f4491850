/*
 * Home screen that records in AppPrefs whether two packages are installed, then sets up a rating
 * prompt, a banner ad and five buttons. It then compares the installed version name with
 * SplashActivity.appVersion and, when it is older, shows a blocking update dialog. The static
 * prefs and adConfig it creates are read by other screens: CoinActivity and SpinActivity build
 * their request keys from prefs.getJsonData(), so this onCreate has to run before they are
 * created. onClick sends each button to another activity, a browser view or a share chooser.
 */
package com.elvaren.spinsandcoins.dailynews;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elvaren.spinsandcoins.dailynews.helper.AdHelper;
import com.elvaren.spinsandcoins.dailynews.prefs.AppPrefs;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.kobakei.ratethisapp.RateThisApp;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    LinearLayout spinButton;
    LinearLayout coinButton;
    LinearLayout rateButton;
    LinearLayout shareButton;
    LinearLayout privacyButton;
    private String versionName;

    /**
     * Static and null until onCreate assigns them; other activities read them through the class.
     */
    public static AdHelper adConfig;
    public static AppPrefs prefs;

    private AdView bannerAd;

    /**
     * A successful package manager lookup counts as installed and NameNotFoundException as not
     * installed; the GET_ACTIVITIES flag only widens what the lookup returns.
     */
    private boolean isPackageInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * adConfig must be assigned before this runs; onCreate assigns it just before the call.
     */
    public void loadAdsIfAllowed(){
        // Saves the fetched ad JSON only when the app-installed flag is true; otherwise the stored
        // JSON data keeps whatever value it already had.
        if (prefs.isAppInstalled()){
            prefs.saveJsonData(adConfig.fetchJson(AdHelper.adKey));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_main);

        prefs = new AppPrefs(this);
        // Checks another app's package and saves the result through setInstalled.
        if (isPackageInstalled("com.moonactive.coinmaster")){
            prefs.setInstalled(true);
        } else {
            prefs.setInstalled(false);
        }
        // Checks a second package name and saves the result through setAppInstalled, which
        // loadAdsIfAllowed reads.
        if (isPackageInstalled("com.elvaren.spinsandcoins.dailynews")){
            prefs.setAppInstalled(true);
        } else {
            prefs.setAppInstalled(false);
        }

        // Rating dialog criteria from the library's Config(installDays, launchTimes): 5 days after
        // install and 3 launches.
        RateThisApp.Config frequency = new RateThisApp.Config(5, 3);

        RateThisApp.init(frequency);
        // Must run before showRateDialogIfNeeded, because it records the launch that the check
        // counts.
        RateThisApp.onCreate(this);
        RateThisApp.showRateDialogIfNeeded(this);
//=======FB Banner Ad Starts=====
        bannerAd = new AdView(this, getString(R.string.facebook_bannerid), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // The view is placed in the container before loadAd, and its content appears once the ad
        // loads.
        adContainer.addView(bannerAd);

// Set a listener to get notified on changes or when the user interact with the ad.
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("TAG", "ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                Log.e("TAG", "ad displayed.");
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

// Request an ad
        bannerAd.loadAd();
//=====FB Banner Ad Ends======

        spinButton = findViewById(R.id.spinButton);
        coinButton = findViewById(R.id.coinButton);
        rateButton = findViewById(R.id.rateButton);
        shareButton = findViewById(R.id.shareButton);
        privacyButton = findViewById(R.id.privacyButton);
        spinButton.setOnClickListener(this);
        coinButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);

        // Replaces the instance made at the start of onCreate with a fresh one over the same
        // context. The install flags were already saved through the first instance.
        prefs = new AppPrefs(this);
        // Assigned just before loadAdsIfAllowed, which calls adConfig.fetchJson.
        adConfig = new AdHelper(this);
        loadAdsIfAllowed();

        try {
            // If this lookup fails, versionName stays null, and parseFloat below throws a
            // NullPointerException that the outer catch absorbs.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        try {
            // Compares the version names as floats: "1.2" against "1.3" shows the dialog. A name
            // such as "1.2.1" throws NumberFormatException, which is caught, so no dialog appears.
            if (Float.parseFloat(versionName) < Float.parseFloat(SplashActivity.appVersion)) {
                final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                // Neither an outside tap nor back closes the dialog, so only the confirm button
                // leaves it.
                pDialog.setCanceledOnTouchOutside(false);
                pDialog.setCancelable(false);
                pDialog.setTitleText("Update App!")
                    .setContentText("New Update Available Please update App!!")
                    .setConfirmText("Update Now")
                    .showCancelButton(false)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // Opens SplashActivity.appUrl, then closes the dialog and finishes
                            // this screen.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashActivity.appUrl)));
                            sDialog.cancel();
                            finish();
                        }
                    })
                    .show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.spinButton:
                startActivity(new Intent(this, SpinActivity.class));
                break;
            case R.id.coinButton:
                startActivity(new Intent(this, CoinActivity.class));
                break;
            case R.id.rateButton:
                String packageName = getPackageName();
                // Opens the store page built from this app's own package name.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                break;
            case R.id.shareButton:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text is the app name wrapped in asterisks, a newline, the
                // description, and the store link for this package.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "*" + getResources().getString(R.string.app_name) + "* \n"
                                    + getString(R.string.shareDes)
                                    +"\nhttps://play.google.com/store/apps/details?id="
                                    + getPackageName());
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share " + getResources().getString(R.string.app_name)));
                break;
            case R.id.privacyButton:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashActivity.privacyUrl)));
                break;
            default:
                break;
        }
    }
}
