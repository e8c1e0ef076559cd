// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here. The obfuscated names are kept
// as the app calls them; RewardedVideoAd says when each is heard.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void a();

    void b();

    void c();

    void d();

    void e();

    void onRewarded(RewardItem rewardItem);

    void onRewardedVideoAdFailedToLoad(int errorCode);
}
