package demo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * What the game script's bridge calls share: the main-thread handler they post to, and the game
 * screen.
 */
public class JSBridge {
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    public static Activity mMainActivity;
}
