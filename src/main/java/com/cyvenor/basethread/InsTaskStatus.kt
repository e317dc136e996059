/*
 * Lifecycle states for InsTaskImpl: PENDING moves to RUNNING and then COMPLETED, or moves to
 * CANCELLED.
 */
package com.cyvenor.basethread

enum class InsTaskStatus {
    PENDING,
    RUNNING,
    COMPLETED,
    CANCELLED,
}
