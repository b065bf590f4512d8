/*
 * Callback for a tapped recommendation; the item passed may be null.
 */
package app.defender.common.base.module.function.complete

abstract class OnRecommendClickListener {
    abstract fun onItemClick(item: RecommendItem?)
}
