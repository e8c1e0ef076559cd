// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here. loadAd makes a test ad ready
// and tells a(); a() answers whether one is ready; b() plays a ready ad once: the listener hears
// b() and c() as it opens and starts, then the reward, then d() as it closes.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean ready;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        ready = true;
        listener.a();
    }

    public boolean a() {
        return ready;
    }

    public void b() {
        if (!ready) {
            return;
        }
        ready = false;
        listener.b();
        listener.c();
        listener.onRewarded(new RewardItem("coins", 10));
        listener.d();
    }
}
