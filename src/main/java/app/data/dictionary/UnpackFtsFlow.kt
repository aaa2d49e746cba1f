package app.data.dictionary

import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.databases.BUFFER_SIZE_FOR_UNPACK
import com.sylerel.medical.app.data.databases.Progress
import com.sylerel.medical.app.data.databases.RefContentDBHelper
import com.sylerel.medical.app.utils.ExceptionUtils
import com.sylerel.medical.app.utils.FeaturesUtils
import com.sylerel.medical.app.utils.Log
import com.sylerel.medical.app.utils.compress.CompressHelper
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Copies the fts raw resource into the database folder and reports progress as a flow.
 */
class UnpackFtsFlow(private val dbOpenHelper: RefContentDBHelper) {

    operator fun invoke(): Flow<Progress> = flow {
        // Progress is reported as a percentage out of a fixed total of 100, not as a byte count,
        // so only 0 and 100 are ever emitted for the copy itself.
        var totalLength: Long = 100
        var percentDone = 0

        try {
            // The app context is reset before use so resource lookups below go through a fresh
            // context.
            MyApplication.resetAppAndContext()
            val appContext = MyApplication.appContext
            // The fts raw resource is looked up in the package named by the feature module, not in
            // the app's own package.
            val ftsRawResId = appContext.resources.getIdentifier(
                "fts", "raw", FeaturesUtils.getFtsModulePackage()
            )
            Log.i("UNZIP", "Unzipping starting...")

            val inputStream = appContext.resources
                .openRawResource(ftsRawResId)
            val dstFilePath = File(dbOpenHelper.DB_PATH, dbOpenHelper.FTS_NAME)
            val ostream = try {
                FileOutputStream(dstFilePath.absolutePath)
            } catch (e: Exception) {
                // The raw resource is already open, so it is closed before the error goes on.
                inputStream.close()
                throw e
            }

            try {
                emit(Progress(percentDone.toLong(), totalLength))
                CompressHelper.readRawResourceToOutputStream(inputStream, ostream, BUFFER_SIZE_FOR_UNPACK)
                percentDone = 100
                emit(Progress(percentDone.toLong(), totalLength))
            } catch (e: Throwable) {
                // A failed copy is logged, the partial file is deleted and the error is rethrown to
                // the catch below, which reports it.
                Log.e("UNZIP", e, ErrorMessageSupplier.installFtsCopyFailure)
                try {
                    dstFilePath.delete()
                } catch (ex: Exception) {
                    Log.e("UNZIP", ex, ErrorMessageSupplier.installFtsCopyDeleteFailure)
                }
                throw e
            } finally {
                Log.i("UNZIP", "Unzipping finished!")
                // Flush and close run even after a failed copy; the output stream is closed before
                // the input stream.
                ostream.flush()
                ostream.close()
                inputStream.close()
            }
            Log.i("UNZIP", "Unzipped")
            // 3 is the debug log level
            if (Log.isLevelEnabled(3)) {
                Log.d(
                    dbOpenHelper.TAG, "checked dstFilePath: " + dbOpenHelper.DB_PATH + "/" +
                        dbOpenHelper.FTS_NAME + " files: " + dbOpenHelper.getAllFileNames(
                        dbOpenHelper.DB_PATH
                    )
                )
            }

            emit(Progress(100, totalLength, isFinished = true))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(dbOpenHelper.TAG, e, ErrorMessageSupplier.installOrUpgradeFtsError)
            // Failures, such as a missing resource, an unopenable output file or a failed copy,
            // end here with total -1 and isFinished set, so collectors can tell failure from
            // success.
            emit(Progress(0, -1, isFinished = true, errorMessage = ExceptionUtils.getMessage(e)))
        }
    }
}
