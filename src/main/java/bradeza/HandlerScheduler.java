/*
 * Schedules RxJava work on an Android Handler's thread; workers and direct calls both wrap each
 * runnable in a HandlerTask posted to the one shared Handler.
 */
package bradeza;

import android.os.Handler;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends Scheduler {

    public final Handler handler;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public Worker createWorker() {
        return new HandlerWorker(handler);
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        if (run == null) throw new NullPointerException("run == null");
        if (unit == null) throw new NullPointerException("unit == null");

        run = RxJavaPlugins.onSchedule(run);

        HandlerTask task = new HandlerTask(handler, run);
        // toMillis truncates, so a delay under one millisecond is posted with a delay of 0.
        handler.postDelayed(task, unit.toMillis(delay));

        return task;
    }

}
