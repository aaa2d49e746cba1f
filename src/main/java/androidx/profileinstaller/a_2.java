package androidx.profileinstaller;

import android.util.Pair;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.util.ListenerSet;
import com.sylerel.medical.app.ui.common.NotificationPermissionHelper;

import io.bidmachine.media3.exoplayer.MediaSourceList;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Runnable that forwards a target, an int and an extra object to one of several callbacks, selected by kind.
 */
public final class a_2 implements Runnable {

    public final int kind;

    public final int i;

    public final Object target;

    public final Object obj;

    /**
     * Fields are final, so one instance always runs the same callback with the same arguments.
     */
    public a_2(Object target, int i, Object obj, int kind) {
        this.kind = kind;
        this.target = target;
        this.i = i;
        this.obj = obj;
    }

    /**
     * Same fields as the other constructor with the int and object arguments swapped, so either
     * call order builds an identical task.
     */
    public a_2(Object target, Object obj, int i, int kind) {
        this.kind = kind;
        this.target = target;
        this.obj = obj;
        this.i = i;
    }

    @Override
    public final void run() {
        // Each kind expects a specific runtime type in target and obj; a mismatched pairing fails
        // with ClassCastException only when run is called.
        switch (this.kind) {
            case 7: {
                MediaSourceList.a_2 listener = (MediaSourceList.a_2) this.target;
                Pair pair = (Pair) this.obj;
                MediaSourceList.a_2.g(listener, pair, this.i);
                return;
            }

            // Kinds 6 and 4 have the same shape but cast obj to different Event types, so they are
            // not interchangeable.
            case 6: {
                io.bidmachine.media3.common.util.ListenerSet.a((CopyOnWriteArraySet) this.target, this.i, (io.bidmachine.media3.common.util.ListenerSet.Event) this.obj);
                return;
            }

            case 5: {
                NotificationPermissionHelper.handleDialogResult((AppCompatActivity) this.target, (AlertDialog) this.obj, this.i);
                return;
            }

            case 4: {
                ListenerSet.a((CopyOnWriteArraySet) this.target, this.i, (ListenerSet.Event) this.obj);
                return;
            }

            case 3: {
                DrmSessionEventListener.EventDispatcher.d((DrmSessionEventListener.EventDispatcher) this.target, (DrmSessionEventListener) this.obj, this.i);
                return;
            }

            case 2: {
                MaxAdPlacer.b((MaxAdPlacer) this.target, this.i, (Collection) this.obj);
                return;
            }

            case 1: {
                ProfileInstaller.b((ProfileInstaller.DiagnosticsCallback) this.target, this.i, this.obj);
                return;
            }

            case 0: {
                DeviceProfileWriter.a((DeviceProfileWriter) this.target, this.i, this.obj);
                return;
            }

            // Any kind outside 0 through 7 lands here and casts target to the bidmachine media3
            // dispatcher.
            default: {
                io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener.EventDispatcher.f((io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener.EventDispatcher) this.target, (io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener) this.obj, this.i);
                return;
            }
        }
    }
}
