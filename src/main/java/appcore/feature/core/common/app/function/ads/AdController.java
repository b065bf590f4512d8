/*
 * Gives anything holding an ad a single call, release, that frees it.
 */
package appcore.feature.core.common.app.function.ads;

/** One loaded native ad; frees it. (The ad SDK stand-in loads none.) */
public interface AdController {
    void release();
}
