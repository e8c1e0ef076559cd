/*
 * Shows a start screen with a flip card that can reveal a Facebook native ad, a horizontal grid of
 * promoted apps, and a popup menu for sharing, rating, more apps and the privacy policy. onCreate
 * binds the views, starts loading a rewarded video ad and runs a one-time first-run task guarded
 * by the "gm" preference. refreshAds loads the native ad and the app lists through DataLoader; its
 * callbacks store non-empty lists in AppUtils statics and show the main list, and when offline the
 * list comes from the remote config JSON instead. Pressing start flips the card if the native ad
 * has loaded, otherwise it opens Splash2Activity with request 110, whose OK result tries to show
 * the rewarded ad. A connectivity receiver is registered in onResume and removed in onPause.
 */
package elvavex.video.girlfriendphotoeditor.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import elvavex.video.girlfriendphotoeditor.R;
import elvavex.video.girlfriendphotoeditor.adapter.AppListAdapter;
import elvavex.video.girlfriendphotoeditor.loader.DataLoader;
import elvavex.video.girlfriendphotoeditor.model.AppItem;
import elvavex.video.girlfriendphotoeditor.task.FirstRunTask;
import elvavex.video.girlfriendphotoeditor.util.AppUtils;
import elvavex.video.girlfriendphotoeditor.util.ConfigManager;
import elvavex.video.girlfriendphotoeditor.util.NetworkChangeReceiver;

/**
 * Activity that contains splash screens and main start activity.
 */
public class SplashActivity extends AppCompatActivity implements View.OnClickListener, DataLoader.Callback {

    ImageView menuButton, startButton;
    LinearLayout nativeAdContainer;

    RecyclerView appList;

    private ScrollView listScroll;

    LinearLayout bannerContainer;

    /**
     * Never assigned in the code shown, so it keeps its default 0 and the stage test in
     * startFirstRunTask reduces to the preference check.
     */
    private int startupStage;

    private DataLoader dataLoader;

    private AppListAdapter appAdapter;
    private ConfigManager configManager;
    private NetworkChangeReceiver connectivityReceiver;

    /**
     * Created in initRewardedAd and loaded in onCreate; the listener's d() callback starts a fresh
     * load.
     */
    private RewardedVideoAd rewardedAd;

    /**
     * Does nothing while rewardedAd is null, and calls b() only when a() returns true.
     */
    private void showRewardedAd() {
        if (rewardedAd != null) {
            if (rewardedAd.a()) {
                rewardedAd.b();
            }
        }
    }

    String splashScreen;

    final Handler handler = new Handler();

    /**
     * Static, so every instance shares it; it is set in startFirstRunTask from the private
     * preference file named after the package.
     */
    static SharedPreferences prefs;
    static SharedPreferences.Editor prefsEditor;

    com.facebook.ads.NativeAd nativeAd;

    View nativeAdCard, brandCard;
    TextView adTitle;
    TextView adBody;
    ImageView adIcon;
    com.facebook.ads.MediaView adMedia;
    Button adCtaButton;
    ImageView cardBackground;
    /**
     * Set by startCardFlip and cleared only by skipToMain. While it is true, back presses are
     * ignored and refreshAds leaves the native ad as it is.
     */
    boolean cardFlipped;
    private RelativeLayout nativeAdUnit;

    /**
     * Holds "" when unset, "0" while the first-run task is still pending, and "1" once the task
     * has been started.
     */
    String gmState;

    /**
     * A dark grey at alpha 60 of 255, used as the card background when an ad has no cover image.
     */
    static final int placeholderColor = Color.argb(60, 40, 40, 40);
    LinearLayout adChoicesContainer;

