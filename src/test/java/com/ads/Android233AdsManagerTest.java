/*
 * Asks Android233AdsManager for ads by type string and compares, in order, the script calls logged
 * under the ConchJNI tag. MetaAdApi shows and closes each requested ad at once, so every callback
 * message arrives within one run.
 */
package com.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.application.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class Android233AdsManagerTest {

    /** What the game script has received so far, through the engine stand-in. */
    private static List<String> scriptCalls() {
        return ShadowLog.getLogsForTag("ConchJNI").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Idles the main looper so work the requests posted runs before the log is read.
     */
    private static List<String> run(String... types) {
        for (String type : types) {
            Android233AdsManager.showAd(type);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return scriptCalls();
    }

    @Test
    public void eachAdTypeAnswersTheScript() {
        // Type 1 sends the script nothing; its hide is seen only through the MetaAdApi log line.
        assertEquals(List.of(), run("1"));
        Android233AdsManager.hideAd("1");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("MetaAdApi").stream().anyMatch(item -> item.msg.equals("banner closed")));

        // The log accumulates across calls: interstitial 2 only closes, full-screen 3 pauses then
        // closes, and reward 0 closes then succeeds.
        assertEquals(List.of(
                "Android233Platform.onClose('2')",
                "Android233Platform.onPause('3')",
                "Android233Platform.onClose('3')",
                "Android233Platform.onClose('0')",
                "Android233Platform.onSuccess('0')"), run("2", "3", "0"));
    }

    @Test
    public void beforeAdInitEveryRequestClosesAndFails() {
        MyApplication.getInstance().isInitAd = false;
        assertEquals(List.of("Android233Platform.onClose('2')", "Android233Platform.onfail('2')"), run("2"));
    }

    @Test
    public void anUnknownTypeSendsNothing() {
        assertEquals(List.of(), run("7"));
    }

    @Test
    public void interstitialAndFullScreenFailuresStillClose() {
        Android233AdsManager manager = Android233AdsManager.getInstance();
        // The callbacks are driven directly, because MetaAdApi never reports a show failure.
        new InterstitialAdCallback(manager, 2).onAdShowFailed(1, "no fill");
        new FullScreenAdCallback(manager, 3).onAdShowFailed(1, "no fill");
        assertEquals(List.of("Android233Platform.onClose('2')", "Android233Platform.onClose('3')"), scriptCalls());
    }
}
