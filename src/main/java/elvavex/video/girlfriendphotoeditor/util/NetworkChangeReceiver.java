/*
 * Passes every connectivity broadcast it receives to the splash screen given at construction,
 * which reloads its ads and app lists.
 */
package elvavex.video.girlfriendphotoeditor.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import elvavex.video.girlfriendphotoeditor.activity.SplashActivity;

/**
 * Refreshes the splash screen's ads and lists on each connectivity change.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    private final SplashActivity activity;

    public NetworkChangeReceiver(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's extras are not read, so every delivery triggers the same refresh.
        activity.refreshAds();
    }
}
