/*
 * Holds one shared scheduler that runs work on the main Looper.
 */
package bradeza;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThreadHolder {

    public static final HandlerScheduler INSTANCE = new HandlerScheduler(new Handler(Looper.getMainLooper()));

}
