/*
 * Relays rewarded-video events for one request to the game and takes the outcome from the
 * manager's isGetReward flag. onAdReward sets the flag, and onAdClose then sends onClose followed
 * by onSuccess if the flag is set or onfail if not. A failed show sends onClose and onfail, and a
 * successful show sends onPause.
 */
package com.ads;

import com.meta.android.mpg.cm.api.IAdCallback;
import com.utils.MyLogger;

class RewardVideoAdCallback implements IAdCallback.IVideoIAdCallback {
    final Android233AdsManager manager;
    final int type;

    RewardVideoAdCallback(Android233AdsManager manager, int type) {
        this.manager = manager;
        this.type = type;
    }

    @Override
    public void onAdShow() {
        Android233AdsManager.sendMessageTJS("Android233Platform", "onPause", String.valueOf(type));
        MyLogger.e("RM", "show reward ad success");
    }

    @Override
    public void onAdShowFailed(int code, String msg) {
        MyLogger.e("RM", "激励广告显示失败:code=" + code + ",msg=" + msg);
        Android233AdsManager.sendMessageTJS("Android233Platform", "onClose", String.valueOf(type));
        Android233AdsManager.sendMessageTJS("Android233Platform", "onfail", String.valueOf(type));
    }

    @Override
    public void onAdClick() {
        MyLogger.e("RM", "click reward ad");
    }

    @Override
    public void onAdClose() {
        MyLogger.e("RM", "close reward ad:");
        Android233AdsManager.sendMessageTJS("Android233Platform", "onClose", String.valueOf(type));
        // onAdReward must arrive before onAdClose for this close to count as a success; the flag
        // lives on the shared manager, not on this callback, so its value is whatever was last
        // written there.
        if(this.manager.isGetReward) {
            Android233AdsManager.sendMessageTJS("Android233Platform", "onSuccess", String.valueOf(type));
        } else {
            Android233AdsManager.sendMessageTJS("Android233Platform", "onfail", String.valueOf(type));
        }
    }

    @Override
    public void onAdClose(Boolean isFinish) {
    }

    @Override
    public void onAdClickSkip() {
        MyLogger.e("RM", "click reward skip");
    }

    @Override
    public void onAdReward() {
        MyLogger.e("RM", "reward get reward");
        this.manager.isGetReward = true;
    }
}
