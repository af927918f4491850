// Stand-in for the RateThisApp library, which no served registry has: written from its callers.
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.gartenix.res.AppResources.StringResources;

import java.util.concurrent.TimeUnit;

/**
 * Keeps the install date and launch count, and asks for a rating once either threshold of the
 * Config is reached, until the user rates or declines.
 */
public class RateThisApp {

    private static final String PREFS = "RateThisApp";
    private static final String KEY_INSTALL_DATE = "install_date";
    private static final String KEY_LAUNCH_TIMES = "launch_times";
    private static final String KEY_OPT_OUT = "opt_out";

    private static Config config = new Config(7, 10);

    public static class Config {
        final int installDays;
        final int launchTimes;

        public Config(int installDays, int launchTimes) {
            this.installDays = installDays;
            this.launchTimes = launchTimes;
        }
    }

    public static void init(Config config) {
        RateThisApp.config = config;
    }

    /** Counts one launch; the first one also stores the install date. */
    public static void onCreate(Context context) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains(KEY_INSTALL_DATE)) {
            editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        }
        editor.putInt(KEY_LAUNCH_TIMES, prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1);
        editor.commit();
    }

    public static boolean showRateDialogIfNeeded(final Context context) {
        SharedPreferences prefs = prefs(context);
        long days = TimeUnit.MILLISECONDS.toDays(
                System.currentTimeMillis() - prefs.getLong(KEY_INSTALL_DATE, System.currentTimeMillis()));
        if (prefs.getBoolean(KEY_OPT_OUT, false)
                || (prefs.getInt(KEY_LAUNCH_TIMES, 0) < config.launchTimes && days < config.installDays)) {
            return false;
        }
        new AlertDialog.Builder(context)
                .setTitle(context.getString(StringResources.rta_dialog_title))
                .setMessage(context.getString(StringResources.rta_dialog_message))
                .setPositiveButton(context.getString(StringResources.rta_dialog_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                        "https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                                optOut(context);
                            }
                        })
                .setNegativeButton(context.getString(StringResources.rta_dialog_no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                optOut(context);
                            }
                        })
                .setNeutralButton(context.getString(StringResources.rta_dialog_cancel), null)
                .show();
        return true;
    }

    private static void optOut(Context context) {
        prefs(context).edit().putBoolean(KEY_OPT_OUT, true).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
