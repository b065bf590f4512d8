/*
 * Reads the time and size that GarbageCleanManager.clean saved and posts them from a private
 * single-thread dispatcher. Observers get the values on the main thread shortly after
 * loadLastCleanResult returns, and a read failure goes to the exception LiveData instead.
 */
package com.mars.library.function.clean

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.core.base.data.prefs.PrefsHolder
import com.mars.library.common.base.AppViewModel
import com.mars.library.function.clean.garbage.GarbageCleanManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import java.util.concurrent.Executors

/** Loads the result of the last junk clean: bytes freed ([cleanedSize]) and when ([lastCleanTime]). */
class CleanViewModel : AppViewModel() {
    val cleanedSize = MutableLiveData<Long>()
    val lastCleanTime = MutableLiveData<Long>()
    private val exception = MutableLiveData<Throwable>()
    var job: Job? = null
    /**
     * A dedicated thread for each view model, so repeated loads queue up in call order.
     */
    val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    fun loadLastCleanResult() {
        job = CoroutineScope(dispatcher).launch {
            try {
                // Missing keys post 0 for both values. The time is posted before the size.
                lastCleanTime.postValue(PrefsHolder.getLong(GarbageCleanManager.KEY_CLEAN_TIME, 0L))
                cleanedSize.postValue(PrefsHolder.getLong(GarbageCleanManager.KEY_CLEAN_SIZE, 0L))
            } catch (e: Exception) {
                exception.postValue(e)
            }
        }
    }

    fun fetchResultPageException(): LiveData<Throwable> = exception
}
