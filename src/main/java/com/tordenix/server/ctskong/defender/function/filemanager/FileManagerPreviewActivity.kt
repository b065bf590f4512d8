/*
 * Shows a swipeable preview of the file list held in FileManagerDataProvider's selectItems, lets
 * the user toggle each item's selection, and deletes the selected files after a confirmation
 * dialog. initView reads source, media_type and position from the intent, binds a FilePagerAdapter
 * to the ViewPager, and observes selectItems to fill that adapter. Page changes and selection
 * toggles both go through showPage and updateSelectionUi, which refresh the title, count and size.
 * deleteSelectedFiles removes files on the calling thread and updates the store on a ThreadUtil
 * worker. It then starts a category reload on the UI thread and finishes the activity.
 */
package com.tordenix.server.ctskong.defender.function.filemanager

import android.util.Log
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.mars.library.common.utils.ClickGuard
import com.mars.library.common.base.AppViewModel
import com.mars.library.function.filemanager.models.SelectItem as MediaItem
import com.mars.library.function.filemanager.extensions.deleteDBPath
import com.mars.library.function.filemanager.extensions.updateDirectoryPath
import com.mars.library.function.utils.format.FileSizeUtil
import com.tordenix.server.ctskong.defender.R
import com.tordenix.server.ctskong.defender.function.event.EventTracker
import com.tordenix.server.ctskong.defender.function.event.EventParams as ParamsBuilder
import com.tordenix.server.ctskong.defender.function.common.LoadingDialog
import com.tordenix.server.ctskong.defender.function.common.DialogUtil
import app.ui.main.feature.layout.databinding.ActivityFmPreviewBinding as FileManagerPreviewBinding
import com.core.thread.util.ThreadUtil
import lib.widget.support.toast.ToastUtil
import com.mars.library.common.base.BaseActivity
import com.mars.library.function.filemanager.control.FileDataProvider
import com.mars.library.function.filemanager.control.FileManagerDataProvider
import java.io.File
import org.json.JSONException
import org.json.JSONObject
import logging.core.AppLog

class FileManagerPreviewActivity : BaseActivity<AppViewModel, FileManagerPreviewBinding>() {

    /**
     * Index of the page the select button acts on. It is set from onPageSelected and from the
     * selectItems observer.
     */
    var currentPosition: Int = 0

    var pagerAdapter: FilePagerAdapter? = null

    var source: String? = ""

    var mediaType: String? = ""

    var progressDialog: LoadingDialog? = null

    /**
     * Event label derived from mediaType in initView. For example, media_type_image becomes
     * picture, and an unknown or missing type gives an empty string.
     */
    var analyticsType = ""

