/*
 * Launches MainActivity as the manifest's launcher and checks both consent paths. With stored
 * consent Umeng starts at once; on a fresh install PrivacyDialog shows and waits for a tap. The
 * tests also cover the dialog's links and back key, how level events reach UMGameAgent, and the
 * bridge's vibrator. Each test starts from cleared consent and Umeng fields, and reads its results
 * from ShadowLog tags.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Vibrator;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ads.Android233AdsManager;
import com.dialog.PrivacyDialog;
import com.umeng.Android233UmManager;
import com.umeng.commonsdk.UMConfigure;
import com.utils.MySharedPreference;
import com.zyy.TakeThemOff.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** A fresh install: MySharedPreference keeps the store of the first app that loaded it. */
    @Before
    public void clearStoredConsent() throws Exception {
        // The store is a private static field, reached by reflection; commit writes the clear at
        // once, before launch reads consent.
        Field store = MySharedPreference.class.getDeclaredField("mShareSp");
        store.setAccessible(true);
        ((SharedPreferences) store.get(null)).edit().clear().commit();
        // Reset so a test sees only the Umeng state its own launch sets.
        UMConfigure.sAppkey = null;
        UMConfigure.isInit = false;
    }

    /** Starts the launcher activity that the manifest names. */
    private static MainActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start and resume, so intView and initData have both run when this
        // returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static PrivacyDialog dialog(MainActivity activity) {
        return (PrivacyDialog) activity.getSupportFragmentManager().findFragmentByTag("PrivacyDialog");
    }

    private static void tap(PrivacyDialog dialog, int button) {
        dialog.getDialog().findViewById(button).performClick();
        // Idling lets the dialog's dismissal finish, so the fragment is gone when the test checks
        // for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Sends each event through the bridge entry, idles the main looper for posted work, and
     * returns everything logged under UMGameAgent.
     */
    private static List<String> events(String... events) {
        for (String event : events) {
            Android233UmManager.event(event);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return log("UMGameAgent");
    }

    @Test
    public void withConsentTheGameScreenStartsUmengAndJoinsTheBridge() {
        MySharedPreference.setIsAgree(true);
        MainActivity activity = launch();

        // intView ran: the bridge holds this activity, and the ad manager holds the same vibrator
        // service.
        assertSame(activity, JSBridge.mMainActivity);
        assertSame(activity.getSystemService(Context.VIBRATOR_SERVICE), Android233AdsManager.getInstance().vibrator);
        assertTrue(activity.umSdkInit);
        assertTrue(UMConfigure.isInit);
        assertNull(dialog(activity));
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        // Masks out the other bits, so only the full-screen and hidden-navigation flags are
        // compared.
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION,
                flags & (View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
    }

    @Test
    public void aFreshInstallAsksForConsentAndAgreeStartsUmeng() {
        MainActivity activity = launch();
        PrivacyDialog dialog = dialog(activity);
        assertTrue(dialog.getDialog().isShowing());
        assertFalse(activity.umSdkInit);
        assertNull(UMConfigure.sAppkey);
        assertFalse(UMConfigure.isInit);

        TextView content = dialog.getDialog().findViewById(R.id.dialog_privacy_content);
        assertEquals("Read Terms 和 Conditions 了解详细内容。", content.getText().toString());
        Spanned text = (Spanned) content.getText();
        // Both links are ClickableSpans over the words they cover; the second opens the conditions
        // page with its title and URL.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("Terms", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("Conditions", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        links[1].onClick(content);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("Conditions", page.getStringExtra("title"));
        assertEquals(activity.getString(R.string.conditions_url), page.getStringExtra("link_url"));

        // A full back press, down then up, must leave the dialog showing, so consent cannot be
        // skipped with back.
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.getDialog().isShowing());

        tap(dialog, R.id.dialog_privacy_agree_btn);
        // Agreeing stores consent, starts Umeng and removes the dialog fragment.
        assertTrue(MySharedPreference.isIsAgree());
        assertTrue(activity.umSdkInit);
        assertTrue(UMConfigure.isInit);
        assertNull(dialog(activity));
    }

    @Test
    public void refusingKeepsUmengOffAndDropsLevelEvents() {
        MainActivity activity = launch();
        tap(dialog(activity), R.id.dialog_privacy_refuse_btn);
        assertFalse(MySharedPreference.isIsAgree());
        assertFalse(activity.umSdkInit);
        assertNull(dialog(activity));

        // Without consent, status 0 for level 1 logs nothing and Umeng stays uninitialised.
        assertEquals(List.of(), events("0,1"));
        assertFalse(UMConfigure.isInit);
    }

    @Test
    public void levelEventsReachUmengByStatus() {
        MySharedPreference.setIsAgree(true);
        launch();
        // Each event is status,value: 0 starts, 1 fails and 2 finishes the level, so 2,5 gives
        // finishLevel 5. Status 3 sends a custom event to MobclickAgent, which logs nothing under
        // UMGameAgent, and status 9 matches none.
        assertEquals(List.of("startLevel 1", "failLevel 2", "finishLevel 5"), events("0,1", "1,2", "2,5", "3,share", "9,1"));
        assertTrue(log("RM").containsAll(List.of("事件Id=lv_1,状态:0", "事件Id=lv_2,状态:1", "事件Id=lv_5,状态:2", "自定义事件:share")));
    }

    @Test
    public void theScriptVibratesThePhone() {
        MainActivity activity = launch();
        // The script passes milliseconds as a string; 300 must reach the activity's vibrator as
        // 300 ms.
        Android233AdsManager.Vibrator("300");
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
    }
}
