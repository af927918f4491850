/*
 * These tests run the app from its launcher into the home screen, tap the spin or coin button,
 * wait for the feed request to reach the local FeedServer, then check the rows, toasts, dialogs
 * and intents. Each scenario is a private helper that takes the button, screen class and view ids,
 * and each @Test calls it for one screen or loops over both. The server is shared state: the
 * constructor serves FEED on both feed paths, a test may replace those bodies before opening a
 * screen, and stop() shuts it down after each test.
 */
package com.elvaren.spinsandcoins.dailynews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The spin and coin screens, each case run on both. */
@RunWith(RobolectricTestRunner.class)
public class FeedActivityTest {

    /**
     * Three entries, of which the tests expect two rows: the second entry has no cm_token and is
     * left out, while "Five" stays even though its app_status is "expired". The claim test relies
     * on "Ten" being active with tok-1 and "Five" being expired with tok-2.
     */
    private static final String FEED = "["
            + "{\"cm_title\":\"Ten\",\"cm_token\":\"tok-1\",\"cm_date\":\"1 Dec\",\"cm_time\":\"09:00\",\"app_status\":\"active\"},"
            + "{\"cm_title\":\"Broken\",\"cm_date\":\"2 Dec\",\"cm_time\":\"10:00\",\"app_status\":\"active\"},"
            + "{\"cm_title\":\"Five\",\"cm_token\":\"tok-2\",\"cm_date\":\"3 Dec\",\"cm_time\":\"11:00\",\"app_status\":\"expired\"}]";

    private final FeedServer server;

    /**
     * JUnit 4 creates a new instance for each test method, so every test gets its own server on a
     * fresh port with the default FEED bodies.
     */
    public FeedActivityTest() throws Exception {
        server = new FeedServer().serve("/Spins.txt", FEED).serve("/Coins.txt", FEED);
    }

    @After
    public void stop() {
        // Frees the port and the server thread so later tests do not pile up servers.
        server.close();
    }

    /** A feed screen opened from the home screen, once its request has answered. */
    private Activity open(int button, Class<? extends Activity> screen, int list) {
        // Config version "1.0" is one that, per MainActivityTest, raises no update dialog, so
        // nothing covers the home screen when the button is clicked.
        MainActivity home = AppRun.home(server.config("1.0"));
        home.findViewById(button).performClick();
        Activity activity = AppRun.next(home, screen);
        // The wait ends on either outcome: a set adapter for a good feed, or the list gone from
        // the view tree once the response layout replaced it. Without the null check, the "not
        // json" test would spin 500 rounds and fail with "timed out".
        AppRun.waitFor(() -> activity.findViewById(list) == null
                || ((RecyclerView) activity.findViewById(list)).getAdapter() != null);
        return activity;
    }

    private static View row(Activity activity, int list, int position) {
        RecyclerView view = activity.findViewById(list);
        // RecyclerView creates no row views until it is measured and laid out. A fixed 480x800
        // size gives it room to lay out rows from the top, so getChildAt(0) is the first entry and
        // getChildAt(1) the second.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        return view.getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void showsGoodEntriesAndSkipsBadOnes(int button, Class<? extends Activity> screen, int list,
                                                 int title, int date, int time) {
        Activity activity = open(button, screen, list);
        // 2 of the 3 FEED entries: the one without a token is dropped.
        assertEquals(2, ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount());
        View first = row(activity, list, 0);
        assertEquals("Ten", text(first, title));
        assertEquals("1 Dec", text(first, date));
        assertEquals("09:00", text(first, time));
        assertEquals("Five", text(row(activity, list, 1), title));
    }

    @Test
    public void spinFeedShowsGoodEntriesAndSkipsBadOnes() {
        showsGoodEntriesAndSkipsBadOnes(R.id.spinButton, SpinActivity.class, R.id.spinList,
                R.id.spin_title, R.id.spin_date, R.id.spin_time);
    }

    @Test
    public void coinFeedShowsGoodEntriesAndSkipsBadOnes() {
        showsGoodEntriesAndSkipsBadOnes(R.id.coinButton, CoinActivity.class, R.id.coinList,
                R.id.coin_title, R.id.coin_date, R.id.coin_time);
    }

    @Test
    public void failedFeedRequestShowsTheResponseLayout() {
        // serve overwrites the map entries, so both feeds now answer with a body that is not JSON.
        server.serve("/Spins.txt", "not json").serve("/Coins.txt", "not json");
        Activity spins = open(R.id.spinButton, SpinActivity.class, R.id.spinList);
        assertNull(spins.findViewById(R.id.spinList));
        Activity coins = open(R.id.coinButton, CoinActivity.class, R.id.coinList);
        assertNull(coins.findViewById(R.id.coinList));
        // After a failed request the screen's content root holds the response layout, whose first
        // child shows the no_promos text.
        assertEquals(coins.getString(R.string.no_promos),
                ((TextView) ((ViewGroup) coins.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
    }

    private void claims(int button, Class<? extends Activity> screen, int list) {
        String link = "coinmaster://promotions?af_deeplink=true&campaign=%s&media_source=FB_PAGE";
        // First phase: the game package is not installed, so tapping an entry only shows the
        // toast.
        Activity activity = open(button, screen, list);
        row(activity, list, 0).performClick();
        assertEquals("You are Not Eligible...", ShadowToast.getTextOfLatestToast());

        // The package is registered with the shared package manager, so it stays installed for the
        // rest of this test, and the screen is reopened so it sees it.
        MainActivityTest.installGame();
        activity = open(button, screen, list);
        row(activity, list, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Decline closes the dialog without starting anything or finishing the screen.
        dialog.findViewById(R.id.declineButton).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        row(activity, list, 0).performClick();
        // Accept starts the deep link with the first entry's token (tok-1) and finishes the
        // screen, which is why a fresh screen is opened below.
        ShadowDialog.getLatestDialog().findViewById(R.id.acceptButton).performClick();
        assertEquals(String.format(link, "tok-1"), shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());

        activity = open(button, screen, list);
        // The expired entry starts its tok-2 link directly from the click, with no accept press in
        // between.
        row(activity, list, 1).performClick();
        assertEquals(String.format(link, "tok-2"), shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void spinClaimFollowsInstallAndStatus() {
        claims(R.id.spinButton, SpinActivity.class, R.id.spinList);
    }

    @Test
    public void coinClaimFollowsInstallAndStatus() {
        claims(R.id.coinButton, CoinActivity.class, R.id.coinList);
    }

    @Test
    public void feedScreensRunOnWhenTheAdsAnswer() {
        Activity spins = open(R.id.spinButton, SpinActivity.class, R.id.spinList);
        Activity coins = open(R.id.coinButton, CoinActivity.class, R.id.coinList);
        for (Activity activity : new Activity[] {spins, coins}) {
            assertFalse(activity.isFinishing());
            // The ad stubs report no fill for every load, so both screens must stay open and leave
            // the native banner container with no children.
            assertEquals(0, ((ViewGroup) activity.findViewById(R.id.fb_native_banner_container)).getChildCount());
        }
    }
}
