/*
 * Turns split-install session updates into full-text download events. Each value is cast to a
 * session state and matched against the model's fulltextDownloadSessionId. Its status is then
 * mapped to a FilterFulltext value, or to Unit, and exactly one result is emitted per incoming
 * value.
 */
package com.sylerel.medical.app.ui.mainscreen

import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import com.sylerel.medical.app.utils.Log
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.FlowCollector

/**
 * Преобразует состояние сессии установки модуля в FilterFulltext.
 * Для чужих сессий и необрабатываемых статусов передаёт Unit.
 */
class MapCollector(
    // Коллектор, принимающий преобразованные значения
    private val collector: FlowCollector<Any?>,
    private val model: MainScreenViewModel
) : FlowCollector<Any?> {

    // Вызывается для каждого состояния сессии из исходного потока.
    override suspend fun emit(value: Any?) {

        // The cast throws for any other type, so the source flow must carry only session states.
        val state = value as SplitInstallSessionState

        Log.isLevelEnabled(3)

        val result: Any = if (state.sessionId() == model.fulltextDownloadSessionId) when (state.status()) {
            // Статусы загрузок
            SplitInstallSessionStatus.DOWNLOADING -> {
                val totalBytes = state.totalBytesToDownload().toDouble().roundToInt()
                val progress = state.bytesDownloaded().toDouble().roundToInt()
                // Downloading covers only the first half of the scale: 50 of 100 bytes gives 0.5 *
                // 0.5 = 0.25, and a zero total gives 0 instead of dividing by zero.
                val downloadProgress = if (totalBytes > 0) progress.toFloat() / totalBytes * 0.5f else 0f

                Log.isLevelEnabled(3)

                FilterFulltext.DownloadFeatureProgressDownload(downloadProgress)
            }

            SplitInstallSessionStatus.INSTALLED -> {
                Log.isLevelEnabled(3)
                // Hands off to the model's next step and emits Unit rather than a FilterFulltext
                // value.
                model.startInstallFulltext()
                Unit
            }

            // Сбой установки
            SplitInstallSessionStatus.FAILED -> {
                Log.isLevelEnabled(3)

                FilterFulltext.DownloadFeatureError(
                    model.getErrorMessageForErrorCode(
                        state.errorCode()
                    )
                )
            }

            // Отмена установки
            SplitInstallSessionStatus.CANCELED -> {
                Log.isLevelEnabled(3)
                FilterFulltext.DownloadFeatureError("Отменено пользователем")
            }

            SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION -> {
                FilterFulltext.RequiredInformation(state)
            }

            else -> Unit
        } else Unit

        // Unit is emitted for other sessions and unhandled statuses as well, so
        // FilterIsInstanceFlow is what removes them downstream.
        collector.emit(result)
    }
}
