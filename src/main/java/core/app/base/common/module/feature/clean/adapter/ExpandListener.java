/*
 * A single abstract method, so Kotlin and Java callers can pass it as a lambda.
 */
package core.app.base.common.module.feature.clean.adapter;

/** Fills the expandable row standing for group {@code position}, bound at adapter {@code index}. */
public interface ExpandListener {
    void onExpand(int position, int index);
}
