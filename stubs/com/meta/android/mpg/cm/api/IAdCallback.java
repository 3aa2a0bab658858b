// Stand-in for the 233 ad SDK, which no package registry serves: the members this app calls only.
package com.meta.android.mpg.cm.api;

public interface IAdCallback {
    void onAdShow();

    void onAdShowFailed(int code, String msg);

    void onAdClick();

    void onAdClose();

    interface IVideoIAdCallback extends IAdCallback {
        void onAdClose(Boolean isFinish);

        void onAdClickSkip();

        void onAdReward();
    }
}
