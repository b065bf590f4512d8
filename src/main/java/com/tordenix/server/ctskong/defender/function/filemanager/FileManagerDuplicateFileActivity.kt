/*
 * Lists groups of duplicate files from the shared FileDataProvider in a two-column grid, lets the
 * user select groups, and deletes every checked copy except the first item of each group.
 * Selection lives in two lists: selectedFiles holds the selected groups and selectedItems holds
 * the individual checked MediaItems. Both lists are rebuilt each time the provider's
 * duplicateFiles emits. Tapping a group stores it in pendingFile and opens
 * FileManagerDuplicatePreActivity, and onResume then folds that group's checked flags back into
 * the lists. Deletion runs through ThreadUtil, then clears the selection and calls refresh so the
 * observer redraws the grid.
 */
package com.tordenix.server.ctskong.defender.function.filemanager

import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.core.content.edit
import androidx.recyclerview.widget.GridLayoutManager
import com.drakeet.multitype.MultiTypeAdapter
import com.tordenix.server.ctskong.defender.R
import app.ui.main.feature.layout.databinding.ActivityDuplicateFileBinding
import com.tordenix.server.ctskong.defender.function.event.EventParams
import com.tordenix.server.ctskong.defender.function.event.EventTracker
import com.tordenix.server.ctskong.defender.function.common.DialogUtil
import com.tordenix.server.ctskong.defender.function.common.ItemListener
import com.tordenix.server.ctskong.defender.function.common.LoadingDialog
import com.tordenix.server.ctskong.defender.function.common.binder.DuplicateFileBinder
import com.tordenix.server.ctskong.defender.function.dialog.StopConfirmDialog
import com.mars.library.LibraryApp
import com.mars.library.common.base.BaseActivity
import com.mars.library.common.utils.ClickGuard
import com.mars.library.common.base.AppViewModel
import com.mars.library.function.dialog.BaseDialog
import com.mars.library.function.filemanager.control.FileDataProvider
import com.mars.library.function.filemanager.models.DuplicateFile
import com.mars.library.function.filemanager.models.MediaItem
import com.mars.library.function.filemanager.utils.MediaUtil
import com.mars.library.function.utils.format.FileSizeUtil
import com.core.thread.util.ThreadUtil
import logging.core.AppLog
import org.json.JSONException
import org.json.JSONObject
import lib.widget.support.toast.ToastUtil
import java.io.File

class FileManagerDuplicateFileActivity : BaseActivity<AppViewModel, ActivityDuplicateFileBinding>() {

    /**
     * Created lazily by showDialog and reused for every delete; it is released in onDestroy.
     */
    var progressDialog: LoadingDialog? = null
    /**
     * Selected groups; kept in step with each DuplicateFile.selected flag and rebuilt by the
     * duplicateFiles observer.
     */
    val selectedFiles = ArrayList<DuplicateFile>()
    /**
     * Checked MediaItems across all selected groups; updateDeleteView sums their sizes, and the
     * delete loop only removes items whose checked flag is set.
     */
    val selectedItems = ArrayList<MediaItem>()
    var adapter: MultiTypeAdapter? = null
    lateinit var fileDataProvider : FileDataProvider
    /**
     * True when every group in the adapter is selected; drives the select-all toggle and
     * binding.allSelected.
     */
    var allSelected= false
    /**
     * Group opened for preview; onResume re-reads its items, and the observer clears it when its
     * md5 no longer appears in the data.
     */
    var pendingFile : DuplicateFile?= null
    /**
     * Holds only the most recently created stop dialog, so onDestroy dismisses that one.
     */
    var stopDialog: BaseDialog<*> ?= null


    /**
     * Back never finishes directly; the screen closes only from the stop dialog's confirm
     * listener.
     */
    override fun onBackPressed() {
        showStopConfirmDialog()
    }



    override fun onDestroy() {
        super.onDestroy()
        stopDialog?.dismiss()
        // The provider is obtained through getInstance and outlives this screen, so this refresh
        // still runs after the activity is gone. The observer registered with this activity as
        // owner is not called once the activity is destroyed.
        fileDataProvider.refresh()
        progressDialog?.let {
            it.dismiss()
            it.owner = null
            progressDialog = null
        }

    }

