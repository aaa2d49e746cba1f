/*
 * Room converters that store a Date as epoch milliseconds and turn it back into a Date; null maps
 * to null both ways.
 */
package com.sylerel.medical.app.ui.features.qa_service.data

import androidx.room.TypeConverter
import java.util.Date

class Converters {
    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? = date?.time

    @TypeConverter
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }
}
