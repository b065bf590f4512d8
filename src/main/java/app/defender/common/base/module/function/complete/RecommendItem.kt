package app.defender.common.base.module.function.complete

import com.mars.library.function.manager.CompleteRecommendType

/** One feature the completion page recommends next. */
data class RecommendItem(
    val iconRes: Int,
    val title: String,
    val content: String,
    val buttonText: String,
    val type: CompleteRecommendType
)