    override fun onResume() {
        super.onResume()
        try {
            // For the group that was opened for preview, each of its items is removed from
            // selectedItems and then re-added only if checked, so no item appears twice. For
            // example, with items A, B and C where only B is checked, A, B and C are dropped, B is
            // added back, and the group is marked selected and re-added to selectedFiles.
            pendingFile?.let {
                // Removing the group first means re-adding it below cannot leave it in
                // selectedFiles twice.
                selectedFiles.remove(it)
                var selected = false
                AppLog.log("duplicateFileData remove")
                for (mediaItem in it.items) {
                    selectedItems.remove(mediaItem)
                    if (mediaItem.checked) {
                        selected = true
                        selectedItems.add(mediaItem)
                    }
                }
                if (selected) {
                    it.selected = true
                    selectedFiles.add(it)
                } else {
                    it.selected = false
                }
            }
            pendingFile = null
            adapter?.notifyDataSetChanged()
            updateDeleteView()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    fun showStopConfirmDialog(){
        // A new dialog is built on every call and replaces the previous reference.
        stopDialog = StopConfirmDialog(this)
        val dialog = stopDialog as StopConfirmDialog

        dialog.setOnConfirmListener {
            val optParam = JSONObject()
            try {
                optParam.putOpt("source", "feature")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            try {
                optParam.putOpt("type", "duplicate_file")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            EventTracker.track(
                "event_clean_cancel_dialog_confirm_click"
            )
            EventTracker.track("event_file_page_close", optParam)


            dialog.dismiss()
            finish()
        }
        dialog.setOnCancelListener {
            EventTracker.track(
                "event_clean_cancel_dialog_cancel_click"
            )
            dialog.dismiss()
        }

        // Showing a dialog on a finishing or destroyed activity would fail, so it is skipped and
        // the show event is not tracked.
        if (!(this.isFinishing || this.isDestroyed)) {
            dialog.show()
            EventTracker.track(
                "event_clean_cancel_dialog_show"
            )
        }
    }

    override fun initView() {
        binding.tvTitle.text = "重复文件"
        binding.layoutBottom.isEnabled = false

        // The prompt banner stays visible until the user closes it once; the flag is stored under
        // the key exactly as written.
        var pref = LibraryApp.getPrefs()
        if (!pref.getBoolean("is_prompt_dupliate_file", false)) {
            binding.llTop.visibility = View.VISIBLE
        } else {
            binding.llTop.visibility = View.GONE
        }
        binding.btnClosePrompt.setOnClickListener {
            pref.edit {
                putBoolean("is_prompt_dupliate_file", true)
            }
            binding.llTop.visibility = View.GONE
        }

        binding.btnBack.setOnClickListener {
            showStopConfirmDialog()
        }

        binding.btnSelectAll.setOnClickListener {
            // The selection event is only tracked when turning select-all on, not when turning it
            // off.
            if (!allSelected){
                val optParam = JSONObject()
                try {
                    optParam.putOpt("source", "feature")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                try {
                    optParam.putOpt("type", "duplicate_file")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                EventTracker.track(
                    "event_file_selected_click",
                    optParam
                )
            }
            allSelected = !allSelected
            binding?.allSelected = allSelected
            val list = adapter!!.items as List<DuplicateFile>
            for (item in list) {
                item.selected = allSelected
            }

            if (allSelected) {
                // Both lists are cleared before refilling so repeated select-all taps cannot add
                // duplicates. For example, groups of 2, 3 and 2 items give 3 selected groups and 1
                // + 2 + 1 = 4 selected items.
                selectedFiles.clear()
                selectedItems.clear()
                selectedFiles.addAll(list)
                for (item in list) {
                    // the first file of each group is kept, the copies are selected
                    for (index in item.items.indices) {
                        val mediaItem = item.items[index]
                        mediaItem.checked = index > 0
                        if (index > 0) {
                            selectedItems.add(mediaItem)
                        }
                    }
                }
            } else {
                // Only items and groups currently in the lists are reset, and this happens before
                // the lists are cleared.
                for (item in selectedItems) {
                    item.checked = false
                }
                for (item in selectedFiles) {
                    item.selected = false
                }
                selectedFiles.clear()
                selectedItems.clear()
            }
            updateDeleteView()
            adapter!!.notifyDataSetChanged()
        }


        val listener = object : ItemListener {
            override fun onItemClick(data: Any?, position: Int) {
                val file = data as DuplicateFile
                // Remembered so onResume can reconcile this group's items after the preview screen
                // returns.
                pendingFile = file
                val fileMd5 = file.md5
                val isChecked = file.selected
                val intent = Intent(this@FileManagerDuplicateFileActivity, FileManagerDuplicatePreActivity::class.java)
                intent.putExtra("file_md5", fileMd5)
                intent.putExtra("is_checked", isChecked)
                // The preview receives only the group's md5 and its selected flag; it is started
                // with request code DEFAULT_INDEX.
                startActivityForResult(intent,DEFAULT_INDEX)
            }

            override fun onChecked(data: Any?) {
                val file = data as DuplicateFile
                // This branch reads the flag before it is flipped at the end of the method, so
                // true means the group is being deselected.
                if (file.selected) {
                    selectedFiles.remove(file)
                    for (mediaItem in file.items) {
                        mediaItem.checked = false
                    }
                    selectedItems.removeAll(file.items)
                } else {
                    val optParam = JSONObject()
                    try {
                        optParam.putOpt("source", "feature")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    try {
                        optParam.putOpt("type", "duplicate_file")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    EventTracker.track(
                        "event_file_selected_click",
                        optParam
                    )

                    selectedFiles.add(file)
                    for (index in file.items.indices) {
                        val mediaItem = file.items[index]
                        // The first item stays unchecked in the lists as the copy that is kept;
                        // every later item is checked and added.
                        if (index > 0) {
                            mediaItem.checked = true
                            selectedItems.add(mediaItem)
                        } else {
                            selectedItems.remove(mediaItem)
                        }
                    }
                }

                // Compared by count after the lists are updated. For example, with 4 groups shown
                // and this tap making the fourth selection, 4 == 4 turns select-all on.
                allSelected = adapter!!.items.size == selectedFiles.size
                updateDeleteView()
                binding.allSelected = allSelected
                // The flag is flipped only after both lists are updated, so the branch above acts
                // on the old state.
                file.selected = !file.selected
                adapter!!.notifyDataSetChanged()
            }
        }

        adapter = MultiTypeAdapter().also {
            // Each DuplicateFile row is bound by DuplicateFileBinder, which reports taps and
            // checkbox changes to the listener above.
            it.register(DuplicateFile::class, DuplicateFileBinder(listener))
        }

        val layoutManager = GridLayoutManager(this, 2)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        binding.allSelected = allSelected


        fileDataProvider = FileDataProvider.getInstance()
        // Each emission can hold new DuplicateFile objects, so the selection is carried over by
        // value. Groups are matched by md5 against the previous selectedFiles, and items are
        // matched by path against md5Set, which holds the paths of checked items. For example, if
        // group X was selected with p2 and p3 checked, and the new X holds p1 and p2, then X is
        // selected again with only p2 checked.
        fileDataProvider.duplicateFiles.observe(this, { data ->
            AppLog.log("duplicateFileData observe()")
            val duplicateFiles = data as List<DuplicateFile>
            var isExitPending = false
            val tempList= ArrayList<DuplicateFile>()
            tempList.addAll(selectedFiles)
            val md5Set= HashSet<String>()
            for (item in selectedItems) {
                if (item.checked){
                    md5Set.add(item.file.path)
                }
            }
            // The old lists are copied into tempList and md5Set before being cleared, because the
            // loop below refills them from the new data.
            selectedFiles.clear()
            selectedItems.clear()
            for (duplicateFile in duplicateFiles) {
                var existing = false
                for (file in tempList) {
                     if (file.md5 == duplicateFile.md5){
                         existing = true
                     }
                }
                // Groups not found in the previous selection are set to unselected; the checked
                // flags of their items are left as they are.
                duplicateFile.selected= existing
                if (existing){
                    selectedFiles.add(duplicateFile)
                    for (mediaItem in duplicateFile.items) {
                        if (md5Set.contains(mediaItem.file.path)) {
                            mediaItem.checked = true
                            selectedItems.add(mediaItem)
                        }
                    }
                }
                val pf = pendingFile
                // pendingFile is kept only while its md5 still appears in the data, so onResume
                // does not re-add a group that has gone.
                if (pf != null && pf.md5 == duplicateFile.md5) {
                    isExitPending = true
                }
            }
            if (!isExitPending) {
                pendingFile = null
            }
            adapter!!.items = duplicateFiles
            // Shows the number of groups, not the number of files.
            binding.tvFileVideoCount.text = getString(R.string.files_video_count, duplicateFiles.size)
            adapter!!.notifyDataSetChanged()
            updateDeleteView()
        })

        // Starts the first load; the observer fills the grid when the data arrives.
        fileDataProvider.refresh()

        binding.layoutBottom.setOnClickListener{
            // Repeated fast taps are ignored so a second confirm dialog is not opened.
            if (ClickGuard.instance.isFastClick(it)) return@setOnClickListener
            val eventParams = EventParams()
            eventParams.put("type", "dulicate_file")
            EventTracker.track("event_file_delete_click",eventParams.params)
            EventTracker.track("event_file_delete_dialog_show",eventParams.params)
            DialogUtil.showConfirm(this, getString(R.string.delete_files),
                getString(R.string.are_you_sure_delete_files),
                View.OnClickListener {
                    EventTracker.track("event_file_delete_dialog_confirm",eventParams.params)
                    AppLog.log("delete files")
                    try {
                        // The loading dialog is shown before the background work starts, and it is
                        // dismissed in the runOnUiThread block.
                        showDialog()
                        ThreadUtil.execute {
                            var fileSize = 0L
                            try {
                                for (file in selectedFiles) {
                                    // the first file of each group is kept
                                    for (index in file.items.indices){
                                        val mediaItem = file.items[index]
                                        // Only checked items after index 0 are deleted. For
                                        // example, in a group of three 10 MB copies where items 1
                                        // and 2 are checked but only item 1's delete succeeds,
                                        // fileSize grows by 10 MB.
                                        if (index >0 && mediaItem.checked) {
                                            // Only a copy that this delete removed counts as
                                            // freed space.
                                            val f = File(mediaItem.file.path)
                                            if (f.delete()) {
                                                fileSize+=mediaItem.file.size
                                            }
                                            // The scan runs whether or not the delete succeeded,
                                            // so the media index checks that path again.
                                            applicationContext?.let {
                                                MediaUtil.scanFile(it,mediaItem.file.path!!)
                                            }
                                        }
                                    }
                                }
                            }catch (e:Exception){
                                e.printStackTrace()
                            }

                            runOnUiThread {
                                progressDialog?.dismiss()
                                selectedFiles.clear()
                                selectedItems.clear()
                                allSelected = false
                                binding.allSelected = false
                                updateDeleteView()
                                // The refresh feeds the observer above, which rebuilds the list
                                // without the deleted copies. It starts after the clean-up, so
                                // the observer sees the emptied selection.
                                fileDataProvider.refresh()

                                // Reports the summed size of the files actually removed, formatted
                                // by FileSizeUtil.
                                ToastUtil.make(this, "${FileSizeUtil.format(fileSize)} 空间已经释放", 1).toast.show()
                            }
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                },
                View.OnClickListener {
                    EventTracker.track("event_file_delete_dialog_cancel",eventParams.params)
                })
        }

        val optParam = JSONObject()
        try {
            optParam.putOpt("source", "feature")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            optParam.putOpt("type", "duplicate_file")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        EventTracker.track("event_file_page_show", optParam)

    }

    /**
     * The delete button is enabled only while at least one group is selected. The shown size is
     * the sum of selectedItems. For example, items of 3000 and 2000 bytes pass 5000 to
     * FileSizeUtil.format; with nothing selected the text is fixed to "0KB" without summing.
     */
    fun updateDeleteView(){
        AppLog.log("checkDeleteView")
        binding.layoutBottom.isEnabled = selectedFiles.size != 0
        if (selectedFiles.size == 0) {
            binding.tvFileSize.text = "0KB"
            binding.tvFileSize.setTextColor(Color.parseColor("#ffffff"))
        } else {
            var fileSize = 0L
            for (mediaItem in selectedItems) {
                fileSize += mediaItem.file.size
            }
            binding.tvFileSize.text = FileSizeUtil.format(fileSize)
            binding.tvFileSize.setTextColor(Color.parseColor("#FFFFFB00"))
        }
    }

    private fun showDialog() {
        // Skipped on a finishing or destroyed activity; otherwise the one cached LoadingDialog is
        // shown again.
        if (!(this.isFinishing || this.isDestroyed)) {
            if (progressDialog == null){
                progressDialog = LoadingDialog(this)
            }
            progressDialog!!.show()
        }
    }

    override fun getViewModelClass() = AppViewModel::class.java

    override fun getLayoutId() = R.layout.activity_duplicate_file

    companion object{
        /**
         * Request code used when starting the preview screen from onItemClick.
         */
        const val DEFAULT_INDEX= 0
    }

}
