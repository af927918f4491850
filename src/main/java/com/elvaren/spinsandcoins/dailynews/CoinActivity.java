/*
 * Shows a list of coin entries fetched as a JSON array over HTTP, with a native banner ad and a
 * self-showing full-screen ad on the same screen. onCreate sets the layout, starts both ad loads
 * and then calls loadCoins. The Volley response from loadCoins fills the coins list and hands it
 * to showCoins, which binds a CoinAdapter. Each row's click goes to a CoinPromoClickListener built
 * from that entry's status and token. The static interstitialAd field is shared with any code that
 * reads CoinActivity.interstitialAd, and both onDestroy and onBackPressed release it.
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

public class CoinActivity extends AppCompatActivity {

    private RecyclerView coinList;
    private List<CoinInfo> coins;
    private JsonArrayRequest request;
    private RequestQueue queue;

    /**
     * Evaluated when the activity object is constructed, before onCreate, so MainActivity.prefs
     * must already be assigned by then or this initializer throws a NullPointerException.
     */
    private final String requestKey = AdHelper.coinPrefix + MainActivity.prefs.getJsonData();

    /**
     * Static, so each new CoinActivity overwrites the reference held here, and the listener's show
     * call reads this field rather than a local.
     */
    public static InterstitialAd interstitialAd;

    private NativeBannerAd nativeBannerAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order cannot be
        // swapped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_coin);

        // Created before loadCoins runs, because the response callback appends to this list.
        coins = new ArrayList<>();

        coinList = findViewById(R.id.coinList);

        nativeBannerAd = new NativeBannerAd(this, getString(R.string.facebook_nativebannerid));

        // Captured by the listener below, which adds the rendered ad view to it once loading
        // finishes.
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
                // Renders the loaded ad with the HEIGHT_100 template and appends it to the
                // container, so each onAdLoaded call adds one more view.
                View adView = NativeBannerAdView.render(CoinActivity.this, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);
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
        // Loading is asynchronous; the only visible result comes through onAdLoaded above.
        nativeBannerAd.loadAd();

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

            // Calls show as soon as loading finishes, so the ad appears over the list without any
            // user action.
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

        // Starts the request; the ad is shown from onAdLoaded, not here.
        interstitialAd.loadAd();
//=====FB Int Ad Ends======

        loadCoins();

    }

    /**
     * Builds a new adapter over the given list and attaches it with a vertical linear layout; it
     * runs once per successful response.
     */
    private void showCoins(List<CoinInfo> coins){
        CoinAdapter coinAdapter = new CoinAdapter(this, coins);
        coinList.setLayoutManager(new LinearLayoutManager(this));
        coinList.setAdapter(coinAdapter);
    }


    /**
     * Adapter over CoinInfo entries. Title, date and time go to the row. Status and token go
     * to the click listener.
     */
    public class CoinAdapter extends RecyclerView.Adapter{
        public Context context;
        public List<CoinInfo> coins;

        /**
         * Keeps the same list object the activity passes in, not a copy.
         */
        public CoinAdapter(Context context, List<CoinInfo> coins){
            this.context = context;
            this.coins = coins;
        }

        @Override
        public int getItemCount() {
            return coins.size();
        }

        /**
         * The view type i is ignored, so every row uses the coin_item layout.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createCoinHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The cast holds because onCreateViewHolder only creates CoinViewHolder instances.
            bindCoin((CoinViewHolder) viewHolder, position);
        }

        public void bindCoin(CoinViewHolder holder, int position){
            CoinInfo coin = coins.get(position);
            holder.titleView.setText(coins.get(position).title);
            holder.dateView.setText(coins.get(position).date);
            holder.timeView.setText(coins.get(position).time);
            // A new listener is set on every bind, so a recycled row always carries the status and
            // token of its current position.
            holder.itemView.setOnClickListener(new CoinPromoClickListener(this, coin.status, coin.token));
        }

        public CoinViewHolder createCoinHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            return new CoinViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.coin_item, viewGroup, false));
        }

        public class CoinViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView dateView;
            public TextView timeView;


            public CoinViewHolder(CoinAdapter coinAdapter, View view) {
                super(view);

                // Views are looked up once per holder, so bindCoin only sets their text.
                titleView = view.findViewById(R.id.coin_title);
                dateView = view.findViewById(R.id.coin_date);
                timeView = view.findViewById(R.id.coin_time);
            }

        }

    }

    /**
     * Shows a progress dialog, then queues one GET request for the JSON array at AdHelper.coinUrl.
     * A reply that Volley cannot parse as an array, or a network failure, goes to the error
     * listener instead of onResponse.
     */
    public void loadCoins(){
        final ProgressDialog pDialog = new ProgressDialog(CoinActivity.this);
        pDialog.setMessage("Please Wait...");
        pDialog.show();
        String url = AdHelper.coinUrl;
        request = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                // An entry missing any key throws, is skipped, and the rest still load.
                for (int i = 0; i < response.length(); i++) {
                    try {

                        // getString coerces a number to text, so an entry with "cm_time": 5 still
                        // yields "5".
                        JSONObject cn = response.getJSONObject(i);
                        CoinInfo coinInfo = new CoinInfo();
                        coinInfo.title = cn.getString("cm_title");
                        coinInfo.token = cn.getString("cm_token");
                        coinInfo.date = cn.getString("cm_date");
                        coinInfo.time = cn.getString("cm_time");
                        coinInfo.status = cn.getString("app_status");

                        // Added only after all five keys are read, so a partly filled entry never
                        // reaches the list.
                        coins.add(coinInfo);

                        // The dialog closes after the first entry is read; later calls find it
                        // already closed.
                        pDialog.dismiss();

                    } catch (final JSONException e) {
                        e.printStackTrace();
                        pDialog.dismiss();
                    }
                }

                // an empty list never enters the loop
                pDialog.dismiss();

                // Entries are appended without clearing, so a second call to loadCoins adds to
                // what earlier responses left in coins.
                showCoins(coins);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                // Replaces the whole content view, so coinList and the banner container are no
                // longer on screen.
                setContentView(R.layout.response);
            }
        });
        // A new queue is made per call and kept in the field so onDestroy can stop it.
        queue = Volley.newRequestQueue(CoinActivity.this);
        queue.add(request);
    }

    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // nativeBannerAd and queue are both assigned during onCreate, so they are set whenever
        // onDestroy runs after it.
        nativeBannerAd.destroy();
        queue.stop();
        super.onDestroy();
        finish();
    }

    @Override
    public void onBackPressed() {

        // Releases the full-screen ad before the default back handling closes the activity;
        // onDestroy then calls destroy on the same object again.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onBackPressed();
        finish();

    }

}
