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

/** Loads the result of the last junk clean: bytes freed ([wxCleanResult]) and when ([resultJunkCleanInfo]). */
class CleanViewModel : AppViewModel() {
    val wxCleanResult = MutableLiveData<Long>()
    val resultJunkCleanInfo = MutableLiveData<Long>()
    private val exception = MutableLiveData<Throwable>()
    var job: Job? = null
    val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    fun getResultWxCleanInfo() {
        job = CoroutineScope(dispatcher).launch {
            try {
                resultJunkCleanInfo.postValue(PrefsHolder.getLong(GarbageCleanManager.KEY_CLEAN_TIME, 0L))
                wxCleanResult.postValue(PrefsHolder.getLong(GarbageCleanManager.KEY_CLEAN_SIZE, 0L))
            } catch (e: Exception) {
                exception.postValue(e)
            }
        }
    }

    fun fetchResultPageException(): LiveData<Throwable> = exception
}
