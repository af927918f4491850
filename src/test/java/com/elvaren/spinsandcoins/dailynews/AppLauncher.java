package com.elvaren.spinsandcoins.dailynews;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app from its launcher and prints the screen it reaches (see README). Not part of the
 * test run; -Dconfig.url points the splash at a config served on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() {
        // A null property leaves SplashActivity's own configUrl in place (see AppRun.splash).
        Activity home = AppRun.home(System.getProperty("config.url"));
        System.out.println("Reached " + home.getClass().getSimpleName());
        print(home.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Only visible TextViews print; hidden ones and other leaves are skipped, and groups are
        // walked depth-first.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
