package com.elvaren.spinsandcoins.dailynews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the app as a phone does: from the launcher intent, following each intent it starts. */
public final class AppRun {

    private AppRun() {
    }

    /** Creates SplashActivity from the launcher intent, pointed at the given config. */
    public static SplashActivity splash(String configUrl) {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.elvaren.spinsandcoins.dailynews", SplashActivity.class.getName());
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launcher);
        // Set before setup() so onCreate already sees it; null keeps the activity's default.
        if (configUrl != null) {
            controller.get().configUrl = configUrl;
        }
        return controller.setup().get();
    }

    /** Starts the app and follows the splash into the home screen. */
    public static MainActivity home(String configUrl) {
        return next(splash(configUrl), MainActivity.class);
    }

    /** Idles the main looper until the activity starts another one, then creates that one. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Peek leaves the intent queued so the get below can take it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets background work (config task, Volley) finish while the main looper runs. */
    public static void waitFor(BooleanSupplier condition) {
        // At most 500 rounds of 100 ms looper time and 10 ms real sleep, about 5 s of wall time,
        // before timing out.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            // Advancing the looper clock runs posted callbacks; the sleep gives background threads
            // real time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Checked again so a condition met in the last round still passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
