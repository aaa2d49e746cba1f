/*
 * Wraps fixed log messages as zero-argument functions, so a logger that takes a message supplier,
 * as Log.e does in the export flow, can be handed one. Each shared instance in the companion
 * returns its stored text unchanged on every call.
 */
package app.data.dictionary

/**
 * Implementing Function0<String> lets an instance stand wherever a () -> String is expected.
 */
internal class ErrorMessageSupplier(private val message: String) : Function0<String> {
    override fun invoke(): String {
        return message
    }

    /**
     * Instances are built once when the companion is initialised and shared by all callers. Each
     * holds only its immutable message.
     */
    companion object {
        /**
         * exportListFlow logs this supplier with the caught exception when an export fails.
         */
        val exportDataError = ErrorMessageSupplier("exportData error")
        val handleExceptionError = ErrorMessageSupplier("handleException")
        val retryQueryFailure = ErrorMessageSupplier("Retry failed in retryQuery()")
        val closeDatabaseFailure = ErrorMessageSupplier("Failed close database!")
        val closeFtsDatabaseFailure = ErrorMessageSupplier("Failed close fts database!")
        val copyFtsFromZipFailure =
            ErrorMessageSupplier("failed copy copyFTSFromZipFile(ProcessNotify)")
        /**
         * The delete-file variants differ from their copy counterparts only by the trailing text.
         */
        val copyFtsFromZipDeleteFailure =
            ErrorMessageSupplier("failed copy copyFTSFromZipFile(ProcessNotify) delete file ")
        val copyFromZipFailure = ErrorMessageSupplier("failed copy copyFromZipFile")
        val copyFromZipDeleteFailure =
            ErrorMessageSupplier("failed copy copyFromZipFile delete file ")
        val deleteOldDbError = ErrorMessageSupplier("error delete oldDb")
        val soundexError = ErrorMessageSupplier("getSoundex()")
        val installFtsCopyFailure = ErrorMessageSupplier("failed copy installOrUpgradeFts")
        val installFtsCopyDeleteFailure =
            ErrorMessageSupplier("failed copy installOrUpgradeFts delete file ")
        val installOrUpgradeFtsError = ErrorMessageSupplier("installOrUpgradeFts")
        val openDatabaseCloseFailure =
            ErrorMessageSupplier("openDataBase()  m_database?.close() failed")
        val openDatabaseExtensionFailure =
            ErrorMessageSupplier("openDataBase with withExtension failed")
        val openFtsError = ErrorMessageSupplier("openFTS()")
        val printKeyHashError = ErrorMessageSupplier("printKeyHash")
        val searchByNameError = ErrorMessageSupplier("searchByName")
        val favoritesPrevDbFailure = ErrorMessageSupplier("Can't get favorites from prev db")
        val addFavoriteError = ErrorMessageSupplier("addFavorite exception")
        val addWatchLaterError = ErrorMessageSupplier("addWatchLaterByUrl exception")
        val addHistoryError = ErrorMessageSupplier("addHistoryByUrl exception")
    }
}
