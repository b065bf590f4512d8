package com.tordenix.server.ctskong.defender.function.event

import org.json.JSONObject

/** Builds the parameters of one analytics event. */
class EventParams {
    val params = JSONObject()

    fun put(key: String, value: Any?): EventParams {
        params.put(key, value)
        return this
    }
}
