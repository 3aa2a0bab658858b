// Stand-in for the 233 ad SDK, which no package registry serves: the members this app calls only.
package com.meta.android.mpg.cm.api;

public interface InitCallback {
    void onInitSuccess();

    void onInitFailed(int code, String msg);
}
