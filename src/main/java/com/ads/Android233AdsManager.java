/*
 * Routes ad requests from the LayaAir JavaScript game to the ad SDK and reports results back by
 * running JavaScript through ConchJNI. showAd and hideAd are static entry points that parse a
 * numeric type string and post the work to JSBridge's handler. The single holder-held manager then
 * starts a banner, interstitial or full-screen ad with a callback object, and those callbacks
 * answer the game through sendMessageTJS and set the manager's reward flags. Until MyApplication
 * reports the SDK initialised, each showAd request is answered with onClose followed by onfail.
 */
package com.ads;

import android.os.Vibrator;
import android.util.Log;

import com.application.MyApplication;
import com.meta.android.mpg.cm.MetaAdApi;
import com.utils.MyLogger;

import demo.JSBridge;

import layaair.game.browser.ConchJNI;

public class Android233AdsManager {

    private boolean isTest=false;

    private Android233AdsManager() {

    }

    /**
     * The holder class is loaded only on the first getInstance call, so the one manager is created
     * lazily and the class loader makes that creation thread-safe.
     */
    static class AdsHolder {
        public static Android233AdsManager android233AdsManager = new Android233AdsManager();
    }

    public static Android233AdsManager getInstance() {

        return AdsHolder.android233AdsManager;
    }

    public static void showAd(final String type) {
        JSBridge.m_Handler.post(() -> {
            // A non-numeric type string throws NumberFormatException here, before the init check.
            // Type 1 shows a banner, 2 an interstitial, 3 a full-screen video and 0 the reward
            // path; any other value does nothing.
            int adType = Integer.valueOf(type);

            if (!MyApplication.getInstance().isInitAd) {
                sendMessageTJS("Android233Platform", "onClose", String.valueOf(type));
                sendMessageTJS("Android233Platform", "onfail", String.valueOf(type));
                return;
            }

            switch (adType) {
                case 1:
                    getInstance().showBannerAd();
                    break;
                case 2:
                    getInstance().ShowInterstitalAd(adType);
                    break;
                case 3:
                    getInstance().showFullScreenAd(adType);
                    break;
                case 0:
                    getInstance().showRewardVideoAd(adType);
                default:
                    break;
            }
        });
    }


    public static void vibrator() {
    }

    public Vibrator vibrator;

    public static void Vibrator(final String time) {
        long value = Integer.parseInt(time);
        getInstance().vibrator.vibrate(value);
    }

    boolean isGetReward = false;

    /**
     * Shows no ad and answers at once: the game receives onClose then onSuccess, e.g.
     * Android233Platform.onClose('0') followed by Android233Platform.onSuccess('0').
     */
    public void showRewardVideoAd(final int type) {
        String val = String.valueOf(type);
        sendMessageTJS("Android233Platform", "onClose", val);
        sendMessageTJS("Android233Platform", "onSuccess", val);
    }

    public void showFullScreenAd(final int type) {
        MetaAdApi.get().showFullScreenVideoAd(new FullScreenAdCallback(this, type));
    }


    boolean isGetFullVideo = false;

    static void sendMessageTJS(String classNames, String functionName, String exportData) {
        // Builds a call such as Android233Platform.onClose('2'); exportData goes between single
        // quotes without escaping, so it must not contain a quote character.
        String strJsFunc = classNames + "." + functionName + "('" + exportData + "')";
        ConchJNI.RunJS(strJsFunc);
    }


    public void ShowInterstitalAd(final int type) {
        MetaAdApi.get().showInterstitialAd(new InterstitialAdCallback(this, type));
    }

    public void showBannerAd() {
        MetaAdApi.get().showBannerAd(new BannerAdCallback(this));
    }


    public static void hideAd(final String type) {
        JSBridge.m_Handler.post(() -> {
            int adType = Integer.valueOf(type);
            Log.e("RM", "hideAd: "+type+"      type1===>>>"+adType);
            switch (adType) {
                case 1:
                    getInstance().hideBannerAd();
                    break;
            }
        });
    }

    public void hideBannerAd() {
        if(isTest)return;
        MyLogger.e("RM", "android hidebanner ");

        MetaAdApi.get().closeBannerAd();
    }

}
