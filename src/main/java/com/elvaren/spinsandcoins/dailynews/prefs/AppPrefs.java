/*
 * Wraps one private SharedPreferences file, whose name and keys come from string resources. It
 * holds a JSON string and two independent installed flags, and offers a toast helper that uses the
 * same context.
 */
package com.elvaren.spinsandcoins.dailynews.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.elvaren.spinsandcoins.dailynews.R;

public class AppPrefs {

    private SharedPreferences prefs;
    private Context context;

    public AppPrefs(Context context) {
        this.context = context;

        prefs = context.getSharedPreferences(context.getString(R.string.prefFile), Context.MODE_PRIVATE);
    }

    public String getJsonData() {
        // Returns an empty string when nothing has been saved yet.
        return prefs.getString(context.getString(R.string.prefJsonData), "");
    }

    public void saveJsonData(String data) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(context.getResources().getString(R.string.prefJsonData), data);
        // commit writes synchronously and blocks until the value is stored.
        editor.commit();
    }



    public void setInstalled(boolean installed) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(context.getString(R.string.prefInstalled), installed);
        editor.commit();
    }

    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }


    public void setAppInstalled(boolean installed) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(context.getString(R.string.prefAppInstalled), installed);
        editor.commit();
    }

    public boolean isInstalled() {
        // Defaults to false when the flag was never set; it uses a different key from the one
        // isAppInstalled reads.
        return prefs.getBoolean(context.getString(R.string.prefInstalled), false);
    }


    public boolean isAppInstalled() {
        return prefs.getBoolean(context.getString(R.string.prefAppInstalled), false);
    }

}
