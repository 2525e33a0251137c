/*
 * Keeps one shared interstitial ad loading. loadInterstitial replaces the static ad with a new
 * one, starts its request, and attaches a listener that retries after failures and reloads after
 * the ad is closed. ThemeActivity reads interstitialAd and shows it when isLoaded is true.
 */
package com.demo.keyboarddemo;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.myphotokeybord.androidmobilekeybord.R;

class InterstitialAdLoader {
    public static InterstitialAd interstitialAd;
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    /**
     * Counts failures in a row since the last successful load; a success resets it to zero.
     */
    public static int failedLoads = 0;

    public static void loadInterstitial(String admob_inter, final Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(admob_inter);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                failedLoads = 0;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // The pre-increment caps a failing streak. The first and second failures retry,
                // and the third (count 3) stops, so at most three requests go out until the next
                // success. Retries and reloads use the inter_ad resource id, not the admob_inter
                // argument.
                if (++failedLoads < 3)
                    loadInterstitial(context.getResources().getString(R.string.inter_ad), context);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Closing an ad starts loading the next one, so a fresh ad is ready for the next
                // show.
                loadInterstitial(context.getResources().getString(R.string.inter_ad), context);
            }
        });
    }
}
