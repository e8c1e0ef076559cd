/*
 * Drives SplashActivity under Robolectric against a local HttpServer that serves files from
 * stubs/server and records each request URI. Setup points every AppUtils source at that server and
 * empties the shared app lists. launch builds the splash and sends the sticky connectivity
 * broadcast, then await polls the main looper while the background fetches finish. Connectivity is
 * switched through the shadow ConnectivityManager. Started activities, toasts, logs and
 * preferences show what the screen did.
 */
package elvavex.video.girlfriendphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import elvavex.video.girlfriendphotoeditor.activity.ExitActivity;
import elvavex.video.girlfriendphotoeditor.activity.Splash2Activity;
import elvavex.video.girlfriendphotoeditor.activity.SplashActivity;
import elvavex.video.girlfriendphotoeditor.activity.WebActivity;
import elvavex.video.girlfriendphotoeditor.util.AppUtils;

/**
 * What the splash screen does, from the app's start, with the server stand-in's files served on a
 * free port of this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The server's threads append to this list while the test thread reads it, so it uses a list
     * type that allows concurrent reads and writes.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private Application app;
    private SplashActivity activity;
    private ConnectivityManager connectivity;
    private NetworkInfo network;

    @Before
    public void serveStandIn() throws Exception {
        // Port 0 asks the system for any free port; the chosen port is read back below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            // Only the path picks the file, and the query is dropped; a path with no file under
            // stubs/server gets a 404 and no body.
            File file = new File("stubs/server" + exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            // A length of -1 tells HttpServer there is no body, while 0 would mean a chunked
            // reply.
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The AppUtils sources are static, so they must be redirected before launch triggers any
        // fetch.
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        AppUtils.mainAppsSource = base + "main_apps.json";
        AppUtils.interstitialAppsSource = base + "interstitial_apps.json";
        AppUtils.nativeAppsSource = base + "native_apps.json";
        AppUtils.configSource = base + "config.json";
        AppUtils.firstRunSource = base + "first_run?package=";
        // The shared static lists are emptied so the size checks below count only this test's
        // loads.
        AppUtils.mainApps.clear();
        AppUtils.interstitialApps.clear();
        AppUtils.nativeApps.clear();
        app = RuntimeEnvironment.getApplication();
        connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The default network is kept so that setOnline(true) can restore it.
        network = connectivity.getActiveNetworkInfo();
    }

    @After
    public void stopStandIn() {
        server.stop(0);
    }

    private void setOnline(boolean online) {
        // A null active network makes AppUtils.isNetworkAvailable return false.
        shadowOf(connectivity).setActiveNetworkInfo(online ? network : null);
    }

    /** What the launcher and the system do: build the splash, send the connectivity broadcast. */
    private ActivityController<SplashActivity> launch() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        activity = controller.get();
        // The broadcast is sticky, so a receiver registered later still gets it.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // Clearing after the idle leaves only the activities that a test's own taps start.
        shadowOf(app).clearNextStartedActivities();
        return controller;
    }

    private void idle() {
        // Runs the main looper's queued tasks, which is where AsyncTask results are delivered.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper and the background fetches run until done holds, for 5 s at most. */
    private void await(BooleanSupplier done) {
        // Sleeps 20 ms between idles so the background fetches can progress; if done still fails
        // after 5 s, the final assertion fails the test.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            SystemClock.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private RecyclerView appList() {
        return activity.findViewById(R.id.rvApplist);
    }

    private BooleanSupplier listShows(int count) {
        // The adapter stays null until the splash sets one, and getChildCount counts the rows laid
        // out, not the adapter's items.
        return () -> appList().getAdapter() != null && appList().getChildCount() == count;
    }

    private String listedName(int position) {
        // Idles first so a pending layout pass has created the holder at that position.
        idle();
        View item = appList().findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) item.findViewById(R.id.tvName)).getText().toString();
    }

    private long firstRunReports() {
        // Matches on the prefix, so whatever FirstRunTask appends after the package name still
        // counts.
        return requests.stream().filter(r -> r.startsWith("/first_run?package=" + app.getPackageName())).count();
    }

    private String gm() {
        // Reads the "gm" flag from the preferences file named after the package, or "" if it was
        // never written.
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getString("gm", "");
    }

    /** Taps an item of the popup menu that the menu button shows. */
    private void tapMenu(String title) {
        activity.findViewById(R.id.menu).performClick();
        idle();
        // The latest popup's content is taken as the menu's ListView, and items are matched by
        // their toString text.
        ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(title)) {
                list.performItemClick(null, i, i);
            }
        }
        idle();
    }

    private void flipToAdCard() {
        launch();
        activity.findViewById(R.id.start).performClick();
        // One second of looper time lets the flip animation finish, so its end state can be
        // asserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void launchShowsBrandCardAndAsksForStorage() {
        launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.brand_card).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.native_ad_unit).getVisibility());
        assertEquals(786, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void onlineRefreshShowsServerAppsInTwoSidewaysRowsAndLoadsNativeAd() {
        launch();
        // The four rows come from stubs/server/main_apps.json.
        await(listShows(4));
        assertEquals("Photo Frames", listedName(0));
        GridLayoutManager layout = (GridLayoutManager) appList().getLayoutManager();
        assertEquals(2, layout.getSpanCount());
        assertEquals(RecyclerView.HORIZONTAL, layout.getOrientation());
        // The native ad title is checked only after the interstitial and native lists have one app
        // each.
        await(() -> AppUtils.interstitialApps.size() == 1 && AppUtils.nativeApps.size() == 1);
        assertEquals("Test ad", ((TextView) activity.findViewById(R.id.native_ad_title)).getText().toString());
    }

    @Test
    public void offlineStartShowsKeptConfigAndItsLinks() {
        ActivityController<SplashActivity> online = launch();
        // The first, online launch must store splash1_json in the remote_config preferences before
        // going offline; the second launch then lists two apps and takes its links from what was
        // kept.
        await(() -> app.getSharedPreferences("remote_config", Context.MODE_PRIVATE).contains("splash1_json"));
        online.pause().stop().destroy();
        setOnline(false);
        launch();
        await(listShows(2));
        assertEquals("Kept Frames", listedName(0));
        // moreAppsUrl differs from its AppUtils default, which shows the kept config was applied.
        assertEquals("https://play.google.com/store/apps/developer?id=example", AppUtils.moreAppsUrl);
        assertEquals("http://localhost:8765/privacy.html", AppUtils.privacyPolicyUrl);
    }

    @Test
    public void failedFetchesLeaveTheListEmpty() {
        // The 404 makes the fetch throw, so DataLoader hands null to onMainAppsLoaded and no
        // adapter is set.
        AppUtils.mainAppsSource += ".missing";
        launch();
        // Waits for the native list's request, then idles once more so any queued result reaches
        // the main thread before the check.
        await(() -> requests.contains("/native_apps.json"));
        idle();
        assertEquals(null, appList().getAdapter());
    }

    @Test
    public void firstRunIsReportedOnceWhenOnline() {
        launch();
        // The first online launch sends one report and sets gm to "1". The second launch waits for
        // its list so its own requests are in before the check that no second report went out.
        await(() -> firstRunReports() == 1);
        assertEquals("1", gm());
        launch();
        await(listShows(4));
        assertEquals(1, firstRunReports());
    }

    @Test
    public void offlineLaunchOwesTheFirstRunReportUntilOnline() {
        setOnline(false);
        launch();
        // Offline, gm is written as "0", so the report is still owed until a later online launch
        // sends it.
        assertEquals("0", gm());
        setOnline(true);
        launch();
        await(() -> firstRunReports() == 1);
        assertEquals("1", gm());
    }

    @Test
    public void startWithLoadedAdFlipsToTheAdCardWhereBackIsIgnored() {
        flipToAdCard();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.native_ad_unit).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.svList).getVisibility());
        assertFalse(activity.findViewById(R.id.start).isClickable());
        assertFalse(activity.findViewById(R.id.menu).isClickable());
        assertEquals(1f, activity.findViewById(R.id.native_ad_card).getAlpha(), 0f);
        assertTrue(((ImageView) activity.findViewById(R.id.native_ad_card_background)).getDrawable() != null);
        // On the ad card, back starts nothing, not even the exit question.
        activity.onBackPressed();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void skipOpensSplash2AndFlipsBack() {
        flipToAdCard();
        activity.findViewById(R.id.skip_ad).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Skip starts Splash2Activity for a result and flips back to the brand card, with the list
        // and the start button restored.
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Splash2Activity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1f, activity.findViewById(R.id.brand_card).getAlpha(), 0f);
        assertTrue(activity.findViewById(R.id.start).isClickable());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.svList).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.native_ad_unit).getVisibility());
    }

    @Test
    public void splash2StartPlaysTheRewardedAdAndTheNextOneLoads() {
        // Runs offline and plays twice, to show that a rewarded ad is ready again after the first
        // one has played; each play writes one log under the tag "reward".
        setOnline(false);
        launch();
        for (int played = 1; played <= 2; played++) {
            activity.findViewById(R.id.start).performClick();
            IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            Splash2Activity splash2 = Robolectric.buildActivity(Splash2Activity.class, started.intent).setup().get();
            splash2.findViewById(R.id.btnStart).performClick();
            // Hands Splash2's RESULT_OK to the splash as if Splash2 had returned, which is what
            // plays the ad.
            shadowOf(activity).receiveResult(started.intent, shadowOf(splash2).getResultCode(), null);
            assertEquals(played, ShadowLog.getLogsForTag("reward").size());
        }
    }

    @Test
    public void backAsksToLeaveAndYesFinishes() {
        launch();
        activity.onBackPressed();
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2, started.requestCode);
        assertEquals(R.anim.leave_transition, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        // A fresh ExitActivity is built for each answer, because the first one finishes when its
        // button is tapped.
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, started.intent).setup().get();
        exit.findViewById(R.id.btnNo).performClick();
        // No returns RESULT_CANCELED, so the splash stays open; the yes result below makes it
        // finish.
        shadowOf(activity).receiveResult(started.intent, shadowOf(exit).getResultCode(), null);
        assertFalse(activity.isFinishing());
        exit = Robolectric.buildActivity(ExitActivity.class, started.intent).setup().get();
        exit.findViewById(R.id.btnYes).performClick();
        shadowOf(activity).receiveResult(started.intent, shadowOf(exit).getResultCode(), null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareAsksForStorageThenSharesTheBanner() {
        launch();
        tapMenu("Share");
        // The first tap only asks for storage, with code 1011. After the grant, the second tap
        // writes image.png to the external cache and opens a chooser whose shared text is the
        // app's store link.
        assertEquals(1011, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tapMenu("Share");
        assertTrue(new File(activity.getExternalCacheDir(), "image.png").length() > 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void menuLinksOpenOnline() {
        launch();
        tapMenu("More apps");
        // Online, the three items open the more-apps link, the app's market: page and WebActivity.
        assertEquals(AppUtils.moreAppsUrl, shadowOf(activity).getNextStartedActivity().getDataString());
        tapMenu("Rate");
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        tapMenu("Privacy policy");
        assertEquals(WebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuLinksToastOfflineOrWithoutAStore() {
        setOnline(false);
        launch();
        tapMenu("More apps");
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        tapMenu("Privacy policy");
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // With checkActivities on, starting an intent that no activity can handle throws
        // ActivityNotFoundException, which Rate turns into the toast.
        shadowOf(app).checkActivities(true);
        tapMenu("Rate");
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingAListedAppOpensItsStorePage() {
        launch();
        await(listShows(4));
        appList().findViewHolderForAdapterPosition(1).itemView.performClick();
        // Position 1 is the second entry of main_apps.json, and its package forms the market:
        // link.
        assertEquals("market://details?id=com.example.faceblur", shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(app).checkActivities(true);
        // The same tap with no store to resolve it reaches AppListAdapter's catch and shows its
        // toast.
        appList().findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void networkChangesRefreshOnlyWhileTheSplashIsResumed() {
        setOnline(false);
        ActivityController<SplashActivity> controller = launch();
        controller.pause();
        // The kept config is written straight to the preferences while the splash is paused, and
        // the broadcast then changes nothing. Only after resume does the same broadcast load the
        // one kept app, and since that entry has no icon, its row binds without Picasso.
        app.getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit()
                .putString("splash1_json", "{\"data\": [{\"name\": \"Kept\", \"package\": \"a.b\"}]}").commit();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(null, appList().getAdapter());
        controller.resume();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(listShows(1));
    }
}
