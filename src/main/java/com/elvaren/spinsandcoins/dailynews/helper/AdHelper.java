package com.elvaren.spinsandcoins.dailynews.helper;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the ad and feed settings that SplashActivity reads from the remote config, and gives
 * them back as the JSON ad config that MainActivity saves in the prefs.
 */
public class AdHelper {

    public static String adKey = "ads";
    public static String spinPrefix = "spin_";
    public static String coinPrefix = "coin_";

    // Defaults until the remote config sets them.
    public static String spinUrl = "https://www.promofeed.example/Spins.txt";
    public static String coinUrl = "https://www.promofeed.example/Coins.txt";
    /**
     * Static, so a value set by one splash run stays for later runs; a config lacking userid keeps
     * it.
     */
    public static String userId = "";

    private final Context context;

    public AdHelper(Context context) {
        this.context = context;
    }

    /**
     * The ad config for the given key, built from the values the remote config set.
     */
    public String fetchJson(String key) {
        // Reads the static fields at call time, so the result reflects the last config loaded.
        JSONObject json = new JSONObject();
        try {
            json.put("key", key);
            json.put("package", context.getPackageName());
            json.put("userid", userId);
            json.put("spinurl", spinUrl);
            json.put("coinurl", coinUrl);
        } catch (JSONException e) {
            // A failed put still returns the object built so far.
            Log.e("AdHelper", "ad config not built", e);
        }
        return json.toString();
    }
}
