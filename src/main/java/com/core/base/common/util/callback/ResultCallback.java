/*
 * A single-method callback that hands back a result of any type.
 */
package com.core.base.common.util.callback;

public interface ResultCallback {
    void onResult(Object result);
}
