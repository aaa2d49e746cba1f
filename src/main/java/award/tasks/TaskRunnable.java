package award.tasks;

import android.view.View;

import com.explorestack.iab.mraid.A_2;
import com.explorestack.iab.mraid.B_2;
import com.explorestack.iab.mraid.MraidAdView;
import com.explorestack.iab.mraid.h_2;
import com.explorestack.iab.mraid.i_2;
import com.explorestack.iab.mraid.j_2;
import com.iab.omid.library.vungle.walking.TreeWalker;
import com.sylerel.medical.app.ui.awardscreen.AwardScreen;
import com.unity3d.scar.adapter.v2000.scarads.ScarBannerAd;

import io.grpc.Metadata;
import io.grpc.Status;
import io.grpc.internal.P2;
import io.grpc.internal.P3;
import io.grpc.internal.b0_2;
import io.grpc.internal.e1_2;
import io.grpc.internal.e2;
import io.grpc.internal.g2;
import io.grpc.internal.i3;
import io.grpc.internal.n3;
import io.grpc.internal.p1_2;
import io.grpc.internal.p3;
import io.grpc.internal.t3;
import io.grpc.internal.v0_2;
import io.reactivex.android.MainThreadDisposable;

import java.util.concurrent.TimeUnit;

/**
 * One Runnable that dispatches on id to a fixed action against target; target must have the type
 * the chosen case casts to, or run throws ClassCastException.
 */
public final class TaskRunnable implements Runnable {
    public final Object target;
    public final int id;
    public TaskRunnable(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }
    /**
     * Ids 0 to 17 pick a case, and any other id falls through to the default branch.
     */
    @Override
    public final void run() {
        boolean isAdded;
        int i = 0;
        Object obj = this.target;
        switch (id) {
            case 0:
                TreeWalker.a((TreeWalker) obj).b();
                return;
            case 1:
                AwardScreen awardScreen = (AwardScreen) obj;
                isAdded = awardScreen.isAdded();
                // Dismissing a fragment that is not added would fail, and state loss is allowed so
                // this still works after the state is saved.
                if (isAdded) {
                    awardScreen.dismissAllowingStateLoss();
                }
                return;
            case 2:
                ((MainThreadDisposable) obj).onDispose();
                return;
            case 3:
                i_2 inner = (i_2) ((h_2) obj).d;
                MraidAdView mraidAdView = inner.h;
                MraidAdView.f(mraidAdView);
                return;
            case 4:
                MraidAdView adView = (MraidAdView) obj;
                MraidAdView.l(adView).a(MraidAdView.k(adView));
                // The optional value is passed on only when it is non-null, and the other values
                // are passed on unconditionally.
                if (MraidAdView.m(adView) != null) {
                    MraidAdView.l(adView).a(MraidAdView.m(adView));
                }
                MraidAdView.l(adView).a(MraidAdView.l(adView).f());
                MraidAdView.l(adView).a(MraidAdView.a(adView));
                MraidAdView.l(adView).b(MraidAdView.b(adView));
                // Runs after every value above has been passed to the same object.
                MraidAdView.l(adView).h();
                return;
            case 5:
                // c counts views still waiting for a nonzero size, and b runs once when c reaches
                // zero.
                B_2 viewBatch = (B_2) obj;
                View[] views = viewBatch.a;
                int length = views.length;
                while (i < length) {
                    View view = views[i];
                    // Views not laid out yet are checked again before their first draw
                    if (view.getHeight() <= 0 && view.getWidth() <= 0) {
                        view.getViewTreeObserver().addOnPreDrawListener(new A_2(this, view));
                    } else {
                        // Each view with a nonzero width or height lowers the count by one.
                        int remaining = viewBatch.c - 1;
                        viewBatch.c = remaining;
                        if (remaining == 0) {
                            j_2 callback = viewBatch.b;
                            // b is cleared after running, so a later drop to zero cannot run it a
                            // second time.
                            if (callback != null) {
                                callback.run();
                                viewBatch.b = null;
                            }
                        }
                    }
                    i++;
                }
                return;
            case 6:
                ((v0_2) obj).c.optimizeForDirectExecutor();
                return;
            case 7:
                p1_2 delegate = ((e2) obj).f;
                Status status = g2.p0;
                // The getClass call makes the step throw NullPointerException when delegate is
                // null, before any task is built.
                delegate.getClass();
                e1_2 task = new e1_2(delegate, status);
                delegate.l.execute(task);
                return;
            case 8:
                P2 rescheduler = (P2) obj;
                // If cancelled (f false) the pending handle is dropped and c is not run.
                if (!rescheduler.f) {
                    rescheduler.g = null;
                    return;
                }
                TimeUnit nanoseconds = TimeUnit.NANOSECONDS;
                // Time already elapsed is taken from the configured delay, e.g. e=100ms and 40ms
                // elapsed reschedules after 60ms.
                long lapsed = rescheduler.d.elapsed(nanoseconds);
                long delay = rescheduler.e;
                delay -= lapsed;
                if (delay > 0) {
                    b0_2 recheck = new b0_2(rescheduler, 6);
                    // Fired early, so the remaining time is scheduled and the handle kept for
                    // cancelling.
                    rescheduler.g = rescheduler.a.schedule(recheck, delay, nanoseconds);
                } else {
                    // The flag and handle are cleared before c runs, so state is already reset
                    // when c runs.
                    rescheduler.f = false;
                    rescheduler.g = null;
                    rescheduler.c.run();
                }
                return;
            case 9:
                p3 stream = (p3) obj;
                boolean closed = stream.z;
                // onReady is skipped once the stream is closed.
                if (!closed) {
                    stream.u.onReady();
                }
                return;
            case 10:
                i3 entry = (i3) obj;
                p3 owner = entry.c.b;
                n3 state = entry.b;
                Metadata.Key key = p3.A;
                owner.e(state);
                return;
            case 11:
                ((t3) obj).refresh();
                return;
            case 12:
                P3 handshake = (P3) obj;
                Status cancelled = Status.CANCELLED;
                // A handshake that outlasts its timeout shuts the transport down at once with
                // CANCELLED.
                Status statusWithDescription = cancelled.withDescription("Handshake timeout exceeded");
                handshake.a.shutdownNow(statusWithDescription);
                return;
            case 13:
                ((io.reactivex.internal.operators.completable.i_2) obj).c.onComplete();
                return;
            case 14:
                ((ScarBannerAd) obj).loadAd(null);
                return;
            case 15:
                ((com.unity3d.scar.adapter.v2100.scarads.ScarBannerAd) obj).loadAd(null);
                return;
            case 16:
                ((com.unity3d.scar.adapter.v2300.scarads.ScarBannerAd) obj).loadAd(null);
                return;
            case 17:
                com.iab.omid.library.appodeal.walking.TreeWalker.a((com.iab.omid.library.appodeal.walking.TreeWalker) obj).b();
                return;
            default:
                com.iab.omid.library.unity3d.walking.TreeWalker.a((com.iab.omid.library.unity3d.walking.TreeWalker) obj).b();
                return;
        }
    }
}
