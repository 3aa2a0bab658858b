/*
 * Checks what MyApplication's start-up sets up: crash reporting keyed by the bugly_key resource,
 * the ad SDK flag, and Umeng only when consent is stored.
 */
package com.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.utils.MySharedPreference;
import com.zyy.TakeThemOff.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startInitialisesBuglyAndTheAdSdk() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.isInitAd);
        assertEquals(app.getString(R.string.bugly_key), CrashReport.getAppID());
    }

    @Test
    public void umengIsPreInitialisedOnlyWithStoredConsent() {
        MyApplication app = MyApplication.getInstance();
        // Cleared first, so a key found later can only come from the onCreate calls below, which
        // rerun start-up on the same application.
        UMConfigure.sAppkey = null;
        MySharedPreference.setIsAgree(false);
        app.onCreate();
        assertNull(UMConfigure.sAppkey);

        MySharedPreference.setIsAgree(true);
        app.onCreate();
        assertEquals(app.getString(R.string.um_appKey), UMConfigure.sAppkey);
    }
}
