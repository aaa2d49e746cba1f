/*
 * Wraps a Handler-posted runnable as a Disposable; run sends any Throwable to
 * RxJavaPlugins.onError instead of the Handler's thread, and dispose drops the task from the
 * Handler's queue.
 */
package bradeza;

import android.os.Handler;

import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

public final class HandlerTask implements Runnable, Disposable {

    public final Handler handler;

    public final Runnable runnable;

    public volatile boolean disposed; // Tracked solely for isDisposed().

    public HandlerTask(Handler handler, Runnable runnable) {
        this.handler = handler;
        this.runnable = runnable;
    }

    @Override
    public void dispose() {
        disposed = true;
        // removeCallbacks only drops pending posts of this object; a run already underway carries
        // on.
        handler.removeCallbacks(this);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public void run() {
        try {
            runnable.run();
        } catch (Throwable t) {
            RxJavaPlugins.onError(t);
        }
    }
}
