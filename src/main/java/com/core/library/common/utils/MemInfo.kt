/*
 * Reads one numeric field from the kernel's memory summary and returns 0 on any failure.
 */
package com.core.library.common.utils

import java.io.File

/** Reads /proc/meminfo. */
object MemInfo {
    /** The value of [key] in kB, or 0 when it cannot be read. */
    fun readValue(key: String): Long = try {
        // E.g. "MemTotal:  3861234 kB" splits into MemTotal:, 3861234 and kB, and index 1 is
        // parsed.
        File("/proc/meminfo").useLines { lines ->
            lines.firstOrNull { it.startsWith("$key:") }?.split(Regex("\\s+"))?.getOrNull(1)?.toLongOrNull() ?: 0L
        }
    } catch (e: Exception) {
        0L
    }
}
