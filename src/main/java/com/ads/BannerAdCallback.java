/*
 * Banner ad callback whose four events are all empty, so showing or closing a banner sends nothing
 * back to the game.
 */
package com.ads;

import com.meta.android.mpg.cm.api.IAdCallback;

class BannerAdCallback implements IAdCallback {
    final Android233AdsManager manager;

    BannerAdCallback(Android233AdsManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdShowFailed(int code, String msg) {
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onAdClose() {
    }
}
