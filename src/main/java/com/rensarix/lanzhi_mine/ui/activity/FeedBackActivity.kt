/*
 * Feedback screen where the user enters a description, an optional phone number and at most one
 * image. mediaList backs the horizontal media list and holds picked images (type 4), plus one
 * "add" placeholder (type 1) whenever it would otherwise be empty. Commit checks the phone and
 * shows a loading dialog. It then either submits at once or first compresses and uploads the first
 * image on a coroutine to obtain an fjid. The shared callback closes the dialog and, on success,
 * finishes with RESULT_OK after a 300 ms delay.
 */
package com.rensarix.lanzhi_mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaravel.lib_bean.bean.lanzhi.LanzhiStreetMediaInfo
import com.quaravel.libs.common.event.ClickBinder
import com.quaravel.libs.common.utils.CollectionUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.quaravel.libs.common.utils.ValidateUtils
import com.rensarix.street_common.api.commons.RemoteApi as ApiClient
import com.rensarix.street_common.bean.FileUploadInfo
import com.rensarix.lanzhi_mine.present.FeedBackPresenter
import com.rensarix.lanzhi_mine.ui.adapter.FeedBackMediaAdapter
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.mediapicker.core.MediaPickerHelper
import com.rensarix.mediapicker.entity.MediaEntity
import com.rensarix.street_common.R
import com.rensarix.street_common.api.commons.FileUploader
import com.rensarix.street_common.base.BaseActivity
import com.rensarix.street_common.base.BaseReq
import com.rensarix.street_common.base.app.BaseApplication
import com.rensarix.street_common.ui.ViewBigImageActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import top.zibin.luban.Luban
import java.io.File

class FeedBackActivity : BaseActivity<FeedBackPresenter>() {
    private var mediaAdapter: FeedBackMediaAdapter? = null
    /**
     * This list is handed to the adapter. addSelectedMedia and removePlaceholderMedia change it in
     * place and then refresh the adapter.
     */
    private var mediaList = arrayListOf<LanzhiStreetMediaInfo>()

    companion object {}

    override fun getLayoutId(): Int = R.layout.activity_feedback

    override fun initView() {
        super.initView()
        mPresenter = FeedBackPresenter()
    }

    override fun initData() {
        setTitleText("意见反馈")
    }

    override fun onPostInit() {
        // Seeds the placeholder before the adapter exists. replaceData is skipped because
        // mediaAdapter is still null, and the adapter is then built on the same list.
        addSelectedMedia(null)
        mediaAdapter = FeedBackMediaAdapter(mediaList)
        findViewById<RecyclerView>(R.id.rv_media).layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rv_media).adapter = mediaAdapter

