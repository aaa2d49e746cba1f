package app.data.dictionary

import android.media.MediaFormat
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.gorisse.thomas.lifecycle.lifecycleScope
import com.sylerel.medical.app.data.databases.RefContentDBHelper
import com.sylerel.medical.app.events.EventBus
import com.sylerel.medical.app.events.EventClickUrl
import com.sylerel.medical.app.events.EventLaunchFromLink
import com.sylerel.medical.app.ui.detailscreen.BaseDetailActivity_V2
import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import com.sylerel.medical.app.ui.detailscreen.DetailFragment
import com.sylerel.medical.app.ui.detailscreen.DetailViewModel
import com.sylerel.medical.app.ui.detailscreen.LinkInfo
import com.sylerel.medical.app.ui.detailscreen.MainImmediateLauncher
import com.sylerel.medical.app.ui.detailscreen.PreviewLinkModalBottomSheet
import com.sylerel.medical.app.ui.detailscreen.ShowAdsDelayJob
import com.sylerel.medical.app.ui.detailscreen.ShowToastOnMainAction
import com.sylerel.medical.app.ui.features.qa_service.data.FeedbackState
import com.sylerel.medical.app.ui.features.qa_service.ui.QAFragmentAddQuestion
import com.sylerel.medical.app.ui.galleryscreen.GalleryActivity
import com.sylerel.medical.app.ui.galleryscreen.ShowAdsWorker
import com.sylerel.medical.app.ui.mainscreen.widgets.PostRefreshWatchLaterEvent
import com.sylerel.medical.app.utils.Log
import io.sentry.SentryLevel
import io.sentry.android.replay.ReplayCache
import io.sentry.android.replay.capture.BaseCaptureStrategy
import io.sentry.android.replay.video.SimpleVideoEncoder
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch
import okio.internal.ResourceFileSystem
import org.bidon.applovin.impl.ApplovinBannerImpl
import org.bidon.applovin.impl.`ApplovinBannerImpl$listener$2$1`
import org.bidon.applovin.impl.ApplovinInterstitialImpl
import org.bidon.applovin.impl.`ApplovinInterstitialImpl$listener$2$1`
import org.bidon.applovin.impl.ApplovinRewardedImpl
import org.bidon.applovin.impl.`ApplovinRewardedImpl$listener$2$1`

