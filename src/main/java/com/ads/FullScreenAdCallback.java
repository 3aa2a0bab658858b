/*
 * Receives full-screen video events from the ad SDK for one request and relays them to the game as
 * Android233Platform calls carrying the stored ad type. A successful show sends onPause, and a
 * failed show or a close sends onClose. A reward sets the manager's isGetFullVideo flag, while
 * clicks and skips are only logged.
 */
package com.ads;

import com.meta.android.mpg.cm.api.IAdCallback;
import com.utils.MyLogger;

class FullScreenAdCallback implements IAdCallback.IVideoIAdCallback {
    final Android233AdsManager manager;
    final int type;

    FullScreenAdCallback(Android233AdsManager manager, int type) {
        this.manager = manager;
        this.type = type;
    }

    @Override
    public void onAdShow() {
        Android233AdsManager.sendMessageTJS("Android233Platform", "onPause", String.valueOf(type));
        MyLogger.e("RM", "show fullscreen ad success");
    }

    @Override
    public void onAdShowFailed(int code, String msg) {
        MyLogger.e("RM", "全屏广告显示失败:code=" + code + ",msg=" + msg);
        Android233AdsManager.sendMessageTJS("Android233Platform", "onClose", String.valueOf(type));
    }

    @Override
    public void onAdClick() {
        MyLogger.e("RM", "click fullscreen ad");
    }

    @Override
    public void onAdClose() {
        MyLogger.e("RM", "close fullscreen ad:");
        Android233AdsManager.sendMessageTJS("Android233Platform", "onClose", String.valueOf(type));
    }

    /**
     * The Boolean overload does nothing; only the no-argument onAdClose sends onClose to the game.
     */
    @Override
    public void onAdClose(Boolean isFinish) {
    }

    @Override
    public void onAdClickSkip() {
        MyLogger.e("RM", "click skip");
    }

    @Override
    public void onAdReward() {
        MyLogger.e("RM", "fullscreen get reward");
        this.manager.isGetFullVideo = true;
    }
}
