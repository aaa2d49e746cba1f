package accountheader;

import android.view.Display;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.mikepenz.materialdrawer.widget.MiniDrawerSliderView;

import io.bidmachine.BidMachine;
import io.bidmachine.ads.networks.adaptiverendering.i_2;
import io.bidmachine.media3.common.AudioAttributes;
import io.bidmachine.media3.common.DeviceInfo;
import io.bidmachine.media3.common.FlagSet;
import io.bidmachine.media3.common.Metadata;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.SimpleBasePlayer;
import io.bidmachine.media3.common.TrackSelectionParameters;
import io.bidmachine.media3.common.Tracks;
import io.bidmachine.media3.common.VideoSize;
import io.bidmachine.media3.common.text.CueGroup;
import io.bidmachine.media3.common.util.Consumer;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.datasource.cache.CacheWriter;
import io.bidmachine.media3.decoder.DecoderOutputBuffer;
import io.bidmachine.media3.exoplayer.analytics.PlayerId;
import io.bidmachine.media3.exoplayer.drm.DefaultDrmSession;
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener;
import io.bidmachine.media3.exoplayer.offline.DownloadManager;
import io.bidmachine.media3.exoplayer.offline.ProgressiveDownloader;
import io.bidmachine.media3.exoplayer.scheduler.RequirementsWatcher;
import io.bidmachine.media3.exoplayer.source.ProgressiveMediaExtractor;
import io.bidmachine.media3.exoplayer.source.ProgressiveMediaSource;
import io.bidmachine.media3.exoplayer.t_2;
import io.bidmachine.media3.exoplayer.trackselection.ExoTrackSelection;
import io.bidmachine.media3.exoplayer.trackselection.RandomTrackSelection;
import io.bidmachine.media3.exoplayer.trackselection.TrackSelectionUtil;
import io.bidmachine.media3.exoplayer.video.VideoFrameReleaseHelper;
import io.bidmachine.media3.exoplayer.video.VideoFrameReleaseHelper$DisplayHelper$Listener;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.nativead.view.VideoPlayerActivity;
import io.bidmachine.protobuf.rendering.Rendering;
import io.bidmachine.utils.lazy.LazyValue;
import io.sentry.Hub;
import io.sentry.IScope;
import io.sentry.ITransaction;
import io.sentry.PropagationContext;
import io.sentry.ScopeCallback;
import io.sentry.android.core.InternalSentrySdk;
import io.sentry.android.replay.capture.BufferCaptureStrategy;
import io.sentry.android.replay.capture.SessionCaptureStrategy;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import opennlp.tools.dictionary.Dictionary;
import opennlp.tools.dictionary.serializer.Entry;
import opennlp.tools.dictionary.serializer.EntryInserter;

/**
 * Single class implementing many callback interfaces. Each instance holds one target and a kind
 * number, and only the interface method matching the kind used at construction may be called,
 * because every method casts target to its own type.
 */
public final class MultiDispatchListener implements OnApplyWindowInsetsListener, EntryInserter, LazyValue, ListenerSet.Event, ListenerSet.IterationFinishedEvent, Consumer, RequirementsWatcher.Listener, CacheWriter.ProgressListener, ProgressiveMediaExtractor.Factory, TrackSelectionUtil.AdaptiveTrackSelectionFactory, VideoFrameReleaseHelper$DisplayHelper$Listener, DecoderOutputBuffer.Owner, ScopeCallback {
    public final int kind;
    public final Object target;

    /**
     * Kind must match the type of obj, or the first cast in the called method throws
     * ClassCastException.
     */
    public MultiDispatchListener(Object obj, int kind){
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public void accept(Object obj){
        DefaultDrmSession.a((Exception) this.target, (DrmSessionEventListener.EventDispatcher) obj);
    }

    @Override
    public ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition){
        return RandomTrackSelection.Factory.a((RandomTrackSelection.Factory) this.target, definition);
    }