// Several no-argument lambdas in one class; kind selects the body that runs.
class ExceptionLogMessage(val target: Any?, val kind: Int) :
    Lambda<Any?>(0),
    Function0<Any?> {
    /**
     * Each branch casts target to its own type, so a kind paired with the wrong target throws
     * ClassCastException. Any kind above 20 runs the last branch.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val target = target as RefContentDBHelper
                // This only builds log text. Nothing is closed here.
                return "openFTS - name:" +
                    target.FTS_NAME +
                    ",  m_fts?.close() failed"
            }
            1 -> {
                return "query uri" + target
            }
            2 -> {
                // Resuming a continuation twice throws. isActive is false once it has been resumed
                // or cancelled, so a repeated call resumes nothing.
                val target = target as CancellableContinuation<Unit>
                val isLevelEnabled: Boolean = Log.isLevelEnabled(3)
                if (isLevelEnabled) {
                    target.isActive
                }
                if (target.isActive) {
                    target.resumeWith(Result.success(Unit))
                }
                return Unit
            }
            3 -> {
                val target = target as ResourceFileSystem
                return target.toClasspathRoots(target.classLoader)
            }
            4 -> {
                val target = target as EventClickUrl
                // A sticky post stays with the bus, so subscribers that register after this call
                // still receive the link event.
                val instance = EventBus.getInstance()
                instance.postSticky(
                    EventLaunchFromLink(
                        target.type,
                        target.url,
                    ),
                )
                return Unit
            }
            5 -> {
                val target = target as BaseDetailActivity_V2
                // The job runs in the activity's lifecycle scope, so it is cancelled when the
                // activity is destroyed.
                target.lifecycleScope.launch(block = MainImmediateLauncher(2, null))
                return Unit
            }
            6 -> {
                val target = target as DetailActivity
                // launchWhenResumed suspends the block while the activity is below RESUMED, so the
                // ad delay does not advance in the background.
                target.lifecycleScope.launchWhenResumed(ShowAdsDelayJob(target, null))
                return Unit
            }
            7 -> {
                val target = target as DetailFragment
                // The model is scoped to the activity, so fragments of the same activity share one
                // DetailViewModel. requireActivity throws if the fragment is detached.
                val requireActivity = target.requireActivity()
                return ViewModelProvider(requireActivity).get(
                    DetailViewModel::class.java,
                )
            }
            8 -> {
                val target = target as PreviewLinkModalBottomSheet
                target.lifecycleScope.launch(block = ShowToastOnMainAction(2, null))
                return Unit
            }
            9 -> {
                val target = target as FeedbackState
                return "renderFeedback state: " + target + "}"
            }
            10 -> {
                val target = target as QAFragmentAddQuestion
                target.binding.thumbUp.isEnabled = true
                target.binding.thumbDown.isEnabled = true
                return Unit
            }
            11 -> {
                val target = target as GalleryActivity
                target.lifecycleScope.launchWhenResumed(ShowAdsWorker(target, null))
                return Unit
            }
            12 -> {
                val target = target as LinkInfo
                val instance = EventBus.getInstance()
                instance.postSticky(
                    EventLaunchFromLink(
                        target.type,
                        target.externalUrl,
                    ),
                )
                return Unit
            }
            13 -> {
                val target = target as View
                // The block runs in the scope the view's lifecycle owner provides, and waits until
                // that owner is resumed.
                target.lifecycleScope.launchWhenResumed(PostRefreshWatchLaterEvent(2, null))
                return Unit
            }
            14 -> {
                val target = target as Throwable?
                val errorMessage = target?.message ?: "unknown error"
                return "exception crashlyticsRecordException " + errorMessage + "}"
            }
            15 -> {
                val target = target as ReplayCache
                var file: File? = null
                // With no cache directory, no file is created and null is returned.
                if (target.replayCacheDir != null) {
                    val replayCacheDir = target.replayCacheDir
                    file = File(
                        replayCacheDir,
                        ".ongoing_segment",
                    )
                    // The file is created only if it is absent, so an existing segment file keeps
                    // its content.
                    if (!file.exists()) {
                        file.createNewFile()
                    }
                }
                return file
            }
            16 -> {
                val target = target as BaseCaptureStrategy
                return target.cache
            }
            17 -> {
                val target = target as ScheduledExecutorService?
                return target ?: Executors.newSingleThreadScheduledExecutor(
                    io.sentry.j_2(3),
                )
            }
            18 -> {
                val target = target as SimpleVideoEncoder
                // A bitrate outside the codec's range is clamped. For example, with a range of
                // 1000..5000, a requested 8000 becomes 5000.
                val bitRate = target.muxerConfig.bitRate
                var actualBitrate = bitRate
                try {
                    val capabilities =
                        target.mediaCodec.codecInfo
                            .getCapabilitiesForType(target.muxerConfig.mimeType)
                            .videoCapabilities
                    if (!capabilities.bitrateRange.contains(bitRate)) {
                        target.options.logger.log(
                            SentryLevel.DEBUG,
                            "Encoder doesn't support the provided bitRate: " + bitRate +
                                ", the value will be clamped to the closest one",
                        )
                        actualBitrate = capabilities.bitrateRange.clamp(
                            bitRate,
                        )
                    }
                } catch (e: Throwable) {
                    // If codec info cannot be read, the configured bitrate is used unclamped.
                    target.options.logger.log(SentryLevel.DEBUG, "Could not retrieve MediaCodec info", e)
                }
                val mediaFormat =
                    MediaFormat.createVideoFormat(
                        target.muxerConfig.mimeType,
                        target.muxerConfig.recordingWidth,
                        target.muxerConfig.recordingHeight,
                    )
                mediaFormat.setInteger(
                    "color-format",
                    2130708361,
                )
                mediaFormat.setInteger("bitrate", actualBitrate)
                mediaFormat.setFloat(
                    "frame-rate",
                    target.muxerConfig.frameRate.toFloat(),
                )
                // A negative interval asks the encoder for no key frames after the first one.
                mediaFormat.setInteger(
                    "i-frame-interval",
                    -1,
                )
                return mediaFormat
            }
            19 -> {
                val target = target as ApplovinBannerImpl
                // Each listener is built around the ad object passed in as target.
                return `ApplovinBannerImpl$listener$2$1`(target)
            }
            20 -> {
                val target = target as ApplovinInterstitialImpl
                return `ApplovinInterstitialImpl$listener$2$1`(target)
            }
            else -> {
                // kind 21 and every other unmatched kind land here.
                val target = target as ApplovinRewardedImpl
                return `ApplovinRewardedImpl$listener$2$1`(target)
            }
        }
    }
}
