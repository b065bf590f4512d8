/*
 * Runs WxCleanManager's scan and clean on ThreadUtil's worker and posts each result as LiveData.
 */
package com.shared.lib.common.wechat.viewmodel

import androidx.lifecycle.MutableLiveData
import com.core.thread.util.ThreadUtil
import com.mars.library.common.base.AppViewModel
import com.shared.lib.common.wechat.WxCleanManager

/** Scans and cleans WeChat's junk off the main thread. */
class WxCleanViewModel : AppViewModel() {
    val junkGroups = MutableLiveData<List<WxCleanManager.JunkGroup>>()
    val cleanedSize = MutableLiveData<Long>()

    fun scan() = ThreadUtil.execute { junkGroups.postValue(WxCleanManager.scan()) }

    /**
     * Posts the bytes freed; only groups whose selected flag is still true are deleted.
     */
    fun clean(groups: List<WxCleanManager.JunkGroup>) = ThreadUtil.execute { cleanedSize.postValue(WxCleanManager.clean(groups)) }
}
