/*
 * Lists the three connection states the app tells apart: Wi-Fi, cellular and no connection.
 */
package com.tordenix.server.ctskong.defender.function.network;

public enum NetWorkState {
    WIFI, CELLULAR, NONE
}
