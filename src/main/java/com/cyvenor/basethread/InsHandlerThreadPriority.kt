/*
 * Priority choices that InsHandlerThread maps to Thread MIN, NORM and MAX priority.
 */
package com.cyvenor.basethread

enum class InsHandlerThreadPriority {
    MIN_PRIORITY,
    NORM_PRIORITY,
    MAX_PRIORITY,
}
