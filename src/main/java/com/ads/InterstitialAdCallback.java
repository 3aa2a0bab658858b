/*
 * Relays interstitial ad events for one request to the game: a failed show and a close both run
 * Android233Platform.onClose with the stored type, so the game gets onClose either way, while a
 * successful show is only logged.
 */
package com.ads;

import com.meta.android.mpg.cm.api.IAdCallback;
import com.utils.MyLogger;

class InterstitialAdCallback implements IAdCallback {
    final Android233AdsManager manager;
    final int type;

    InterstitialAdCallback(Android233AdsManager manager, int type) {
        this.manager = manager;
        this.type = type;
    }

    @Override
    public void onAdShow() {
        MyLogger.e("RM", "插屏加载成功!!");
    }

    @Override
    public void onAdShowFailed(int code, String msg) {
        MyLogger.e("RM", "插屏加载出错!!code=" + code + ",msg=" + msg);
        Android233AdsManager.sendMessageTJS("Android233Platform", "onClose", String.valueOf(type));
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onAdClose() {
        Android233AdsManager.sendMessageTJS("Android233Platform", "onClose", String.valueOf(type));
    }
}
