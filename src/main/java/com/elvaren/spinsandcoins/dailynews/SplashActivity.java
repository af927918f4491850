/*
 * Startup screen. If a network is connected it downloads a JSON config in the background, copies
 * its fields into static values here and in AdHelper, then starts MainActivity after a one-second
 * delay. With no network it shows a warning dialog whose OK button closes the activity. It also
 * initializes the Audience Network SDK and creates the static AdHelper. A failed download or parse
 * only prints the stack trace, so the defaults stay and MainActivity still opens.
 */
package com.elvaren.spinsandcoins.dailynews;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elvaren.spinsandcoins.dailynews.helper.AdHelper;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity{

    //url of the remote JSON config
    public String configUrl = "https://www.appconfig.example/config.txt";

    /**
     * Static and assigned in onCreate, so it is null until this activity has been created; it
     * holds a reference to this activity afterwards.
     */
    public static AdHelper helper;
    /**
     * Defaults used until the remote config overwrites appVersion and appUrl; privacyUrl is never
     * reassigned in this class.
     */
    public static String appVersion = "1.0", appUrl ="https://play.google.com/store/apps/details?id=", privacyUrl = "https://policy.example/home";
    private Handler handler;

    /**
     * Returns true as soon as any network reported by getAllNetworkInfo is CONNECTED; a missing
     * ConnectivityManager or a null list gives false.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            if (netInfo != null) {
                for (NetworkInfo ni : netInfo) {
                    if (ni.getState() == NetworkInfo.State.CONNECTED)
                        return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; the action bar is hidden as well.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_welcome);
        AudienceNetworkAds.initialize(this);
        helper = new AdHelper(SplashActivity.this);

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        try {
            if (isNetworkConnected()){
                // The task's result callback, not this method, moves on to MainActivity; an
                // AsyncTask instance can be executed only once.
                new LoadConfigTask().execute();
            }else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setCanceledOnTouchOutside(false);
                sweetAlertDialog.setTitleText("OOps!")
                        .setContentText("Network Not Available! Please Check your Internet Connection!!")
                        .setConfirmText("OK")
                        .showCancelButton(false)
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.cancel();
                                // Without a network the app goes no further: confirming closes the
                                // dialog and this activity.
                                finish();
                            }
                        }).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Loads the remote config, then opens MainActivity after a short delay
    public class LoadConfigTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Runs off the main thread, so it only fills static fields and touches no views; the
            // response lines are joined without separators before parsing.
            try {
                StringBuilder response = new StringBuilder();

                try {
                    URL url = new URL(configUrl);

                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                    BufferedInputStream input = new BufferedInputStream(conn.getInputStream());

                    String strLine = "";
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                    while ((strLine = reader.readLine()) != null)
                    {
                        //Appending received data to StringBuilder
                        response.append(strLine);
                    }
                    reader.close();
                    conn.disconnect();

                    if (response.toString() != null){

                        // The body must be one JSON object with string fields version, appurl,
                        // spinurl, coinurl and userid. getString throws on a missing key, so
                        // fields assigned before it keep their new values and the rest stay
                        // unchanged.
                        JSONObject data = new JSONObject(response.toString());
                        appVersion = data.getString("version");
                        appUrl = data.getString("appurl");
                        AdHelper.spinUrl = data.getString("spinurl");
                        AdHelper.coinUrl = data.getString("coinurl");
                        AdHelper.userId = data.getString("userid");

                    }

                } catch (MalformedURLException e1) {
                    e1.printStackTrace();
                } catch (IOException e1) {
                    e1.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
            return null;
        }

        /**
         * Called from onPostExecute on the main thread; the one-second delay keeps the splash
         * visible before MainActivity starts and this activity finishes.
         */
        protected void onConfigLoaded(Void result) {
            super.onPostExecute(result);

            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }
            }, 1000);

        }

        @Override
        protected void onPostExecute(Void result) {
            onConfigLoaded(result);
        }
    }

}
