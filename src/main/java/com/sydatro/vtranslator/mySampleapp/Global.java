package com.sydatro.vtranslator.mySampleapp;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The application. It holds the shared interstitial ad, which the screens show and then replace
 * with a fresh one through LoadAds. The first ad loads at start.
 */
public class Global extends Application {

    private static Global sInstance;

    public InterstitialAd mInterstitialAd;
    public AdRequest ins_adRequest;

    public static Global getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        LoadAds();
    }

    public void LoadAds() {
        mInterstitialAd = new InterstitialAd(this);
        ins_adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(ins_adRequest);
    }
}
