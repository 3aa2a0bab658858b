// Stand-in for the 233 ad SDK, which no package registry serves: a plain ad service with the
// members this app calls only. No ad is fetched: an ad that is asked for is shown and closed at
// once through its callback; the banner stays until it is closed.
package com.meta.android.mpg.cm;

import android.app.Application;
import android.util.Log;

import com.meta.android.mpg.cm.api.IAdCallback;
import com.meta.android.mpg.cm.api.InitCallback;

public class MetaAdApi {
    private static final String TAG = "MetaAdApi";
    private static final MetaAdApi instance = new MetaAdApi();
    private IAdCallback bannerCallback;

    public static MetaAdApi get() {
        return instance;
    }

    public void init(Application application, String appKey, InitCallback callback) {
        if (appKey == null || appKey.isEmpty()) {
            callback.onInitFailed(-1, "empty app key");
        } else {
            Log.i(TAG, "init " + appKey);
            callback.onInitSuccess();
        }
    }

    public void showBannerAd(IAdCallback callback) {
        Log.i(TAG, "banner shown");
        bannerCallback = callback;
        callback.onAdShow();
    }

    public void closeBannerAd() {
        Log.i(TAG, "banner closed");
        if (bannerCallback != null) {
            bannerCallback.onAdClose();
            bannerCallback = null;
        }
    }

    public void showInterstitialAd(IAdCallback callback) {
        show("interstitial", callback);
    }

    public void showFullScreenVideoAd(IAdCallback.IVideoIAdCallback callback) {
        show("full screen video", callback);
    }

    private void show(String kind, IAdCallback callback) {
        Log.i(TAG, kind + " shown");
        callback.onAdShow();
        Log.i(TAG, kind + " closed");
        callback.onAdClose();
    }
}
