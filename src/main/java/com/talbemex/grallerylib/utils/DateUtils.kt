package com.talbemex.grallerylib.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The day label media are grouped by.
 */
object DateUtils {

    fun formatDate(timeMillis: Long): String {
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(timeMillis))
    }
}
