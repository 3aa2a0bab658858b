/*
 * Application subclass that runs once per process to start crash reporting, the ad SDK and
 * analytics. It stores itself in a static field so other code, such as the ads manager, can reach
 * it. It also exposes isInitAd, which becomes true only when the ad SDK's init callback reports
 * success. Analytics pre-initialisation and the OAID lookup run only when the stored privacy
 * agreement is set.
 */
package com.application;

import android.app.Application;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.InitCallback;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.utils.MyLogger;
import com.utils.MySharedPreference;
import com.zyy.TakeThemOff.R;

public class MyApplication extends Application {
    private static MyApplication instance;
    private static boolean adInitialize;
    public boolean isInitAd = false;



    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before initAdSdk, which passes getInstance() to the SDK; assigning it later
        // would pass null.
        instance = this;
        //Bugly 初始化
        CrashReport.initCrashReport(getApplicationContext(), getString(R.string.bugly_key), false);
        initAdSdk();
        initUmeng();
    }

    private void initUmeng() {

        if (MySharedPreference.isIsAgree()) {
            UMConfigure.preInit(this, getString(R.string.um_appKey), getString(R.string.um_channel));
            UMConfigure.getOaid(getInstance().getApplicationContext(), new OnGetOaidListener() {
                @Override
                public void onGetOaid(final String oaid) {
                    MyLogger.e("CF","OAID="+oaid);
                }
            });
        }
    }

    private void initAdSdk() {
        final String APP_KEY = getString(R.string.app_key);
        MyLogger.e("CF","onCreate: 开始应用程序");
        MyLogger.e("RM", "init success");
        MetaAdApi.get().init(getInstance(), APP_KEY, new InitCallback() {
            @Override
            public void onInitSuccess() {
                MyLogger.e("CF", "初始化233广告成功");
                // Until this runs, and for the rest of the process after a failed init, showAd
                // answers every request with onClose and onfail.
                isInitAd = true;
            }

            @Override
            public void onInitFailed(int code, final String msg) {
                MyLogger.e("CF", "初始化233广告失败->code=" + code + " msg=" + msg);
            }
        });

    }

    public static MyApplication getInstance() {
        return instance;
    }
}