    companion object {
        val TAG = FileManagerPreviewActivity::class.simpleName
        /**
         * Fills the header for a page. For position 2 of 5 items the title reads 3/5, and the
         * binding's selected flag and the totals follow the item at that index. Needs pagerAdapter
         * and its videoItems to be non-null.
         */
        fun showPage(activity: FileManagerPreviewActivity, position: Int) {
            activity.binding.tvTitle.text =
                ((position + 1).toString() + "/" + activity.pagerAdapter!!.count)
            val model: MediaItem = activity.pagerAdapter!!.videoItems!![position]
            activity.binding.setIsSelected(model.isSelected)
            activity.updateSelectionUi()
        }

        // Deletes the selected files, then updates the media store in the background and reloads the category.
        fun deleteSelectedFiles(activity: FileManagerPreviewActivity) {
            // The loading dialog is created once and then reused. It is not shown when the
            // activity is finishing or destroyed.
            if (!activity.isFinishing && !activity.isDestroyed) {
                if (activity.progressDialog == null) {
                    activity.progressDialog = LoadingDialog(activity)
                }
                activity.progressDialog!!.show()
            }
            var size: Long = 0
            val deleteItems: MutableList<MediaItem> = ArrayList()
            val remainedFiles: MutableList<String> = ArrayList()
            // Every path goes into remainedFiles, but size and deleteItems take only selected
            // items. Size counts only a file that this delete removed, and a file that could not
            // be deleted keeps its store entry.
            for (type: MediaItem in activity.pagerAdapter!!.videoItems!!) {
                remainedFiles.add(type.medium.path)
                if (type.isSelected) {
                    val f = File(type.medium.path)
                    if (f.delete()) {
                        size += type.medium.size
                    }
                    if (!f.exists()) {
                        deleteItems.add(type)
                    }
                }
            }
            // Files are deleted above on the calling thread. Only the store updates run on the
            // ThreadUtil worker, and all UI work is posted back through runOnUiThread.
            ThreadUtil.execute {
                deleteItems.forEach { item ->
                    val path = item.medium.parentPath
                    activity.applicationContext?.let { it.updateDirectoryPath(path) }
                    activity.applicationContext?.let { it.deleteDBPath(item.medium.path) }
                    // The path is blanked only after updateDirectoryPath and deleteDBPath have
                    // used it. Reordering these calls would hand an empty path to deleteDBPath.
                    if (item.isSelected) {
                        item.medium.path = ""
                    }
                }
                activity.runOnUiThread {
                    // Calls only the FileDataProvider loader that matches mediaType. For any other
                    // value no loader runs, but the toast and finish still happen.
                    when (activity.mediaType!!) {
                        "media_type_doc" -> {
                            FileDataProvider.getInstance().loadDocuments()
                        }

                        "media_type_bigfile" -> {
                            FileDataProvider.getInstance().loadBigFiles()
                        }

                        "media_type_audio" -> {
                            FileDataProvider.getInstance().loadAudios()
                        }

                        "media_type_image" -> {
                            FileDataProvider.getInstance().loadImages()
                        }

                        "media_type_video" -> {
                            FileDataProvider.getInstance().loadVideos()
                        }
                    }
                    // size is the sum over selected files whose delete call returned true,
                    // formatted by FileSizeUtil. The dialog is dismissed and the activity finished
                    // once the loader call has been made.
                    ToastUtil.make(
                        activity,
                        FileSizeUtil.format(size) + " 空间已经释放", ToastUtil.SHORT
                    ).toast.show()
                    activity.progressDialog?.dismiss()
                    activity.finish()
                }
            }
        }
    }

    /**
     * Routes the back press through the dispatcher so that registered callbacks can handle it.
     */
    override fun onBackPressed() {
        onBackPressedDispatcher.onBackPressed()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fm_preview
    }

