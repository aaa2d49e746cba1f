// Stand-in for Play Feature Delivery's SplitInstallManagerFactory (see SplitInstallManager): the
// manager it creates records the installed modules and languages in the app's shared preferences
// and reports each request's states (pending, downloading, installed) to the listeners.
package com.google.android.play.core.splitinstall;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class SplitInstallManagerFactory {
    private static LocalSplitInstallManager instance;

    public static synchronized SplitInstallManager create(Context context) {
        if (instance == null) instance = new LocalSplitInstallManager(context.getApplicationContext());
        return instance;
    }

    private static final class LocalSplitInstallManager implements SplitInstallManager {
        private final SharedPreferences prefs;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final List<SplitInstallStateUpdatedListener> listeners = new ArrayList<>();
        private int lastSessionId;
        private static final long STATE_DELAY_MS = 100;

        LocalSplitInstallManager(Context context) {
            prefs = context.getSharedPreferences("split_install", Context.MODE_PRIVATE);
        }

        @Override
        public Set<String> getInstalledModules() {
            return new HashSet<>(prefs.getStringSet("modules", new HashSet<>()));
        }

        @Override
        public Set<String> getInstalledLanguages() {
            return new HashSet<>(prefs.getStringSet("languages", new HashSet<>()));
        }

        @Override
        public Task<Integer> startInstall(SplitInstallRequest request) {
            int sessionId = ++lastSessionId;
            List<String> languages = new ArrayList<>();
            for (Locale locale : request.getLanguages()) languages.add(locale.getLanguage());
            List<String> modules = request.getModuleNames();
            // Progress counts requested modules and languages rather than bytes: two modules and
            // one language give a total of 3, reported as 1 of 3 while downloading.
            long total = modules.size() + languages.size();
            report(new SplitInstallSessionState(sessionId, SplitInstallSessionStatus.PENDING, 0, 0, total, modules, languages));
            report(new SplitInstallSessionState(sessionId, SplitInstallSessionStatus.DOWNLOADING, 0, total / 2, total, modules, languages));
            // Posted before the INSTALLED report with the same delay, so the handler runs it first
            // and getInstalledModules already lists the modules when listeners hear INSTALLED; the
            // DOWNLOADED and INSTALLING states that Play reports are skipped.
            handler.postDelayed(() -> {
                Set<String> installedModules = getInstalledModules();
                installedModules.addAll(modules);
                Set<String> installedLanguages = getInstalledLanguages();
                installedLanguages.addAll(languages);
                prefs.edit().putStringSet("modules", installedModules).putStringSet("languages", installedLanguages).apply();
            }, STATE_DELAY_MS);
            report(new SplitInstallSessionState(sessionId, SplitInstallSessionStatus.INSTALLED, SplitInstallErrorCode.NO_ERROR, total, total, modules, languages));
            return Tasks.forResult(sessionId);
        }

        // The states come a moment after startInstall returns, as from the Play Store, so the caller
        // has its session id (delivered through the task) before the first state arrives.
        private void report(SplitInstallSessionState state) {
            handler.postDelayed(() -> {
                for (SplitInstallStateUpdatedListener listener : new ArrayList<>(listeners)) listener.onStateUpdate(state);
            }, STATE_DELAY_MS);
        }

        @Override
        public void registerListener(SplitInstallStateUpdatedListener listener) {
            listeners.add(listener);
        }

        @Override
        public void unregisterListener(SplitInstallStateUpdatedListener listener) {
            listeners.remove(listener);
        }

        @Override
        public boolean startConfirmationDialogForResult(SplitInstallSessionState state, Activity activity, int requestCode) {
            return false;
        }
    }
}
