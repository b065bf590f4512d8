/*
 * Runs on the given looper and exposes the owner only through activityRef, whose get returns null
 * once the owner has been collected.
 */
package app.main.core.module.feature.function.helper

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference

/** A Handler that holds its owner weakly, so pending messages do not keep a closed screen alive. */
open class WeakHandler<T>(owner: T, looper: Looper) : Handler(looper) {
    val activityRef = WeakReference(owner)
}
