package com.sylerel.medical.app.data.databases

import android.database.DataSetObserver

import androidx.core.os.CancellationSignal

/**
 * Copies every row of the given cursor into memory at construction; it does not close the source
 * cursor. A null cursor gives count -1 and no sections.
 */
class InMemoryCursorWrapper(
    cursor: android.database.Cursor?,
    cancellationSignal: CancellationSignal? = null
) {

    /**
     * Starts true and only becomes false once a non-null cursor has been copied, so a wrapper
     * built from null reads as closed.
     */
    var isClosed = true

    private val estimateCreationTimeMs: Long
    private val dataSetObservable = android.database.DataSetObservable()
    private val columnIndices: MutableMap<String, Int>
    val columnCount : Int
    private var _isDataValid = false
    private val count: Int
    private val data: Array<Array<Any?>>
    private var currentPosition = -1

    val sections : List<Pair<Char, Int>>

    companion object {
        // Shared across all instances; nothing in this class reads or writes it.
        val sections4lang = mutableMapOf<Int, List<Pair<Char, Int>>>()
    }

    init {
        val start = System.currentTimeMillis()
        columnIndices = mutableMapOf()

        val rowCount = cursor?.count?:0
        // -1 marks a missing cursor; the check below relies on it to skip copying.
        columnCount = cursor?.columnCount ?: -1
        data = Array(rowCount) { arrayOfNulls(columnCount) }

        val indiciesList = mutableListOf<Pair<Char, Int>>()

        if(cursor != null && columnCount != -1) {
            // The first section is always '#' at position 0, even when the first row starts with
            // another letter.
            var currentIndice = '#'.uppercaseChar()
            indiciesList.add(Pair(currentIndice, 0))
            // With an empty cursor no rows are read, and sections holds only the '#' entry.
            if (cursor.moveToFirst()) {

                // Заполнение columnIndices
                for (i in 0 until cursor.columnCount) {
                    val columnName = cursor.getColumnName(i)
                    columnIndices[columnName] = i
                }

                do{
                    cancellationSignal?.let {
                        if (it.isCanceled){
                            // Cancellation aborts construction with a plain Exception, so no
                            // partly filled wrapper is ever returned.
                            throw Exception("cancellationSignal")
                        }
                    }

                    // Section letter of this row, taken from the string in the second column
                    var rowIndice = '0'

                    for (i in 0 until cursor.columnCount){
                        cancellationSignal?.let {
                            if (it.isCanceled){
                                throw Exception("cancellationSignal")
                            }
                        }
                        val obj = when (cursor.getType(i)) {
                            android.database.Cursor.FIELD_TYPE_INTEGER -> cursor.getLong(i)
                            android.database.Cursor.FIELD_TYPE_FLOAT -> cursor.getFloat(i)
                            android.database.Cursor.FIELD_TYPE_STRING -> {
                                val value = cursor.getString(i)
                                if(i == 1){
                                    // An empty string in column 1 keeps the row under '0'.
                                    rowIndice = value.firstOrNull()?.uppercaseChar() ?: rowIndice
                                }
                                value
                            }

                            android.database.Cursor.FIELD_TYPE_BLOB -> cursor.getBlob(i)
                            else -> null
                        }
                        // Rows are indexed by the source cursor position, which runs 0 to count-1
                        // during the moveToFirst/moveToNext loop.
                        data[cursor.position][i] = obj
                    }

                    if(rowIndice != currentIndice){
                        // Stores the row's position, so for rows "Abc","Apple","Bone" the
                        // sections are ('#',0), ('A',0), ('B',2).
                        indiciesList.add(Pair(rowIndice, cursor.position))
                        currentIndice = rowIndice
                    }

                } while(cursor.moveToNext())
            }
            sections = indiciesList

            count = cursor.count
            isClosed = false
            _isDataValid = true
        }else{
            // -1 keeps moveToPosition rejecting every position, since none is below it and at
            // least 0.
            count = -1
            sections = emptyList()
        }

        val end = System.currentTimeMillis()
        estimateCreationTimeMs = end - start
    }

    /**
     * Close this cursor.
     */
    fun close() {
        currentPosition = -1
        // Only resets state; the copied data stays in memory and can still be read after close.
        isClosed = true
    }

    /**
     * Return an estimate of how long it took to create this cursor, in milliseconds.
     *
     * @return the creation time of this cursor
     */
    fun estimateCreationTime(): Long {
        return estimateCreationTimeMs
    }

    /**
     * Return an estimate of how much memory this cursor is using.  This is only an
     * estimate and is mostly accurate for text-based explicit [String] content.
     *
     * @return the memory usage of this cursor, measured in bytes
     */
    fun estimateMemoryUsage(): Long {
        var sizeInBytes: Long = 0

        for (row in data) {
            for (`object` in row) {

                // Null values and any other types add nothing to the total.
                when(`object`){
                    is Int -> 4L
                    is Long -> 8L
                    is Float -> 4L
                    is Double -> 8L
                    is String -> `object`.toByteArray(Charsets.UTF_8).size.toLong()
                    is ByteArray -> `object`.size.toLong()
                    else -> null
                }?.let {
                    sizeInBytes += it
                }
            }
        }
        return sizeInBytes
    }

    fun getColumnIndex(columnName: String): Int {
        return columnIndices[columnName] ?: -1
    }

    fun getColumnName(columnIndex: Int): String{
        // Linear scan of the name map; only works after a cursor with at least one row was read,
        // since the map is filled only then.
        columnIndices.toList().find { it.second == columnIndex }?.let {
            return it.first
        } ?: throw IllegalArgumentException("Invalid column index: $columnIndex")
    }

    fun getInt(row: Array<Any?>, columnInd: Int): Int {
        (row[columnInd] ?: 0).let {
            when (it) {
                is Int -> return it
                is Long -> return it.toInt() // Преобразуем Long в Int при необходимости
                else -> throw ClassCastException("Value at column $columnInd is not of type Int (Type: ${it::class.java.simpleName})")
            }
        }
    }

    fun getInt(columnInd: Int): Int {
        return getInt(getRow(), columnInd)
    }

    fun getLong(columnInd: Int): Long {
            // Throws ClassCastException for non-Long values, including null, and
            // ArrayIndexOutOfBoundsException before moveToPosition has been called.
            return data[currentPosition][columnInd] as Long
    }

    fun getLong(columnName: String): Long {
        val columnIndex = getColumnIndex(columnName)
        // An unknown name gives index -1, which throws ArrayIndexOutOfBoundsException.
        return data[currentPosition][columnIndex] as Long
    }

    fun getRow() : Array<Any?>{
        return data[currentPosition]
    }

    fun getString(row: Array<Any?>, columnInd: Int): String {
        // Null reads as an empty string rather than null.
        return (row[columnInd]?:"").let { obj ->
            obj as? String
                ?: throw ClassCastException("Value at column $columnInd is not of type String (Type: ${obj::class.java.simpleName})")
        }
    }

    fun getString(columnInd: Int): String {
        return getString(getRow(), columnInd)
    }

    fun getCount() : Int{
        return count
    }

    fun isDataValid() : Boolean{
        return _isDataValid
    }

    /**
     * Move the cursor to an absolute position.  The valid
     * range of values is 0 &lt;= position &lt; count.
     *
     *
     * This method will return true if the request destination was
     * reachable, otherwise it returns false.
     *
     * @param position the zero-based position to move to.
     * @return whether the requested move fully succeeded.
     */
    fun moveToPosition(position: Int): Boolean {
        // Make sure position isn't past the end of the cursor
        val count = getCount()
        if (position >= count) {
            return false
        }
        // Make sure position isn't before the beginning of the cursor
        if (position < 0) {
            return false
        }

        // Check for no-op moves, and skip the rest of the work for them
        if (position == currentPosition) {
            return true
        }

        currentPosition = position

        return true
    }

    /**
     * Register an observer that is called when the data set of this cursor changes.
     * Use [unregisterDataSetObserver] to remove the observer after you are done.
     */
    fun registerDataSetObserver(observer: DataSetObserver) {
        dataSetObservable.registerObserver(observer)
    }

    /**
     * Unregister a DataSetObserver that has previously been registered
     * with this cursor via [registerDataSetObserver].
     */
    fun unregisterDataSetObserver(observer: DataSetObserver) {
        dataSetObservable.unregisterObserver(observer)
    }

    /**
     * Notify the registered observers that the data set has changed.
     */
    fun notifyDataSetChanged() {
        dataSetObservable.notifyChanged()
    }
}
