/*
 * Lists the task kinds a completion page can report, from NONE at ordinal 0 to WIFI_CHANNEL at 18.
 */
package com.mars.library.function.manager

/** The task a completion page reports; the order is fixed: the page's slot tables and callers use the ordinals. */
enum class CompleteRecommendType {
    NONE,
    WX_CLEAN,
    DOU_YIN,
    KUAI_SHOU,
    WIFI_ACCELERATE,
    COOL_DOWN,
    BATTERY_OPTIMIZING,
    MEMORY_ACCELERATE,
    ANTIVIRUS,
    CLEAN_DUST,
    ONE_KEY_BOOST,
    GARBAGE_CLEAN,
    VIDEO_CLEAN,
    POWER_SAVE,
    SUPER_BOOST,
    /**
     * Holds ordinal 15; without it NOTIFICATION_CLEAN would move from 16 to 15.
     */
    UNUSED_15,
    NOTIFICATION_CLEAN,
    UNUSED_17,
    WIFI_CHANNEL
}
