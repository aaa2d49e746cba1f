/*
 * Runs a content-provider query on a background thread through the androidx Loader lifecycle and
 * delivers the result as an InMemoryCursorWrapper. loadInBackground creates a CancellationSignal
 * under the loader's lock and queries through ContentResolverCompat, then clears the signal.
 * cancelLoadInBackground fires that signal under the same lock. deliverResult caches the latest
 * cursor in mCursor and closes the cursor it replaces, while onReset and onCanceled close cursors
 * no client will use. An IllegalStateException from the query leads to one retry, and any other
 * failure gives a null result.
 */
package com.sylerel.medical.app.data.databases

import android.content.Context
import android.net.Uri

import androidx.core.content.ContentResolverCompat
import androidx.core.os.CancellationSignal
import androidx.core.os.OperationCanceledException
import androidx.loader.content.AsyncTaskLoader

import app.data.dictionary.ErrorMessageSupplier

import com.sylerel.medical.app.utils.ExceptionUtils
import com.sylerel.medical.app.utils.Log

import java.io.FileDescriptor
import java.io.PrintWriter

class InMemoryCursorLoader : AsyncTaskLoader<InMemoryCursorWrapper> {
    private var projection: Array<String>?
    private var selection: String?
    private var selectionArgs: Array<String>?
    private var sortOrder: String?
    private var mUri: Uri
    /**
     * Last delivered cursor. deliverResult replaces it, onReset closes and clears it, and
     * onStartLoading hands it back to clients.
     */
    private var mCursor: InMemoryCursorWrapper? = null
    var isFulltextSearch: Boolean = false

    var inCategoriesView: Boolean = false

    var isGridView: Boolean = false

    fun getUri(): Uri {
        return mUri
    }

    /**
     * A new URI is only used by the next load and does not start one itself.
     */
    fun setUri(uri: Uri) {
        mUri = uri
    }

    /**
     * Set only while loadInBackground runs and guarded by synchronized(this), so
     * cancelLoadInBackground can reach the query that is running.
     */
    private var mCancellationSignal: CancellationSignal? = null


    constructor(
        context: Context, uri: Uri, projection: Array<String>?, selection: String?,
        selectionArgs: Array<String>?, sortOrder: String?
    ) : super(context) {
        mUri = uri
        this.projection = projection
        this.selection = selection
        this.selectionArgs = selectionArgs
        this.sortOrder = sortOrder
    }


    private fun executeQuery(
        context: Context,
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?,
        cancelSignal: CancellationSignal
    ): InMemoryCursorWrapper {
        Log.isLevelEnabled(3)
        val cursor = ContentResolverCompat.query(
            context.contentResolver,
            uri, projection,
            selection, selectionArgs,
            sortOrder, cancelSignal
        )
        // use closes the provider cursor as soon as the InMemoryCursorWrapper constructor returns,
        // and also when that constructor throws.
        cursor.use { return InMemoryCursorWrapper(it, cancelSignal) }
    }

    /**
     * Only an IllegalStateException gets a second attempt; any other throwable is logged and gives
     * null.
     */
    private fun handleException(e: Throwable): InMemoryCursorWrapper? {
        Log.e(TAG, e, ErrorMessageSupplier.handleExceptionError)
        if (e is IllegalStateException) {
            // Retry the query once
            return retryQuery()
        } else {
            return null
        }
    }

    /**
     * Reuses the signal of the current load, so it must be called from inside loadInBackground
     * while mCancellationSignal is still set. A second failure is logged, reported to crash
     * reporting and gives null.
     */
    private fun retryQuery(): InMemoryCursorWrapper? {
        Log.isLevelEnabled(3)
        try {
            return executeQuery(
                context,
                mUri, projection, selection, selectionArgs, sortOrder, mCancellationSignal!!
            )
        } catch (e: Exception) {
            Log.e(TAG, e, ErrorMessageSupplier.retryQueryFailure)
            ExceptionUtils.crashlyticsRecordException(
                e,
                "InMemoryCursorLoader.loadInBackground()"
            )
            return null
        }
    }

