/*
 * Launches the manifest's launcher activity and then plays a list of steps against it. A tap step
 * clicks a consent dialog button, found through the dialog's fragment tag. Any other token is a
 * class and method name whose next token becomes its one String argument, and it is invoked by
 * reflection. After each step the main looper is drained, and a failure is printed so the run goes
 * on.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.utils.MySharedPreference;
import com.zyy.TakeThemOff.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVibrator;

import java.lang.reflect.InvocationTargetException;
import java.time.Duration;

/**
 * The app's start, not a test: Robolectric, the Android host here, creates MyApplication and the
 * launcher activity from the manifest. Then the steps in -Dsteps are played in order: "agree" or
 * "refuse" taps the consent dialog's button, and "package.Class.method argument" is a bridge call
 * as the game script makes it. Each step prints the script calls and the log lines it gives.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("== start " + launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its start-up work,
        // including the consent check, has run before the first step.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Log lines from start-up are kept by ShadowLog and printed here once; from the stream
        // assignment on, each new line is echoed as it is logged, so nothing prints twice.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        ShadowLog.stream = System.out;
        printScreen(activity);

        // Without the property the split yields one empty token, which the empty check skips;
        // -Dsteps="agree demo.A.b 300" gives a tap, then a call with argument 300.
        String[] steps = System.getProperty("steps", "").trim().split("\\s+");
        for (int i = 0; i < steps.length; i++) {
            String step = steps[i];
            if (step.isEmpty()) {
                continue;
            }
            boolean tap = step.equals("agree") || step.equals("refuse");
            if (tap) {
                System.out.println("== " + step);
                Dialog dialog = shownDialog(activity);
                if (dialog == null) {
                    System.out.println("skipped: no consent dialog is up");
                    continue;
                }
                dialog.findViewById(step.equals("agree") ? R.id.dialog_privacy_agree_btn : R.id.dialog_privacy_refuse_btn)
                        .performClick();
            } else {
                // A call consumes the next token as its argument and skips past it; as the last
                // token it gets an empty argument.
                String argument = i + 1 < steps.length ? steps[++i] : "";
                System.out.println("== " + step + "(\"" + argument + "\")");
                call(step, argument);
            }
            try {
                // Runs what the step posted to the main looper, such as work posted through
                // JSBridge.m_Handler; a runtime exception from it is printed so later steps still
                // run.
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException e) {
                System.out.println("failed: " + e);
            }
            if (tap) {
                System.out.println("consent stored: " + MySharedPreference.isIsAgree() + ", umSdkInit: " + activity.umSdkInit);
                printScreen(activity);
            }
            printVibration(activity);
        }
    }

    private static void call(String step, String argument) {
        // The class is everything before the last dot and the method everything after it, so
        // demo.A.b becomes class demo.A, method b; with no dot the class name is empty and the
        // step is skipped.
        int dot = step.lastIndexOf('.');
        try {
            // getMethod finds only public methods taking one String, and invoking with no receiver
            // needs a static method.
            Class.forName(step.substring(0, Math.max(dot, 0))).getMethod(step.substring(dot + 1), String.class)
                    .invoke(null, argument);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException e) {
            System.out.println("skipped: no bridge call " + step + "(String)");
        } catch (InvocationTargetException e) {
            // The called method's own exception arrives wrapped, so its cause is printed rather
            // than the wrapper.
            System.out.println("failed: " + e.getCause());
        }
    }

    private static Dialog shownDialog(MainActivity activity) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PrivacyDialog");
        // Null unless the fragment exists, has created its dialog and that dialog is on screen.
        return fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing() ? fragment.getDialog() : null;
    }

    private static void printScreen(MainActivity activity) {
        System.out.println("screen: " + activity.getClass().getName());
        Dialog dialog = shownDialog(activity);
        if (dialog != null) {
            for (int id : new int[] {R.id.dialog_privacy_title, R.id.dialog_privacy_content,
                    R.id.dialog_privacy_refuse_btn, R.id.dialog_privacy_agree_btn}) {
                System.out.println("  dialog: " + ((TextView) dialog.findViewById(id)).getText());
            }
        }
    }

    private static void printVibration(Activity activity) {
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        if (vibrator.isVibrating()) {
            System.out.println("the phone vibrates for " + vibrator.getMilliseconds() + " ms");
            // Moves the main looper's clock ahead by the vibration's length, so tasks due within
            // it run before the next step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(vibrator.getMilliseconds()));
        }
    }
}
