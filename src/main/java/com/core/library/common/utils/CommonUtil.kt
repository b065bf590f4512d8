/*
 * Device helpers. They detect the vendor ROM family from Build.MANUFACTURER, read its version from
 * a system property, and split formatted sizes into a number and a unit. romVersion stays null
 * until loadRomVersion runs.
 */
package com.core.library.common.utils

import android.os.Build
import com.mars.library.function.utils.format.FileSizeUtil

object CommonUtil {
    /**
     * Maps each family key to lowercase manufacturer names. isRom lowercases Build.MANUFACTURER
     * before comparing, so case never matters.
     */
    private val ROM_MAKERS = mapOf(
        "EMUI" to listOf("huawei", "honor"),
        "MIUI" to listOf("xiaomi", "redmi"),
        "OPPO" to listOf("oppo", "realme", "oneplus"),
        "VIVO" to listOf("vivo", "iqoo")
    )
    /**
     * The version property for each family. loadRomVersion scans these in declaration order, and
     * the first family that matches the device wins.
     */
    private val ROM_VERSION_KEYS = mapOf(
        "EMUI" to "ro.build.version.emui",
        "MIUI" to "ro.miui.ui.version.name",
        "OPPO" to "ro.build.version.opporom",
        "VIVO" to "ro.vivo.os.version"
    )

    /** The ROM's version name (e.g. "V12" on MIUI) once [loadRomVersion] ran; "unknown" if it has none. */
    var romVersion: String? = null

    /** Total RAM in kB. */
    fun totalMemory() = MemInfo.readValue("MemTotal")

    /** [size] (in bytes, or in kB when [kb]) formatted by [FileSizeUtil.format], split into the number and the unit. */
    fun formatSizeParts(size: Long, kb: Boolean): Array<String> {
        // kb input is scaled to bytes first, e.g. 1536 kB becomes 1572864. The regex splits text
        // like "1.5 MB" into "1.5" and "MB". Text that does not start with digits or a dot gives
        // "0" and "".
        val match = Regex("([\\d.]+)\\s*(.*)").matchEntire(FileSizeUtil.format(if (kb) size * 1024 else size))
        return arrayOf(match?.groupValues?.get(1) ?: "0", match?.groupValues?.get(2) ?: "")
    }

    fun isRom(rom: String) = ROM_MAKERS[rom]?.contains(Build.MANUFACTURER.lowercase()) == true

    fun loadRomVersion() {
        val key = ROM_VERSION_KEYS.entries.firstOrNull { isRom(it.key) }?.value
        val version = if (key == null) null else try {
            // SystemProperties.get is reached by reflection. Any failure, such as a missing class
            // or method, leaves the version null.
            Class.forName("android.os.SystemProperties").getMethod("get", String::class.java).invoke(null, key) as String?
        } catch (e: Exception) {
            null
        }
        // Non-matching manufacturers, failed reads and empty values all end up as "unknown".
        romVersion = if (version.isNullOrEmpty()) "unknown" else version
    }
}