    /**
     * This runs on another thread while the query is in progress, and the lock stops the signal
     * from being read while it is being created or cleared.
     */
    override fun cancelLoadInBackground() {
        super.cancelLoadInBackground()
        synchronized(this) {
            if (mCancellationSignal != null) {
                mCancellationSignal!!.cancel()
            }
        }
    }

    /**
     * Adds the query parameters and the cached cursor to the base loader's debug dump.
     */
    @Deprecated("")
    override fun dump(prefix: String, fd: FileDescriptor, writer: PrintWriter, args: Array<String>) {
        super.dump(prefix, fd, writer, args)
        writer.print(prefix)
        writer.print("mUri=")
        writer.println(mUri)
        writer.print(prefix)
        writer.print("mProjection=")
        writer.println(projection.contentToString())
        writer.print(prefix)
        writer.print("mSelection=")
        writer.println(selection)
        writer.print(prefix)
        writer.print("mSelectionArgs=")
        writer.println(selectionArgs.contentToString())
        writer.print(prefix)
        writer.print("mSortOrder=")
        writer.println(sortOrder)
        writer.print(prefix)
        writer.print("mCursor=")
        writer.println(mCursor)
    }

    /**
     * Stops any load first, then closes the held cursor so that no open cursor outlives a reset
     * loader.
     */
    override fun onReset() {
        super.onReset()
        onStopLoading()
        if (mCursor != null) {
            if (!mCursor!!.isClosed) {
                mCursor!!.close()
            }
        }

        mCursor = null
    }

    /**
     * A cached cursor goes straight back to the client, and a new load starts only if the content
     * changed or nothing is cached yet.
     */
    override fun onStartLoading() {
        if (mCursor != null) {
            deliverResult(mCursor)
        }
        if (takeContentChanged() || mCursor == null) {
            forceLoad()
        }
    }

    override fun onStopLoading() {
        cancelLoad()
    }

    /**
     * A cursor that arrives after reset is closed and dropped. Any other cursor becomes the cached
     * one and reaches the client only while the loader is started.
     */
    override fun deliverResult(cursor: InMemoryCursorWrapper?) {
        if (isReset) {
            if (cursor != null) {
                cursor.close()
            }
            return
        }
        val oldCursor = mCursor
        mCursor = cursor

        if (isStarted) {
            super.deliverResult(cursor)
        }

        // The old cursor is closed only after delivery, so the client has already switched to the
        // new one. It is skipped if it is the same object or already closed.
        if (oldCursor != null && oldCursor != cursor && !oldCursor.isClosed) {
            oldCursor.close()
        }
    }

    /**
     * The cancel flag is checked and the signal created under the same lock as
     * cancelLoadInBackground, so a cancel is either seen here or reaches the new signal.
     */
    override fun loadInBackground(): InMemoryCursorWrapper? {
        synchronized(this) {
            if (isLoadInBackgroundCanceled) {
                throw OperationCanceledException()
            }
            mCancellationSignal = CancellationSignal()
        }
        try {
            return executeQuery(
                context,
                mUri,
                projection, selection, selectionArgs, sortOrder, mCancellationSignal!!
            )
        } catch (e: Throwable) {
            return handleException(e)
        } finally {
            // Clearing the signal in finally stops a later cancel from firing the signal of a
            // finished query.
            synchronized(this) {
                mCancellationSignal = null
            }
        }
    }

    /**
     * A result that arrives after cancellation is never delivered, so it is closed here to release
     * it.
     */
    override fun onCanceled(cursor: InMemoryCursorWrapper?) {
        if (cursor != null && !cursor.isClosed) {
            cursor.close()
        }
    }

    companion object {
        private const val TAG = "InMemoryCursorLoader"
    }
}
