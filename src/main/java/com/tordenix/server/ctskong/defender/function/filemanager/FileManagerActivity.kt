/*
 * Shows one kind of stored file (images, videos, audio, documents or large files), chosen by the
 * "media_type" extra, and lets the user select and delete entries. initView picks the matching
 * FileDataProvider LiveData, item binder and layout, then starts a load. Each emission goes to
 * groupMediaByFolder, which rebuilds mediaGroups (one list holding every item plus one list per
 * top-level folder) and calls setupTabs. Choosing a tab copies that group into the adapter as
 * SelectItem wrappers. Selection lives in selectedItems, allSelected and each item's isSelected
 * flag, and updateSelectionInfo mirrors it into the bottom bar; deleteFiles deletes on a
 * background thread, then fixes mediaGroups and the UI on the main thread.
 */
package com.tordenix.server.ctskong.defender.function.filemanager

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import logging.core.AppLog
import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.material.tabs.TabLayout
import com.tordenix.server.ctskong.defender.R
import app.ui.main.feature.layout.databinding.ActivityFmImageVideoBinding as ActivityFileManagerBinding
import com.tordenix.server.ctskong.defender.function.event.EventParams
import com.tordenix.server.ctskong.defender.function.event.EventTracker
import com.tordenix.server.ctskong.defender.function.common.DialogUtil
import com.tordenix.server.ctskong.defender.function.common.LoadingDialog
import com.tordenix.server.ctskong.defender.function.dialog.StopConfirmDialog
import com.tordenix.server.ctskong.defender.function.filemanager.binder.FileListItemBinder
import com.tordenix.server.ctskong.defender.function.filemanager.binder.MediaGridItemBinder
import com.mars.library.common.base.AppViewModel
import com.mars.library.common.base.BaseActivity
import com.mars.library.common.utils.ClickGuard
import com.mars.library.function.filemanager.control.FileDataProvider
import com.mars.library.function.filemanager.control.FileManagerDataProvider
import com.mars.library.function.filemanager.extensions.config
import com.mars.library.function.filemanager.extensions.deleteDBPath
import com.mars.library.function.filemanager.extensions.updateDirectoryPath
import com.mars.library.function.filemanager.models.Medium
import com.mars.library.function.filemanager.models.SelectItem
import com.mars.library.function.utils.format.FileSizeUtil
import com.simplemobiletools.commons.extensions.getStorageDirectories
import com.simplemobiletools.commons.extensions.internalStoragePath
import com.simplemobiletools.commons.extensions.sdCardPath
import com.simplemobiletools.commons.extensions.toast
import com.simplemobiletools.commons.helpers.ensureBackgroundThread
import org.json.JSONException
import org.json.JSONObject
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.properties.Delegates

/**
 * Implements EasyPermissions.PermissionCallbacks so that results forwarded from
 * onRequestPermissionsResult arrive in onPermissionsDenied and onPermissionsGranted.
 */