    override fun getViewModelClass(): Class<AppViewModel> {
        return AppViewModel::class.java
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Recomputes the selected count and size from the adapter list on every call, so no totals are
     * cached. For example, two selected items of 1 MB and 3 MB show 2 items and 4 MB. The icon
     * switches to selected for any nonzero count.
     */
    fun updateSelectionUi() {
        var selectedCount = 0
        var selectedSize: Long = 0
        for (type: MediaItem in pagerAdapter!!.videoItems!!) {
            if (type.isSelected) {
                selectedCount++
                selectedSize += type.medium.size
            }
        }
        binding.selectTitle.text = this@FileManagerPreviewActivity.getString(
            R.string.selected_items,
            selectedCount
        )
        binding.tvHadChoose.text = this@FileManagerPreviewActivity.getString(
            R.string.totalfilesize,
            FileSizeUtil.format(selectedSize)
        )
        if (selectedCount > 0) {
            binding.selectImage.setImageResource(R.drawable.icon_select)
        } else {
            binding.selectImage.setImageResource(R.drawable.icon_unselect)
        }
    }

    /**
     * The intent extras are read first because FilePagerAdapter is built with mediaType.
     */
    override fun initView() {
        source = intent!!.getStringExtra("source")
        mediaType = intent!!.getStringExtra("media_type")
        // This is -1 when the extra is absent, and it is applied only once the observed list
        // arrives.
        val position = intent.getIntExtra("position", -1)
        intent.getIntExtra("id", -1)
        pagerAdapter = FilePagerAdapter(mediaType)
        binding.viewPager.setAdapter(pagerAdapter)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                showPage(this@FileManagerPreviewActivity, position)
                currentPosition = position
            }
        })

        analyticsType = when (mediaType) {
            "media_type_audio" -> {
                "audio"
            }

            "media_type_image" -> {
                "picture"
            }

            "media_type_video" -> {
                "video"
            }

            "media_type_doc" -> {
                "document"
            }

            "media_type_bigfile" -> {
                "big_file"
            }

            else -> {
                ""
            }
        }

        // putOpt skips null values, so a missing source extra leaves the key out of the event.
        val paramsPreview = JSONObject()
        try {
            paramsPreview.putOpt("source", source)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            paramsPreview.putOpt("type", analyticsType)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        EventTracker.track("event_file_preview_click", paramsPreview)
        // Each emission of the shared selectItems list replaces the adapter content. A null or
        // empty list closes the preview.
        FileManagerDataProvider.instance.selectItems.observe(this) { files ->
            Log.i(TAG, "preview:$files")
            if (files == null || files.isEmpty()) {
                this@FileManagerPreviewActivity.finish()
                return@observe
            }
            pagerAdapter!!.setVideoList(files)
            // The requested index is kept only if it fits the new list. With 4 files, position 2
            // opens page 3, while position 6 falls back to page 0 and leaves currentPosition as it
            // was.
            if (position < files.size) {
                binding.viewPager.setCurrentItem(position, false)
                currentPosition = position
            } else {
                binding.viewPager.setCurrentItem(0, false)
            }
            // Called directly so the header is filled even when setCurrentItem does not lead to an
            // onPageSelected callback, such as when the target page is already current.
            showPage(this@FileManagerPreviewActivity, currentPosition)
        }
        binding.backBtn.setOnClickListener {
            finish()
        }
        // Flips the flag on the item object itself, so updateSelectionUi and deleteSelectedFiles
        // see the change through the same list. Only selecting, not unselecting, is tracked. Any
        // exception is caught and printed.
        binding.selectBtn.setOnClickListener {
            try {
                val currentItem: MediaItem = pagerAdapter!!.getCurrentVideo(currentPosition)!!
                val select = currentItem.isSelected
                if (!select) {
                    val paramsSelect = JSONObject()
                    try {
                        paramsSelect.putOpt("type", analyticsType)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    EventTracker.track("event_file_selected_click", paramsSelect)
                }
                currentItem.isSelected = !select
                binding.setIsSelected(!select)
                updateSelectionUi()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Counts the selected items at click time. With none selected, the click does nothing.
        // Otherwise the confirm dialog opens, and one params object is sent with every delete
        // event.
        binding.deleteBtn.setOnClickListener { view ->
            if (!ClickGuard.instance.isFastClick(view)) {
                var selectedCount = 0
                for (type: MediaItem in pagerAdapter!!.videoItems!!) {
                    if (type.isSelected) {
                        selectedCount++
                    }
                }
                if (selectedCount > 0) {
                    val paramsDelete = ParamsBuilder()
                    paramsDelete.put("type", analyticsType)
                    EventTracker.track("event_file_delete_click", paramsDelete.params)
                    EventTracker.track(
                        "event_file_delete_dialog_show", paramsDelete.params
                    )
                    DialogUtil.showConfirm(
                        this,
                        getString(R.string.deleteTips), getString(R.string.deleteTipsContent),
                        View.OnClickListener {
                            AppLog.log("delete files")
                            EventTracker.track(
                                "event_file_delete_dialog_confirm", paramsDelete.params
                            )
                            try {
                                // Exceptions thrown while deleting are caught and printed, so the
                                // click handler returns normally.
                                deleteSelectedFiles(this)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }, View.OnClickListener {
                            EventTracker.track(
                                "event_file_delete_dialog_cancel", paramsDelete.params
                            )
                        })
                }
            }
        }
    }
}
