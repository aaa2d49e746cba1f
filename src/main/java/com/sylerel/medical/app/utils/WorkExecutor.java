/*
 * A single shared instance, created lazily, runs general tasks on a fixed pool with one thread per
 * CPU core. Disk tasks go to one serial thread, and UI work is posted to the main looper. The
 * constructor registers a JVM shutdown hook that stops both executors.
 */
package com.sylerel.medical.app.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WorkExecutor implements Executor {

    @NonNull
    private final ExecutorService diskIO = Executors.newSingleThreadExecutor();
    private final ThreadPoolExecutor pool;
    private static final String TAG = WorkExecutor.class.getName();

    private WorkExecutor() {
        final int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
        final int KEEP_ALIVE_TIME = 1;
        final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;
        final BlockingQueue<Runnable> taskQueue =
                new LinkedBlockingQueue<>();
        // Core and maximum sizes are equal and the queue is unbounded. Extra tasks therefore wait
        // in the queue instead of adding threads, and the one-second keep-alive affects no thread.
        pool = new ThreadPoolExecutor(NUMBER_OF_CORES, NUMBER_OF_CORES, KEEP_ALIVE_TIME, KEEP_ALIVE_TIME_UNIT, taskQueue);
        Runtime
                .getRuntime()
                .addShutdownHook(new Thread(() -> shutdownAndAwaitTermination()));
    }

    /**
     * volatile is needed for the double-checked locking in getInstance, so that other threads see
     * a fully constructed instance.
     */
    private static volatile WorkExecutor workExecutor = null;

    private static String getTerminationMessage() {
        return "Pool did not terminate";
    }

    public static WorkExecutor getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two racing
        // threads from each building one.
        if (workExecutor == null)
            synchronized (WorkExecutor.class) {
                if (workExecutor == null)
                    workExecutor = new WorkExecutor();
            }
        return workExecutor;
    }

    private void shutdownAndAwaitTermination() {
        pool.shutdown(); // Disable new tasks from being submitted
        // Disk tasks are cut off at once: queued ones are dropped and running ones interrupted.
        // The pool, by contrast, gets up to two 60-second waits.
        diskIO.shutdownNow();
        try {
            // Wait a while for existing tasks to terminate
            if (!pool.awaitTermination(60, TimeUnit.SECONDS)) {
                pool.shutdownNow(); // Cancel currently executing tasks
                // Wait a while for tasks to respond to being cancelled
                if (!pool.awaitTermination(60, TimeUnit.SECONDS))
                    Log.d(TAG, () -> getTerminationMessage());
            }
        } catch (InterruptedException ie) {
            // Cancel again if the current thread was interrupted while waiting
            pool.shutdownNow();
        }
    }

    @Override
    public void execute(@NonNull Runnable command) {
        pool.execute(command);
    }

    public void executeIO(@NonNull Runnable command) {
        diskIO.execute(command);
    }

    public void runOnUiThread(@NonNull Runnable runnable) {
        // A new main-looper Handler is made per call. The runnable always runs later, even when
        // called from the main thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