class FileManagerActivity : BaseActivity<AppViewModel, ActivityFileManagerBinding>(),
    EasyPermissions.PermissionCallbacks {

    /**
     * Set in initView from FileDataProvider.getInstance(). Each load call on it answers through
     * the LiveData observed there, so loadMedia relies on initView having run first.
     */
    private lateinit var fileDataProvider: FileDataProvider
    /**
     * True when every adapter item in the current tab is selected. It drives the select-all icon
     * through binding.setAllSelected and is recomputed on item taps, tab changes and onResume.
     */
    private var allSelected = false
    private var progressDialog: LoadingDialog? = null

    /**
     * Assigned baseContext at the start of initView. getTopFolder, setupTabs and the toasts read
     * it, so they must not run before initView.
     */
    private lateinit var context: Context
    private var adapter: MultiTypeAdapter? = null
    private var stopConfirmDialog: StopConfirmDialog? = null

    /**
     * Delegates.notNull makes a read before initView assigns it throw IllegalStateException. It is
     * -1 when the intent has no "id" extra, and it is passed on unchanged to the preview page.
     */
    var id: Int by Delegates.notNull()
    var source: String? = ""
    var mediaType: String? = ""

    /**
     * Keys are either the all-media key, whose list holds every loaded item, or a folder name from
     * getTopFolder. deleteFiles edits the map on a background thread while the main thread reads
     * it in setupTabs and onTabSelected.
     */
    private var mediaGroups = ConcurrentHashMap<String, ArrayList<Medium>>()
    /**
     * Tag of the selected tab. It starts at the all-media key, and deleteFiles picks its update
     * path by comparing against that key.
     */
    private var currentTabKey = "_al0_al_"
    /**
     * The SelectItem objects the user has chosen. updateSelectionInfo and deleteFiles sum their
     * medium.size, and deleteFiles removes exactly these files.
     */
    private var selectedItems = ArrayList<SelectItem>()

    /**
     * Set in initView to one value per media type and sent as "type" with the analytics events. It
     * stays empty for an unrecognised media type.
     */
    private var analyticsType = ""

    /**
     * Reads the extras, builds the adapter and its item listener, and registers a binder and
     * layout for the media type. It then observes the matching LiveData and starts its load, wires
     * the buttons, and finally asks for storage permission if it is missing.
     */
    override fun initView() {
        context = baseContext

        // 检查并记录 OTG 存储路径
        ensureBackgroundThread {
            // Takes the first storage directory that, after trailing slashes are trimmed, equals
            // neither the internal storage path nor the SD card path. Because of the trimming,
            // "X/" and "X" count as the same directory.
            val otgPath = context.getStorageDirectories()
                .firstOrNull { it.trimEnd('/') != context.internalStoragePath && it.trimEnd('/') != context.sdCardPath }

            if (otgPath != null) {
                context.config.prefs.edit().putBoolean("was_otg_handled_2", true).apply()
                val fixedpath = otgPath.trimEnd('/')
                context.config.prefs.edit().putString("otg_real_path_2", fixedpath).apply()
                // The stored folder set is copied into a new HashSet before the OTG path is added.
                // The old "included_folders" key is then removed and written again with the
                // enlarged set.
                val includedFolders = HashSet(context.config.includedFolders)
                includedFolders.add(fixedpath)
                context.config.prefs.edit().remove("included_folders")
                    .putStringSet("included_folders", includedFolders).apply()
            }
        }

        // Every branch below depends on mediaType. A value other than the five known strings
        // registers no binder and loads nothing, so the list stays empty.
        mediaType = intent.getStringExtra("media_type")
        id = intent.getIntExtra("id", -1)
        source = intent.getStringExtra("source")
        // The back arrow goes through the same stop-confirm dialog as onBackPressed, and only
        // while the activity is still alive.
        binding.ivBack.setOnClickListener {
            if (!isFinishing && !isDestroyed) {
                showStopConfirmDialog()
            }
        }

        fileDataProvider = FileDataProvider.getInstance()
        adapter = MultiTypeAdapter()
        // One listener is shared by both binders, so image grids and file lists keep selection
        // state the same way.
        val mediaItemListener = object : MediaItemListener {
            override fun onItemSelect(item: Any?) {
                item as SelectItem
                // isSelected is read before it is flipped at the end of this method. True means
                // this tap deselects, so the item leaves selectedItems. Otherwise it joins
                // selectedItems and a selection event is tracked.
                if (item.isSelected) {
                    selectedItems.remove(item)
                } else {
                    selectedItems.add(item)
                    val params = JSONObject()
                    try {
                        params.putOpt("source", source)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    try {
                        params.putOpt("type", analyticsType)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    EventTracker.track("event_file_selected_click", params)
                }
                // Compares the adapter size with the new selection count. Example: with 4 items, 3
                // already selected, tapping the fourth gives 4 == 4, so allSelected becomes true.
                allSelected = adapter!!.items.size == selectedItems.size
                updateSelectionInfo()
                binding.setAllSelected(allSelected)

                // The item's own flag is flipped only after selectedItems and allSelected are
                // updated. A full notifyDataSetChanged then redraws every cell.
                item.isSelected = !item.isSelected
                adapter!!.notifyDataSetChanged()
            }

            // Publishes the whole current adapter list to FileManagerDataProvider.selectItems, so
            // the preview page can page through it starting at the tapped position.
            override fun onItemClick(item: Any?, position: Int) {
                item as SelectItem?

                FileManagerDataProvider.instance
                    .selectItems
                    .value = adapter!!.items as List<SelectItem>

                // 传递当前点击项的位置到预览页面
                val mediatype = mediaType
                val i = Intent(
                    this@FileManagerActivity,
                    FileManagerPreviewActivity::class.java
                ).apply {
                    putExtra("media_type", mediatype)
                    putExtra("id", id)
                    putExtra("position", position)
                    putExtra("source", source)
                }
                // Opens the preview with request code 0. When the user comes back, onResume
                // rebuilds the selection from the isSelected flags the shared items now carry.
                startActivityForResult(i, 0)
            }
        }

        // Images and videos use MediaGridItemBinder in a 4-column grid. Audio, documents and large
        // files use FileListItemBinder in a vertical list.
        if (mediaType == "media_type_image" || mediaType == "media_type_video") {
            if (mediaType == "media_type_video") {
                analyticsType = "video"
                binding.tvTitle.setText(R.string.title_video)
                // Every emission of this LiveData regroups the list and rebuilds all tabs through
                // groupMediaByFolder.
                fileDataProvider.videoLiveData
                    .observe(this, Observer {
                        groupMediaByFolder(it)
                    })
                fileDataProvider.loadVideos()
            } else if (mediaType == "media_type_image") {
                analyticsType = "picture"
                binding.tvTitle.setText(R.string.media_gallery_type_picture_text)
                fileDataProvider.imageLiveData
                    .observe(this, Observer {
                        groupMediaByFolder(it)
                    })
                fileDataProvider.loadImages()
            }
            // Registers SelectItem with this binder so that the adapter can render the SelectItem
            // lists that onTabSelected assigns to it.
            adapter!!.register(
                SelectItem::class,
                MediaGridItemBinder(mediaItemListener, mediaType)
            )

            val layoutManager = GridLayoutManager(this, 4)
            binding.recyclerView.layoutManager = layoutManager
        } else if (mediaType == "media_type_audio" || mediaType == "media_type_doc" || mediaType == "media_type_bigfile") {
            adapter!!.register(
                SelectItem::class,
                FileListItemBinder(mediaItemListener)
            )
            val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            binding.recyclerView.layoutManager = layoutManager
            when (mediaType) {
                "media_type_audio" -> {
                    binding.tvTitle.setText(R.string.title_voice)
                    analyticsType = "voice"
                    fileDataProvider.audioLiveData
                        .observe(this, Observer {
                            groupMediaByFolder(it)
                        })
                    FileDataProvider.getInstance().loadAudios()
                }
                "media_type_doc" -> {
                    binding.tvTitle.setText(R.string.title_document)
                    analyticsType = "document"
                    fileDataProvider.documentLiveData
                        .observe(this, Observer {
                            groupMediaByFolder(it)
                        })
                    FileDataProvider.getInstance().loadDocuments()
                }
                "media_type_bigfile" -> {
                    binding.tvTitle.setText(R.string.title_big_file)
                    analyticsType = "big_file"
                    fileDataProvider.bigFileLiveData
                        .observe(this, Observer {
                            groupMediaByFolder(it)
                        })
                    FileDataProvider.getInstance().loadBigFiles()
                }
            }
        }
        // JSONObject.putOpt skips the pair when the value is null. A missing "source" extra
        // therefore sends the page-show event without a "source" key instead of failing.
        val params = JSONObject()
        try {
            params.putOpt("source", source)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            params.putOpt("type", analyticsType)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        EventTracker.track("event_file_page_show", params)

        binding.recyclerView.adapter = adapter
        binding.setAllSelected(allSelected)
        // Select-all flips allSelected, writes that value into every adapter item's isSelected,
        // and makes selectedItems either all items or empty. The selection event is tracked only
        // when turning selection on.
        binding.ivSelectAll.setOnClickListener {
            if (!allSelected) {
                val params = JSONObject()
                try {
                    params.putOpt("source", source)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                try {
                    params.putOpt("type", analyticsType)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                EventTracker.track("event_file_selected_click", params)
            }
            allSelected = !allSelected
            binding.setAllSelected(allSelected)
            val items = adapter!!.items as List<SelectItem>
            items.forEach { item ->
                item.isSelected = allSelected
            }
            if (allSelected) {
                selectedItems.clear()
                selectedItems.addAll(items)
            } else {
                selectedItems.clear()
            }
            updateSelectionInfo()
            adapter!!.notifyDataSetChanged()
        }

        // The bottom bar is enabled only while something is selected (see updateSelectionInfo).
        // Deletion starts only after the user confirms the warning dialog.
        binding.layoutBottom.setOnClickListener {
            // Repeated taps caught by ClickGuard are ignored, so the delete dialog is not
            // stacked.
            if (ClickGuard.instance.isFastClick(it)) return@setOnClickListener

            // The same EventParams object supplies the "type" value for the click, show, confirm
            // and cancel events.
            val params = EventParams()
            params.put("type", analyticsType)
            EventTracker.track("event_file_delete_click", params.params)
            EventTracker.track("event_file_delete_dialog_show", params.params)
            DialogUtil.showConfirm(
                this@FileManagerActivity,
                getString(R.string.warning_title),
                getString(R.string.warning_message),
                View.OnClickListener {
                    EventTracker.track("event_file_delete_dialog_confirm", params.params)
                    AppLog.log("delete files")
                    // An exception thrown while deleteFiles starts up is printed instead of
                    // propagating out of the click handler.
                    try {
                        deleteFiles()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                },
                View.OnClickListener {
                    EventTracker.track("event_file_delete_dialog_cancel", params.params)
                }
            )
        }

        // If either storage permission is missing, both are requested with request code 0. The
        // outcome comes back through onRequestPermissionsResult.
        if (!EasyPermissions.hasPermissions(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        ) {
            EasyPermissions.requestPermissions(
                this,
                "当前功能需要存储权限",
                0,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * Enables the bottom bar only when selectedItems is non-empty. An empty selection shows "0KB"
     * in white; otherwise it shows the formatted size total in yellow.
     */
    fun updateSelectionInfo() {
        binding.layoutBottom.isEnabled = selectedItems.size != 0
        if (selectedItems.size == 0) {
            binding.tvFileSize.text = "0KB"
            binding.tvFileSize.setTextColor(Color.parseColor("#ffffff"))
        } else {
            var sizeSum = 0L
            selectedItems.forEach { item ->
                val itemSize = item.medium.size
                sizeSum += itemSize
            }
            // The shown size is the sum of medium.size over the selection. Two files of 300,000
            // bytes give 600,000 bytes before FileSizeUtil.format.
            binding.tvFileSize.text = FileSizeUtil.format(sizeSum)
            binding.tvFileSize.setTextColor(Color.parseColor("#FFFFFB00"))
        }

        // 视频和图片页更新数量显示
        adapter?.let {
            // Only video and image pages refresh the count here, and they use the adapter's item
            // count, meaning every item in the tab, not the selection. Other types keep the count
            // text set in onTabSelected.
            when (mediaType) {
                "media_type_video" -> {
                    // 显示数量
                    binding.tvFileVideoCount.text = getString(R.string.media_count_text, it.items.size)
                }
                "media_type_image" -> {
                    // 显示数量
                    binding.tvFileVideoCount.text = getString(R.string.media_gallery_image_count_text, it.items.size)
                }

            }
        }

    }

    /**
     * Runs from the confirm click on the main thread. Files are deleted on a background thread,
     * and mediaGroups is updated one of three ways: on the all-media tab, on a folder tab that was
     * fully selected, or on a partly selected folder tab. Each path ends on the UI thread by
     * clearing the selection, dismissing the loading dialog and toasting the freed size.
     */
    private fun deleteFiles() {
        // One LoadingDialog is created lazily and reused. It is shown only while the activity is
        // alive.
        if (!isFinishing && !isDestroyed) {
            if (progressDialog == null) {
                progressDialog = LoadingDialog(this)
            }
            progressDialog!!.show()
        }
        // Starts as the size of the whole selection, and each file whose delete returns false is
        // subtracted. Example: three 1,000,000-byte files with one failed delete report 2,000,000
        // bytes freed.
        var dataSum = 0L
        selectedItems.forEach { item ->
            val itemSize = item.medium.size
            dataSum += itemSize
        }

        ensureBackgroundThread {
            val deletedFolders = ArrayList<String>()
            // An exception thrown for one item ends this loop for the items after it. The
            // exception is printed and the group updates below still run.
            try {
                selectedItems.forEach { item ->
                    deletedFolders.add(item.medium.path)
                    // The database entry for the path is removed even when the file no longer
                    // exists. A file that this delete did not remove leaves the freed total.
                    context.deleteDBPath(item.medium.path)
                    if (!File(item.medium.path).delete()) {
                        dataSum -= item.medium.size
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // On a folder tab, deleted items must leave both that folder's list and the all-media
            // list.
            if (currentTabKey != "_al0_al_") {
                val allFiles = mediaGroups["_al0_al_"]
                val currentTabFiles = mediaGroups[currentTabKey]

                val deletedFiles = ArrayList<Medium>()
                selectedItems.forEach { item ->
                    deletedFiles.add(item.medium)
                }

                // removeAll matches by Medium equality, so each deleted entry is removed from both
                // lists.
                allFiles?.removeAll(deletedFiles)
                currentTabFiles?.removeAll(deletedFiles)
                // When the whole folder was selected, its group is dropped and the parent of the
                // first selected item is passed to updateDirectoryPath. loadMedia then starts a
                // fresh load whose emission regroups everything through groupMediaByFolder.
                if (allSelected) {
                    try {
                        val currentTabFiles = mediaGroups[currentTabKey]
                        mediaGroups.remove(currentTabKey)
                        mediaGroups["_al0_al_"]?.removeAll(currentTabFiles!!)

                        val parentPath = selectedItems[0].medium.parentPath
                        context.updateDirectoryPath(parentPath)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    loadMedia()
                    runOnUiThread {
                        selectedItems.clear()
                        updateSelectionInfo()
                        // setupTabs rebuilds the tabs from the already edited mediaGroups, so the
                        // dropped folder no longer has a tab even before the reload arrives.
                        setupTabs()
                        dismissLoadingDialog()
                        context.toast(FileSizeUtil.format(dataSum) + " 空间已经释放", Toast.LENGTH_SHORT)
                    }
                } else {
                    // With a partial selection, only the first item's parent goes to
                    // updateDirectoryPath. The !! lookups throw when an item's folder group is
                    // absent, and that exception is caught below.
                    try {
                        val parentPath = selectedItems[0].medium.parentPath
                        context.updateDirectoryPath(parentPath)
                        selectedItems.forEach { item ->
                            val parentPath = getTopFolder(item.medium.parentPath)
                            mediaGroups[parentPath]!!.remove(item.medium)
                            mediaGroups["_al0_al_"]!!.remove(item.medium)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Removes the deleted items from the adapter's list in place. If any remain,
                    // only the current tab's title and the all-media tab's title are recomputed.
                    // If none remain, all tabs are rebuilt.
                    runOnUiThread {
                        // The cast relies on the adapter items being the ArrayList assigned in
                        // onTabSelected.
                        val items = adapter!!.items as ArrayList<Any>
                        items.removeAll(selectedItems)
                        if (items.size != 0) {
                            updateTabTitle(currentTabKey)
                            updateTabTitle("_al0_al_")
                            adapter!!.notifyDataSetChanged()
                        } else {
                            setupTabs()
                        }
                        val text = FileSizeUtil.format(dataSum) + " 空间已经释放"
                        context.toast(text, Toast.LENGTH_SHORT)

                        selectedItems.clear()
                        updateSelectionInfo()

                        dismissLoadingDialog()
                    }
                }
            } else {
                // On the all-media tab, each item's parent goes to updateDirectoryPath and the
                // item leaves its folder group and the all-media list. A folder group left empty
                // is removed, so setupTabs shows no tab for it.
                try {
                    selectedItems.forEach { item ->
                        val parentPath = item.medium.parentPath
                        context.updateDirectoryPath(parentPath)
                        val topFolderPath = getTopFolder(parentPath)
                        mediaGroups[topFolderPath]?.remove(item.medium)
                        mediaGroups["_al0_al_"]?.remove(item.medium)
                        if (mediaGroups[topFolderPath]?.size == 0) {
                            mediaGroups.remove(topFolderPath)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                loadMedia()
                runOnUiThread {
                    selectedItems.clear()
                    updateSelectionInfo()
                    setupTabs()

                    dismissLoadingDialog()
                    context.toast(FileSizeUtil.format(dataSum) + " 空间已经释放", Toast.LENGTH_SHORT)
                }
            }
        }
    }

    /**
     * A dismiss that throws is printed and ignored, so the UI-thread block that calls this
     * finishes normally.
     */
    private fun dismissLoadingDialog() {
        try {
            if (progressDialog != null) {
                progressDialog!!.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Restarts the provider load that matches mediaType. Results arrive through the observer
     * registered in initView, and an unknown type does nothing.
     */
    fun loadMedia() {
        when (mediaType) {
            "media_type_doc" -> fileDataProvider.loadDocuments()
            "media_type_bigfile" -> fileDataProvider.loadBigFiles()
            "media_type_audio" -> fileDataProvider.loadAudios()
            "media_type_image" -> fileDataProvider.loadImages()
            "media_type_video" -> fileDataProvider.loadVideos()
        }
    }

    /**
     * Finds the tab whose tag equals tabKey and writes its title from the summed sizes of that
     * group. A folder shows as name plus "(size)"; the all-media tab uses R.string.all_size.
     * Example: folder "DCIM" holding 1,000 and 2,000 bytes becomes "DCIM(" + format(3000) + ")".
     * If no tab matches, nothing changes.
     */
    private fun updateTabTitle(tabKey: String) {
        val mediums = mediaGroups[tabKey]
        var dataSum = 0L
        val tabCount = binding.tabLayout.tabCount
        for (i in 0 until tabCount) {
            val tabItem = binding.tabLayout.getTabAt(i)!!
            if (tabItem.tag == tabKey) {
                val directories = mediums!!
                directories.forEach { item ->
                    dataSum += item.size
                }
                if (tabKey != "_al0_al_") {
                    tabItem.text = StringBuilder(tabKey).append(
                        String.format("(%s)", FileSizeUtil.format(dataSum))
                    ).toString()
                } else {
                    tabItem.text = getString(R.string.all_size, FileSizeUtil.format(dataSum))
                }
                break
            }
        }
    }

    /**
     * finish() does not return from this method, so an empty list still clears the groups and
     * builds the tabs. Each call replaces all groups with ones built from the new list.
     */
    private fun groupMediaByFolder(list: List<Medium>) {
        if (list.isEmpty()) {
            finish()
        }
        mediaGroups.clear()
        // The all-media group is a copy of the list, so the removals in deleteFiles do not change
        // the list the LiveData delivered.
        mediaGroups["_al0_al_"] = ArrayList(list)
        list.forEach { medium ->
            // 取一级目录
            val topFolderPath = getTopFolder(medium.parentPath)
            if (mediaGroups.containsKey(topFolderPath)) {
                mediaGroups[topFolderPath]!!.add(medium)
            } else {
                mediaGroups[topFolderPath] = arrayListOf(medium)
            }
        }
        setupTabs()
    }

    /**
     * Removes every tab, adds a selection listener, then adds the all-media tab first and one tab
     * per folder group. The all-media tab therefore always sits at index 0.
     */
    fun setupTabs() {
        context.config.getDirectoryNames()
        // 清除现有的 tabs
        binding.tabLayout.removeAllTabs()
        // 为 tabLayout 添加一个监听器来处理选项卡的选择
        binding.tabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            // Switching tabs clears the selection and sets currentTabKey. The group's media is
            // wrapped in new SelectItem objects, so selection flags from an earlier tab do not
            // carry over.
            override fun onTabSelected(tab: TabLayout.Tab) {
                // 清空选中状态
                selectedItems.clear()
                updateSelectionInfo()
                allSelected = false
                binding.setAllSelected(allSelected)
                val parentPath = tab.tag as String

                currentTabKey = parentPath
                // 当一个新的选项卡被选择时，根据选项卡的标签加载对应的媒体数据并显示
                if (mediaGroups.containsKey(parentPath)) {
                    val media = mediaGroups[parentPath]
                    // 将当前选项卡对应的媒体数据设置到 adapter 数据源中
                    val mediaItems = ArrayList<SelectItem>()
                    // 转换媒体数据为适配器可以使用的格式
                    val mediaitems = media!!
                    mediaitems.forEach { item ->
                        mediaItems.add(SelectItem(item))
                    }

                    // Sets the count line with the format string that belongs to the media type.
                    // Example: 12 items on an image page use media_gallery_image_count_text with
                    // 12.
                    when (mediaType) {
                        "media_type_video" -> binding.tvFileVideoCount.text = getString(R.string.media_count_text, mediaItems.size)

                        "media_type_image" -> binding.tvFileVideoCount.text = getString(R.string.media_gallery_image_count_text, mediaItems.size)

                        "media_type_doc" -> binding.tvFileVideoCount.text = getString(R.string.document_count_text, mediaItems.size)

                        "media_type_audio" -> binding.tvFileVideoCount.text = getString(R.string.media_audio_count_text, mediaItems.size)

                        "media_type_bigfile" -> binding.tvFileVideoCount.text = getString(R.string.big_file_count_text, mediaItems.size)

                    }

                    // 更新适配器的数据集
                    adapter!!.items = mediaItems
                    // 刷新 RecyclerView
                    adapter!!.notifyDataSetChanged()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.tag as String
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // The total for the all-media tab is summed from its own list. The loop skips that key,
        // and folder tabs follow ConcurrentHashMap iteration order, which is not sorted.
        if (mediaGroups.size != 0) {
            var dataSum = 0L
            val state = mediaGroups["_al0_al_"]!!
            state.forEach { item ->
                dataSum += item.size
            }
            val tab = binding.tabLayout.newTab().setText(getString(R.string.all_size, FileSizeUtil.format(dataSum)))
            tab.tag = "_al0_al_"
            binding.tabLayout.addTab(tab)
            mediaGroups.forEach { (key, mediums) ->
                if (key == "_al0_al_") {
                    return@forEach
                }
                var dataSum = 0L
                val directories = mediums
                directories.forEach { item ->
                    dataSum += item.size
                }
                var tab = binding.tabLayout.newTab().setText(StringBuilder(key).append(
                    String.format("(%s)", FileSizeUtil.format(dataSum))
                ).toString())
                tab.tag = key

                binding.tabLayout.addTab(tab)
            }
        } else {
            // With no groups at all, a single all-media tab showing "0M" is added. An empty
            // all-media group is recreated so onTabSelected finds that key.
            val tab = binding.tabLayout.newTab().setText(getString(R.string.all_size, "0M"))
            tab.tag = "_al0_al_"

            mediaGroups["_al0_al_"] = ArrayList<Medium>()
            binding.tabLayout.addTab(tab)
        }
        // After 100 ms the tab at index 0, the all-media tab, is selected.
        binding.tabLayout.postDelayed({
            val tab = binding.tabLayout.getTabAt(0)!!
            tab.select()
        }, 100)
    }

    /**
     * 获取一级目录
     */
    fun getTopFolder(path: String): String {
        // 去掉内部存储根路径
        var path = path.replace(context.internalStoragePath, "")
        // 路径为空时归为“其他”
        val topFolder = if (TextUtils.isEmpty(path)) "其他" else {
            // 移除开头的分隔符
            val trimmedPath = path.substring(1)
            // 提取一级目录路径
            val firstSlashIndex = trimmedPath.indexOf("/")
            // Removes every occurrence of the internal storage path, drops the first character,
            // then keeps the text before the next "/". Example: "<root>/Music" gives "Music". The
            // root itself gives "" and so "其他". A path outside internal storage keeps its prefix,
            // so its first segment such as "storage" becomes the folder name.
            if (firstSlashIndex != -1) {
                trimmedPath.substring(0, firstSlashIndex)
            } else {
                trimmedPath
            }
        }
        return topFolder
    }

    override fun getViewModelClass(): Class<AppViewModel> = AppViewModel::class.java

    override fun getLayoutId(): Int = R.layout.activity_fm_image_video

    /**
     * super is not called here, so back never closes the page directly. Leaving happens only
     * through the confirm button of StopConfirmDialog.
     */
    override fun onBackPressed() {
        showStopConfirmDialog()
    }

    /**
     * Builds a new dialog on every call. Confirm tracks the close events, dismisses the dialog and
     * finishes the activity; cancel only dismisses it. The dialog is shown only while the activity
     * is alive.
     */
    private fun showStopConfirmDialog() {
        val dialog = StopConfirmDialog(this)
        stopConfirmDialog = dialog
        dialog.setOnConfirmListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val params = JSONObject()
                try {
                    params.putOpt("source", source)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                try {
                    params.putOpt("type", analyticsType)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                EventTracker.track("event_file_page_close", params)
                EventTracker.track("event_clean_cancel_dialog_confirm_click")
                dialog.dismiss()
                finish()
            }
        })

        dialog.setOnCancelListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                EventTracker.track("event_clean_cancel_dialog_cancel_click")
                dialog.dismiss()
            }
        })
        if (!isFinishing && !isDestroyed) {
            dialog.show()
            EventTracker.track("event_clean_cancel_dialog_show")
        }
    }

    /**
     * Rebuilds selectedItems from the adapter items' isSelected flags, which the preview page can
     * change through the shared list. Selected items with an empty path are dropped from the
     * adapter. Exceptions, including a null adapter reached through the !! below, are printed.
     */
    override fun onResume() {
        super.onResume()
        try {
            val deleteList = ArrayList<SelectItem>()
            if (adapter != null) {
                selectedItems.clear()
                (adapter!!.items as List<SelectItem>).forEach { item ->
                    if (item.isSelected) {
                        if (item.medium.path.length > 0) {
                            selectedItems.add(item)
                        } else {
                            deleteList.add(item)
                        }
                    }
                }
            }
            adapter!!.items = (adapter!!.items as ArrayList<Any>).apply {
                removeAll(deleteList.toMutableList())
            }
            // With both counts at zero this gives 0 == 0, so an empty tab shows as fully selected.
            allSelected = (adapter!!.items.size == selectedItems.size)
            binding.setAllSelected(allSelected)

            updateSelectionInfo()
            adapter?.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Passes the result to EasyPermissions, which calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Every denial shows a toast. If any permission was permanently denied, the system
     * app-settings dialog is opened as well.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        context.toast(R.string.permission_deny)

        // Handle Permission denials
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        EventTracker.updatePermissionState()
    }

    companion object {
        /**
         * Puts the three extras that initView reads. With FLAG_ACTIVITY_SINGLE_TOP, no new
         * instance is created when this activity is already at the top of the task.
         */
        fun start(ctx: Context, type: String, id: Int, source: String) {
            val intent = Intent(ctx, FileManagerActivity::class.java)
            intent.putExtra("media_type", type)
            intent.putExtra("id", id)
            intent.putExtra("source", source)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            ctx.startActivity(intent)
        }
    }
}
