// Stand-in for the LayaAir engine, which is not here: no game script runs. Each script call the
// app sends is printed, to standard output and the log, so that a run shows what the script gets.
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {
    public static void RunJS(String script) {
        System.out.println("RunJS: " + script);
        Log.i("ConchJNI", script);
    }
}