        mediaAdapter?.setOnItemChildClickListener { adapter, view, position ->
            onItemChildClick(adapter, view, position)
        }
    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id == R.id.riv_content) {
            // 1 is the "add" placeholder, 4 a picked image
            when (mediaList[position].mediaType) {
                1 -> {
                    // The pick limit is 1 - size + 1, so with only the placeholder in the list
                    // (size 1) the picker allows one image.
                    MediaPickerHelper.maxCount(1 - CollectionUtils.getSize(mediaList) + 1).mediaType(1).start(this, 1)
                }

                4 -> {
                    val list = ArrayList<String>()
                    for (s in mediaList) {
                        if (!TextUtils.isEmpty(s.filePath))
                            list.add(s.filePath)
                    }
                    // position indexes mediaList while the path list drops empty paths. The two
                    // only line up because placeholders are appended after any images.
                    ViewBigImageActivity.start(this, position, list)
                }
            }
        } else if (view.id == R.id.iv_delete) {
            mediaList.removeAt(position)
            // Re-adds the placeholder when the removal left the list empty.
            addSelectedMedia(null)
        }
    }

    override fun initListeners() {
        super.initListeners()
        val etContent: TextView = findViewById(R.id.et_content)
        ClickBinder.bindTextChanges(etContent, 200, this) { s -> onContentChanged(s) }
        ClickBinder.bindClick(findViewById(R.id.tv_commit), this) { onCommitClick() }
    }

    private fun onContentChanged(s: CharSequence) {
        // Commit is enabled only while the description is non-empty.
        findViewById<TextView>(R.id.tv_commit).isEnabled = !TextUtils.isEmpty(s)
        findViewById<TextView>(R.id.tv_count).text = "${s.length}/100"
    }

    private fun onCommitClick() {
        val phone = findViewById<EditText>(R.id.et_phone).text.toString()
        // The phone is optional and is only validated when something was typed.
        if (!TextUtils.isEmpty(phone) && !ValidateUtils.isPhone(phone)) {
            ToastUtils.showToast("手机号格式不正确")
            return
        }
        // Empty paths belong to the placeholder and are skipped, so an untouched list gives no
        // attachments.
        val list = ArrayList<String>()
        if (mediaList.isNotEmpty()) {
            for (info in mediaList)
                if (!TextUtils.isEmpty(info.filePath)) list.add(info.filePath)
        }
        LoadingDialog.show(this, R.string.committing)
        val content = findViewById<EditText>(R.id.et_content).text.toString()
        // On failure the dialog just closes and the screen stays open for a retry.
        val callback = { result: Boolean ->
            LoadingDialog.close()
            if (result) {
                ToastUtils.showToast("提交成功")
                Handler(Looper.getMainLooper()).postDelayed(Runnable {
                    setResult(Activity.RESULT_OK)
                    finish()
                }, 300)
            }
        }

        if (list.isEmpty())
            mPresenter.submitFeedback(content, "", phone, callback)
        else {
            lifecycleScope.launch {
                var fjid = ""
                if (list.isNotEmpty() && list.size > 0) {
                    // only the first image is uploaded
                    val file = withContext(Dispatchers.IO) { compressImage(File(list[0])) }
                    // If compression cannot get under the size limit, the upload is skipped and
                    // the feedback is still sent with an empty fjid.
                    if (file != null) {
                        val map = BaseReq.multiBuilder(file).build().parts()
                        val commonResp = ApiClient.upload<FileUploadInfo>("/lzsvr-app-file/files/fastdfs/fileUpload", map)
                        fjid = commonResp?.result?.fjid ?: ""
                    }
                    // The fields are read again from the views here rather than reusing content
                    // and phone captured earlier.
                    mPresenter.submitFeedback(
                        findViewById<EditText>(R.id.et_content).text.toString(), fjid,
                        findViewById<EditText>(R.id.et_phone).text.toString(), callback
                    )
                }
            }
        }
    }

    /**
     * Runs up to four compression passes, each on the previous output, and stops early once the
     * file is strictly below maxSizeKb * 1024 bytes. The final check also accepts a file exactly
     * at the limit; with maxSizeKb of 500, a result of 512000 bytes is returned and anything
     * larger gives null.
     */
    fun compressImage(sourceFile: File): File? {
        var file = sourceFile
        for (i in 0..3) {
            file = Luban.with(BaseApplication.getInstance()).load(file)
                    .ignoreBy(FileUploader.maxSizeKb)
                    .get().get(0)
            if (file.length() < FileUploader.maxSizeKb * 1024) {
                break
            }
        }
        return if (file.length() <= FileUploader.maxSizeKb * 1024) file else null
    }

    private fun addSelectedMedia(list: List<MediaEntity>?) {
        // Placeholders are removed first so that new images land before the single placeholder
        // that may be re-added below.
        removePlaceholderMedia()
        if (list != null) {
            for (mediaEntity in list) {
                val info = LanzhiStreetMediaInfo(mediaEntity.path ?: "", 4)
                mediaList.add(info)
            }
        }
        // A placeholder is appended only when there are no images, so the list never holds more
        // than one placeholder.
        if (CollectionUtils.getSize(mediaList) < 1) {
            val info = LanzhiStreetMediaInfo("", 1)
            mediaList.add(info)
        }
        mediaAdapter?.replaceData(mediaList)
    }

    private fun removePlaceholderMedia() {
        val list = mediaList.filter { info ->
            info.mediaType != 1
        }
        // The list is rebuilt in place instead of being replaced, so the adapter keeps pointing at
        // the same list object.
        mediaList.clear()
        mediaList.addAll(list)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches the one passed to MediaPickerHelper.start above. A cancelled or
        // empty pick leaves the list unchanged.
        if (RESULT_OK == resultCode && requestCode == 1) {
            val list = MediaPickerHelper.obtainResult(data)
            if (list != null && CollectionUtils.getSize(list) > 0) {
                addSelectedMedia(list)
            }
        }
    }
}