    @Override
    public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId){
        return ProgressiveMediaSource.Factory.a((ExtractorsFactory) this.target, playerId);
    }

    @Override
    public Object get() {
        // Kind 2 expects a Boolean target. Kinds 3 to 5 use the three rendering enum types in that
        // order, kind 6 uses the displays type, and any other kind is taken as
        // VideoPlayerActivity.
        int kind = this.kind;

        // The nested conditionals are checked outward in, from kind 3 to kind 6, before the final
        // fallback.
        if (kind != 2) {
            return kind != 3 ? kind != 4 ? kind != 5 ? kind != 6 ? VideoPlayerActivity.a((VideoPlayerActivity) this.target) : io.bidmachine.displays.c_2.a_2.a((io.bidmachine.displays.c_2.a_2) this.target) : i_2.d((Rendering.Phase.Event.Task.TaskName) this.target) : i_2.c((Rendering.Phase.ViewComponent.ViewComponentType) this.target) : i_2.j((Rendering.Phase.Event.EventName) this.target);
        }else{
            return BidMachine.g((Boolean) this.target);
        }
    }

    @Override
    public void insert(Entry entry) {
        Dictionary.a((Dictionary) this.target, entry);
    }

    @Override
    public void invoke(Object obj) {
        // The first switch covers kinds 9 to 15. Any other kind falls through to the second
        // switch.
        switch (this.kind) {
            case 9:
                t_2.k((TrackSelectionParameters) this.target, (Player.Listener) obj);
                return;
            case 10:
                t_2.m((AudioAttributes) this.target, (Player.Listener) obj);
                return;
            case 11:
                t_2.b.d((DeviceInfo)this.target, (Player.Listener) obj);
                return;
            case 12:
                t_2.b.c((CueGroup) this.target, (Player.Listener) obj);
                return;
            case 13:
                t_2.b.h((t_2.b) this.target, (Player.Listener) obj);
                return;
            case 14:
                t_2.b.f((Metadata)  this.target, (Player.Listener) obj);
                return;
            case 15:
                t_2.b.e((VideoSize) this.target, (Player.Listener) obj);
                return;
            default:
                break;
        }
        // Kind 7 expects a Tracks target. Every remaining kind expects a List, so an unlisted kind
        // with a different target throws here.
        switch (this.kind) {
            case 7:
                SimpleBasePlayer.D((Tracks) this.target, (Player.Listener) obj);
                return;
            default:
                // Reached for any kind not handled above, so the target must be a List.
                t_2.b.g((List) this.target, (Player.Listener) obj);
                return;
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return MiniDrawerSliderView.a((MiniDrawerSliderView) this.target, view, insets);
    }

    @Override
    public void onDefaultDisplayChanged(Display defaultDisplay) {
        VideoFrameReleaseHelper.a((VideoFrameReleaseHelper) this.target, defaultDisplay);
    }

    @Override
    public void onProgress(long requestLength, long bytesCached, long newBytesCached) {
        ProgressiveDownloader.a((ProgressiveDownloader) this.target, requestLength, bytesCached, newBytesCached);
    }

    @Override
    public void onRequirementsStateChanged(RequirementsWatcher requirementsWatcher, int notMetRequirements) {
        DownloadManager.b((DownloadManager) this.target, requirementsWatcher, notMetRequirements);
    }

    @Override
    public void releaseOutputBuffer(DecoderOutputBuffer decoderOutputBuffer) {
        ((io.bidmachine.media3.extractor.text.cea.b) this.target).releaseOutputBuffer((io.bidmachine.media3.extractor.text.cea.b.b_2) decoderOutputBuffer);
    }

    @Override
    public void run(IScope iScope){
        // Kinds 25 to 28 each have their own target type, and every other kind must hold a
        // SessionCaptureStrategy.
        switch (this.kind) {
            case 25:
                Hub.c(iScope, (PropagationContext) this.target);
                return;
            case 26:
                Hub.b((ITransaction) this.target, iScope);
                return;
            case 27:
                // The target is shared through an AtomicReference, which lets the scope callback
                // hand a value back to its caller.
                InternalSentrySdk.c((AtomicReference) this.target, iScope);
                return;
            case 28:
                BufferCaptureStrategy.b((BufferCaptureStrategy) this.target, iScope);
                return;
            default:
                SessionCaptureStrategy.c((SessionCaptureStrategy) this.target, iScope);
                return;
        }
    }

    @Override
    public void invoke(Object obj, FlagSet flagSet) {
        // Two-argument form of the listener event, used when the dispatch also passes the current
        // flag set.
        SimpleBasePlayer.J((SimpleBasePlayer) this.target, (Player.Listener) obj, flagSet);
    }
}
