/*
 * Keeps one process-wide set of task kinds in an eagerly created singleton. Callers read it and
 * add to it through the returned set, and LinkedHashSet keeps insertion order.
 */
package com.mars.library.function.manager;

import java.util.LinkedHashSet;
import java.util.Set;

/** The feature pages finished since the app started, so the finish page recommends others. */
public final class UsedCompletePageRecordManager {
    private static final UsedCompletePageRecordManager INSTANCE = new UsedCompletePageRecordManager();
    private final Set<CompleteRecommendType> usedTypes = new LinkedHashSet<>();

    public static UsedCompletePageRecordManager getInstance() {
        return INSTANCE;
    }

    public Set<CompleteRecommendType> getUsedTypes() {
        // Returns the set itself, not a copy, so an add by any caller changes the shared record.
        return usedTypes;
    }
}
