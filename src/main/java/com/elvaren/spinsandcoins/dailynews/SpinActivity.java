/*
 * Loads spin entries from AdHelper.spinUrl with Volley and lists them through SpinAdapter, while a
 * native banner ad and a self-showing interstitial load alongside. onCreate starts the ads and
 * then calls loadSpins. Its response callback appends parsed SpinInfo entries and calls showSpins,
 * and a failed request swaps in R.layout.response. MainActivity.prefs must be set before this
 * activity is constructed, because the requestKey initializer reads it. The static interstitialAd
 * field is released in both onDestroy and onBackPressed.
 */
package com.elvaren.spinsandcoins.dailynews;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.elvaren.spinsandcoins.dailynews.helper.AdHelper;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that fetches a JSON list of spin entries and shows it in a RecyclerView, with a native
 * banner and an interstitial ad. It mirrors CoinActivity with SpinInfo entries.
 */
public class SpinActivity extends AppCompatActivity {

    private RecyclerView spinList;
    private List<SpinInfo> spins;
    private JsonArrayRequest request;
    private RequestQueue queue;

    /**
     * Runs at construction, before onCreate; a null MainActivity.prefs makes it throw.
     */
    private final String requestKey = AdHelper.spinPrefix + MainActivity.prefs.getJsonData();

    /**
     * Static, so each new SpinActivity replaces the reference, and the listener below calls show
     * through this field.
     */
    public static InterstitialAd interstitialAd;

    private NativeBannerAd nativeBannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as Android rejects window feature requests after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_spin);

        // Registers the given hash as a test device with the ads SDK before any ad below loads.
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        // Must exist before loadSpins, whose callback appends to it.
        spins = new ArrayList<>();
        spinList = findViewById(R.id.spinList);
//=======FB Native Banner Ad Starts==========
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.facebook_nativebannerid));

        LinearLayout bannerContainer = findViewById(R.id.fb_native_banner_container);


        NativeAdListener listener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Renders the loaded ad with the HEIGHT_100 template into the captured container;
                // each load appends another view.
                View adView = NativeBannerAdView.render(SpinActivity.this, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);
                bannerContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        nativeBannerAd.setAdListener(listener);
        // Asynchronous; nothing is added to the container until onAdLoaded fires.
        nativeBannerAd.loadAd();
//=====FB Native Banner Ad Ends======

//=======FB Int Ad Starts======
        interstitialAd = new InterstitialAd(this, getString(R.string.facebook_fullscreenid));
// Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("TAG", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("TAG", "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            // Shows the interstitial the moment it loads, on top of whatever the list is showing.
            @Override
            public void onAdLoaded(Ad ad) {
// Interstitial ad is loaded and ready to be displayed
                Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");
// Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
// Ad clicked callback
                Log.d("TAG", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
// Ad impression logged callback
                Log.d("TAG", "Interstitial ad impression logged!");
            }
        });

        // Only starts loading; display happens in onAdLoaded.
        interstitialAd.loadAd();
//=====FB Int Ad Ends======

        loadSpins();
    }

    /**
     * Makes a fresh adapter over the given list and sets a vertical linear layout; it runs after
     * each successful response.
     */
    private void showSpins(List<SpinInfo> spins){
        SpinAdapter spinAdapter = new SpinAdapter(this, spins);
        spinList.setLayoutManager(new LinearLayoutManager(this));
        spinList.setAdapter(spinAdapter);
    }


    /**
     * Adapter over SpinInfo. Title, date and time fill the row. Status and token go to
     * SpinPromoClickListener.
     */
    public class SpinAdapter extends RecyclerView.Adapter{
        public Context context;
        public List<SpinInfo> spins;

        /**
         * Stores the caller's list reference rather than a copy.
         */
        public SpinAdapter(Context context, List<SpinInfo> spins){
            this.context = context;
            this.spins = spins;
        }

        @Override
        public int getItemCount() {
            return spins.size();
        }

        /**
         * Ignores the view type, so every row is inflated from spin_item.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createSpinHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The cast holds because createSpinHolder is the only source of holders for this
            // adapter.
            bindSpin((SpinViewHolder) viewHolder, position);
        }

        public void bindSpin(SpinViewHolder holder, int position){
            SpinInfo spin = spins.get(position);
            holder.titleView.setText(spins.get(position).title);
            holder.dateView.setText(spins.get(position).date);
            holder.timeView.setText(spins.get(position).time);
            // A listener is built on every bind, so a reused row gets the status and token of the
            // entry now at its position.
            holder.itemView.setOnClickListener(new SpinPromoClickListener(this, spin.status, spin.token));
        }

        public SpinViewHolder createSpinHolder(ViewGroup viewGroup, int i) {
            // Passes false for attachToRoot because RecyclerView adds the row to the parent
            // itself.
            return new SpinViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.spin_item, viewGroup, false));
        }

        public class SpinViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView dateView;
            public TextView timeView;


            public SpinViewHolder(SpinAdapter spinAdapter, View view) {
                super(view);

                // Looked up once when the holder is made; binding only updates the text.
                titleView = view.findViewById(R.id.spin_title);
                dateView = view.findViewById(R.id.spin_date);
                timeView = view.findViewById(R.id.spin_time);
            }

        }

    }

    /**
     * Shows a progress dialog and queues one GET request for the JSON array at AdHelper.spinUrl. A
     * network failure, or a body that is not a JSON array, reaches the error listener rather than
     * onResponse.
     */
    public void loadSpins(){
        final ProgressDialog pDialog = new ProgressDialog(SpinActivity.this);
        pDialog.setMessage("Please Wait...");
        pDialog.show();
        String url = AdHelper.spinUrl;
        request = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                // An entry missing a key throws, is skipped, and the loop goes on.
                for (int i = 0; i < response.length(); i++) {
                    try {

                        // getString turns a numeric value into text, so "cm_date": 20 is stored as
                        // "20".
                        JSONObject cn = response.getJSONObject(i);
                        SpinInfo spinInfo = new SpinInfo();
                        spinInfo.title = cn.getString("cm_title");
                        spinInfo.token = cn.getString("cm_token");
                        spinInfo.date = cn.getString("cm_date");
                        spinInfo.time = cn.getString("cm_time");
                        spinInfo.status = cn.getString("app_status");

                        // Reached only when all five keys were read, so no half-filled SpinInfo
                        // enters the list.
                        spins.add(spinInfo);

                        // The first read entry closes the dialog; the following dismiss calls act
                        // on an already closed dialog.
                        pDialog.dismiss();


                    } catch (final JSONException e) {
                        e.printStackTrace();
                        pDialog.dismiss();
                    }
                }

                // an empty list never enters the loop
                pDialog.dismiss();

                // spins is never cleared, so calling loadSpins again appends the new entries after
                // the old ones.
                showSpins(spins);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                // Swaps the entire layout, which removes spinList and the banner container from
                // the screen.
                setContentView(R.layout.response);
            }
        });
        // A queue is made per call and stored so onDestroy can stop it.
        queue = Volley.newRequestQueue(SpinActivity.this);
        queue.add(request);
    }

    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // Both nativeBannerAd and queue are assigned inside onCreate, so they are set when
        // onDestroy follows it.
        nativeBannerAd.destroy();
        queue.stop();
        super.onDestroy();
        finish();
    }

    @Override
    public void onBackPressed() {

        // Destroys the interstitial before the default back handling; onDestroy later calls
        // destroy on it a second time.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onBackPressed();
        finish();

    }

}