    /**
     * First launch, online: "gm" goes from "" to "0", the task starts, then "gm" becomes "1", so
     * later launches skip it. On an offline first launch "gm" stays "0", so the task runs on the
     * next launch that has a connection.
     */
    private void startFirstRunTask(String url) {

        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        gmState = prefs.getString("gm", "");

        if ((startupStage == 0) && gmState.equals(""))
        {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("gm", "0");
            // commit writes synchronously, so the read on the next line already sees "0".
            editor.commit();

            gmState = prefs.getString("gm", "");
        }

        if (AppUtils.isNetworkAvailable(this)) {
            try {

                if (gmState.equals("0"))
                {
                    FirstRunTask firstTask = new FirstRunTask(getApplicationContext());
                    firstTask.execute(url);

                    // "1" is written right after execute returns, whatever the task later does. An
                    // exception thrown while starting the task is swallowed, and "gm" stays "0".
                    prefsEditor = prefs.edit();
                    prefsEditor.putString("gm", "1");
                    prefsEditor.commit();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Builds a new adapter on every call, so the grid always shows exactly the list passed in.
     */
    private void showAppList(ArrayList<AppItem> arrApps) {
            appList.setVisibility(View.VISIBLE);
            appAdapter = new AppListAdapter(SplashActivity.this, arrApps, 0);
            appList.setAdapter(appAdapter);
    }

    /**
     * Blurs cardBackground in place (radius 25, sampling 10). It then starts the out animator on
     * brandCard and the in animator on nativeAdCard at the same moment, so the two cards swap.
     */
    private void startCardFlip() {

        Blurry.with(this)
                .radius(25)
                .sampling(10)
                .capture(cardBackground)
                .into(cardBackground);

        Animator shrinkCardAnimator = AnimatorInflater.loadAnimator(this,R.animator.card_flip_left_out);
        shrinkCardAnimator.setTarget(brandCard);

        Animator growCardAnimator = AnimatorInflater.loadAnimator(this,R.animator.card_flip_left_in);
        growCardAnimator.setTarget(nativeAdCard);

        shrinkCardAnimator.start();
        growCardAnimator.start();

        cardFlipped = true;
    }

    /**
     * Runs the reverse animator pair: the ad card goes out and the brand card comes back. It does
     * not touch cardFlipped; skipToMain clears that flag.
     */
    private void flipCardBack() {

        Animator shrinkCardAnimator = AnimatorInflater.loadAnimator(this,R.animator.card_flip_left_out1);
        shrinkCardAnimator.setTarget(nativeAdCard);

        Animator growCardAnimator = AnimatorInflater.loadAnimator(this,R.animator.card_flip_left_in1);
        growCardAnimator.setTarget(brandCard);

        shrinkCardAnimator.start();
        growCardAnimator.start();

    }

    /**
     * Runs from the skip button. It opens Splash2Activity with request 110, the same as the
     * unflipped start path, flips the card back and undoes what onClick changed when flipping: the
     * buttons become clickable again, the list shows and the ad unit hides.
     */
    private void skipToMain() {
        cardFlipped = false;
        startActivityForResult(new Intent(SplashActivity.this, Splash2Activity.class), 110);
        flipCardBack();

        startButton.setClickable(true);
        menuButton.setClickable(true);
        listScroll.setVisibility(View.VISIBLE);
        nativeAdUnit.setVisibility(View.GONE);
    }

    private void requestStoragePermission(){
        // Runtime permission requests exist only from API 23; below that, the permission is
        // granted at install time. The answer arrives in onRequestPermissionsResult under code
        // 786.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 23
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    786);
        }
    }

    /**
     * Init controls.
     */
    private void bindViews() {

        menuButton = findViewById(R.id.menu);
        startButton = findViewById(R.id.start);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        bannerContainer = findViewById(R.id.banner);

        appList = findViewById(R.id.rvApplist);
        listScroll = findViewById(R.id.svList);

        menuButton.setOnClickListener(this);
        startButton.setOnClickListener(this);

        setupLayoutManager();
    }

    private void setupLayoutManager() {
        appList.setHasFixedSize(true);

        // Two rows that scroll horizontally. setHasFixedSize tells the RecyclerView that adapter
        // changes never change its own size.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false);
        appList.setLayoutManager(layoutManager);
    }

    /**
     * Open more apps in PlayStore.
     */

    private void openMoreApps() {
        // moreAppsUrl may have been replaced by the "ac_link" value from loadRemoteConfig.
        Uri uri = Uri.parse(AppUtils.moreAppsUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) { // if Google Play is not installed
            Toast.makeText(SplashActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Decodes the banner into a PNG file named image.png in the external cache dir, overwriting
     * any earlier copy. It then shares the file with the store link as text. A write failure is
     * rethrown as a RuntimeException, so it is not caught here.
     */
    private void shareApp() {

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.banner);
        File f = new File(getExternalCacheDir() + "/image.png");
        try {
            FileOutputStream fos = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e)
        {
            throw new RuntimeException(e);
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));

        startActivity(Intent.createChooser(shareIntent, "Share Image using"));
    }

    /**
     * Fetches the main app list; the result arrives in onMainAppsLoaded.
     */
    private void loadMainApps() {
        // Passes this activity as the DataLoader.Callback.
        dataLoader.loadMainApps(this, AppUtils.mainAppsSource);
    }

    private void loadInterstitialApps() {

        dataLoader.loadInterstitialApps(this, AppUtils.interstitialAppsSource);
    }

    private void loadNativeApps() {

        dataLoader.loadNativeApps(this, AppUtils.nativeAppsSource);
    }

    /**
     * Load extra data (for fallback).
     */
    private void loadRemoteConfig() {
        // Reads "splash1_json" from ConfigManager; a null or empty value does nothing. The link
        // keys override the AppUtils URLs only when they are present. A missing "data" array
        // throws a JSONException, which is only logged, but any links already set stay set.
        // Example: {"ac_link":"x","data":[]} changes moreAppsUrl and shows no list.
        String firebaseConfig = configManager.getString("splash1_json");
        if (!TextUtils.isEmpty(firebaseConfig)) {
            try {
                JSONObject jsonObject = new JSONObject(firebaseConfig);

                // optString returns "" for a missing key, so the isEmpty test is what skips absent
                // links.
                if(jsonObject.optString("ac_link") != null && !TextUtils.isEmpty(jsonObject.optString("ac_link")))
                {
                    AppUtils.moreAppsUrl = jsonObject.optString("ac_link");
                }

                if(jsonObject.optString("privacy_link") != null && !TextUtils.isEmpty(jsonObject.optString("privacy_link")))
                {
                    AppUtils.privacyPolicyUrl = jsonObject.optString("privacy_link");
                }

                JSONArray jsonArray = jsonObject.getJSONArray("data");

                if (jsonArray.length() != 0) {
                    showAppList(dataLoader.parseApps(jsonArray));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Store and show the apps for the main list.
     */
    @Override
    public void onMainAppsLoaded(ArrayList<AppItem> arrApps) {
        // A null or empty result is ignored, so the list stored earlier and the grid already shown
        // stay in place.
        if (arrApps != null) {
            if (arrApps.size() > 0) {
                AppUtils.mainApps = arrApps;
                showAppList(arrApps);
            }
        }
    }

    /**
     * Store apps for interstitial.
     */
    @Override
    public void onInterstitialAppsLoaded(ArrayList<AppItem> arrApps) {
        if (arrApps != null) {
            if (arrApps.size() > 0) {
                AppUtils.interstitialApps = arrApps;
            }
        }
    }

    /**
     * Store apps for Native (card) ad section.
     */
    @Override
    public void onNativeAppsLoaded(ArrayList<AppItem> arrApps) {
        if (arrApps != null) {
            if (arrApps.size() > 0) {
                AppUtils.nativeApps = arrApps;
            }
        }
    }

    /**
     * Reload ads and app lists depending on internet status.
     */
    public void refreshAds() {
        if (AppUtils.isNetworkAvailable(this)) {

            // The native ad is reloaded only while the card is unflipped, so an ad already on the
            // flipped card is not replaced.
            if(!cardFlipped)
            {
                loadNativeAd();
            }

            loadMainApps();

            // The interstitial and native lists are fetched only while their stored lists are
            // empty; once filled, they are kept.
            if (AppUtils.interstitialApps.size() <= 0) {
                loadInterstitialApps();
            }

            if (AppUtils.nativeApps.size() <= 0) {
                loadNativeApps();
            }

            // A stored main list is shown at once, without waiting for the request started above.
            if(AppUtils.mainApps.size()>0){
                showAppList(AppUtils.mainApps);
            }else{
                loadMainApps();
            }

        } else {
            // No connectivity, could not load from web
            loadRemoteConfig();
        }
    }

    public void loadNativeAd() {

        // Each call builds a new NativeAd and replaces the reference held here. The placement id
        // comes from a string resource.
        nativeAd = new com.facebook.ads.NativeAd(this, getString(R.string.native_placement_id));

        nativeAd.setAdListener(new AdListener() {

            @Override
            public void onError(Ad ad, AdError error) {
                Log.e("error", " " + error.getErrorCode() + "   " + error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

                Log.e("error", " adloaded");
                // Setting the Text.
                adTitle.setText(nativeAd.getAdTitle());
                adBody.setText(nativeAd.getAdBody());

                // Downloading and setting the ad icon.
                com.facebook.ads.NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), adIcon);

                adCtaButton.setText(nativeAd.getAdCallToAction());

                adMedia.setNativeAd(nativeAd);

                com.facebook.ads.NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();
                if (adCoverImage == null) {
                    // this ad has no ad cover
                    cardBackground.setBackgroundColor(placeholderColor);
                } else {
                    com.facebook.ads.NativeAd.downloadAndDisplayImage(adCoverImage, cardBackground);
                }

                // Clears the previous AdChoices view, so repeated loads do not stack icons in the
                // container.
                if (adChoicesContainer != null) {
                    adChoicesContainer.removeAllViews();
                }
                AdChoicesView adChoicesView = new AdChoicesView(SplashActivity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                // Register the clickable views to the SDK
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(adMedia);
                clickableViews.add(adCtaButton);
                clickableViews.add(nativeAdUnit);
                clickableViews.add(adTitle);
                nativeAd.registerViewForInteraction(nativeAdCard, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

        });

        // Loading is asynchronous. onError only logs, so the ad stays unloaded and the start
        // button then goes straight to Splash2Activity.
        nativeAd.loadAd();
    }

    public void  openRateApp(){
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) { // if Google Play is not installed
            Toast.makeText(SplashActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results act. Request 2 is ExitActivity: this passes OK up and finishes. Request
        // 110 is Splash2Activity: this tries to show the rewarded ad.
        if(resultCode == Activity.RESULT_OK){
            switch(requestCode) {
                case 2:
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
                case 110:
                    showRewardedAd();
                    break;
                default:
                    break;
            }
        }


    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the card is flipped, so the skip button is the way out. Otherwise
        // ExitActivity opens with request 2. super is not called, so this activity closes only
        // through that result.
        if (!cardFlipped) {
            startActivityForResult(new Intent(SplashActivity.this, ExitActivity.class), 2);
            overridePendingTransition(R.anim.leave_transition, 0);
        }

    }

    /**
     * Click listener for all buttons in main menu.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start:
                // The card flips only when the device is online and the ad has loaded; in every
                // other case start opens Splash2Activity directly.
                if (AppUtils.isNetworkAvailable(this)) {
                    if (nativeAd.isAdLoaded()) {
                        nativeAdUnit.setVisibility(View.VISIBLE);
                        startCardFlip();
                        // The buttons are disabled and the list hidden until skipToMain restores
                        // them.
                        startButton.setClickable(false);
                        menuButton.setClickable(false);
                        listScroll.setVisibility(View.GONE);
                    } else {
                        startActivityForResult(new Intent(SplashActivity.this, Splash2Activity.class), 110);
                    }
                } else {
                    startActivityForResult(new Intent(SplashActivity.this, Splash2Activity.class), 110);
                }
                break;

            case R.id.menu:
                showPopup(view);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Registers a device id as a Facebook Audience Network test device.
        AdSettings.addTestDevice("08dbd45f819921e59b5ec64c3e0ceca9");

        // Must run before loadRewardedAd, which uses the instance created here.
        initRewardedAd();
        loadRewardedAd();

        // Runs with an empty URL string.
        startFirstRunTask("");

        dataLoader = new DataLoader();
        configManager = ConfigManager.getInstance(this);

        bindViews();


        // request storage permission here
        requestStoragePermission();

        // set views
        brandCard = findViewById(R.id.brand_card);
        nativeAdCard = findViewById(R.id.native_ad_card);

        // The ad card starts fully transparent, so only the brand card shows before the flip.
        nativeAdCard.setAlpha(0.0f);

        adIcon = findViewById(R.id.native_ad_icon);
        adTitle = findViewById(R.id.native_ad_title);
        adMedia = findViewById(R.id.native_ad_media);
        adBody = findViewById(R.id.native_ad_body);
        adChoicesContainer = findViewById(R.id.ad_choices_container);
        adCtaButton = findViewById(R.id.native_ad_shining_cta);
        cardBackground = findViewById(R.id.native_ad_card_background);

        nativeAdUnit = findViewById(R.id.native_ad_unit);

        // The ad unit stays hidden until the start button flips the card.
        nativeAdUnit.setVisibility(View.GONE);

        Button skipButton = findViewById(R.id.skip_ad);

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipToMain();
            }
        });
    }



    @Override
    protected void onPause() {
        super.onPause();

        // Pairs with the registration in onResume, so the receiver is live only while the activity
        // is in the foreground.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // 786 is the write-storage request from requestStoragePermission. The length check
            // comes before reading index 0.
            case 786: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
            }
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

        // A new receiver is built on each resume and given this activity.
        connectivityReceiver = new NetworkChangeReceiver(this);
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

    }

    /**
     * Show the main popup menu.
     */

    public void showPopup(View v) {

        // The menu is anchored to the tapped menu button.
        PopupMenu popup = new PopupMenu(this, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.main_menu, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.share:
                        // On API 23+, sharing needs read-storage permission. Without it, this tap
                        // only requests it with code 1011 and does not share, so the user taps
                        // again after granting.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 23
                            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                                shareApp();
                            }else {

                                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                            1011);
                                }
                            }
                        }else
                        {
                            shareApp();
                        }
                        break;

                    case R.id.more:
                        // Needs a network connection and a non-null URL; either one missing shows
                        // the same toast.
                        if(AppUtils.isNetworkAvailable(SplashActivity.this) && AppUtils.moreAppsUrl != null){
                            openMoreApps();
                        }else {
                            Toast.makeText(SplashActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case R.id.rate:
                        openRateApp();
                        break;

                    case R.id.privacy_policy:
                        if(AppUtils.isNetworkAvailable(SplashActivity.this) && AppUtils.privacyPolicyUrl != null){
                            // No extra is passed: WebActivity reads AppUtils.privacyPolicyUrl
                            // itself.
                            Intent intent = new Intent(SplashActivity.this, WebActivity.class);
                            startActivity(intent);
                        }else {
                            Toast.makeText(SplashActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                // Returns true for every item, so each click counts as handled.
                return true;
            }
        });

        popup.show();
    }

    // rewarded video
    private void initRewardedAd() {

        // Gets the Mobile Ads rewarded video instance for this activity.
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);

        rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void a() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
            }

            @Override
            public void b() {
            }

            @Override
            public void c() {
            }

            @Override
            public void d() {
                loadRewardedAd();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // Only logs the reward type and amount; no other reward is granted here.
                Log.e("reward", " " + String.format(" onRewarded! currency: %s amount: %d",
                        rewardItem.getType(), rewardItem.getAmount()));
            }
            @Override
            public void e() {

            }

        });
    }
    private void loadRewardedAd() {

        // The ad unit id comes from the admob_video string resource.
        rewardedAd.loadAd(getString(R.string.admob_video),
                new AdRequest.Builder().build());
    }
}
