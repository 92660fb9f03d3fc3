/*
 * Edits the current user's avatar and nickname, and adds a phone number with an SMS code when none
 * is stored. initWidgets fills the views from UserSession.instance.userMoreInfo and restores a
 * running code countdown from a timestamp kept in MMKV. initListener wires up the image picker,
 * the text watchers, the code request and the submit request. picturePath and fileId are shared
 * between onActivityResult and the submit handler, and a new pick clears fileId so the next submit
 * uploads it. verifyToken is filled by the picture-code dialog and sent with the submit, and
 * updateSubmitEnabled runs again after every text or picture change.
 */
package com.rensarix.street_user.ui

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.bean.Constant
import com.quaravel.libs.common.events.EventMessage
import com.quaravel.libs.common.rx.LifecycleTransformer
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.helper.NumberParser
import com.quaravel.libs.common.helper.unlockClick
import com.quaravel.libs.common.utils.MmkvUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.quaravel.libs.common.utils.ViewUtils
import com.rensarix.street_common.api.commons.RemoteApi as ApiClient
import com.quaravel.lib_bean.bean.NullInfo as CommonNetworkConfig
import com.quaravel.libs.common.bean.CommonResp
import com.rensarix.street_common.bean.FileUploadInfo
import com.rensarix.lib_net.error.BaseCallback
import com.rensarix.lib_net.error.ErrorConsumer
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.mediapicker.core.MediaPickerHelper
import com.rensarix.street_common.base.BaseDataBindingActivity
import com.rensarix.street_common.base.BaseReq
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_user.R
import com.rensarix.street_user.api.UserModel
import com.rensarix.street_user.binding.UserFixBindingBase
import com.rensarix.street_user.bean.CodeReBean
import com.rensarix.street_user.bean.CodeVerifyInfo
import org.greenrobot.eventbus.EventBus
import java.io.File
import kotlinx.coroutines.launch

class UserFixActivity: BaseDataBindingActivity<UserFixBindingBase>() {
    override val layoutId: Int = R.layout.activity_user_fix
    /**
     * Request code that onActivityResult matches to recognise results from the image picker.
     */
    private val pickImageRequestCode = 200
    /**
     * MMKV key holding the time in milliseconds of the last successful code request, written by
     * the get-code handler and read in initWidgets.
     */
    private val codeTimeKey = "fixCodeTime"
    /**
     * Local path of the picked image, which stays empty until a pick returns at least one image.
     */
    private var picturePath: String = ""
    /**
     * Upload id for picturePath, cleared on every new pick so an id from an earlier picture is not
     * sent with a different one.
     */
    private var fileId: String = ""
    /**
     * Filled only when the picture-code check succeeds and sent as aqm on submit, so it stays
     * empty if the dialog never succeeded.
     */
    private var verifyToken: String = ""
    /**
     * Created on first need by createVerifyDialog and reused for later requests.
     */
    private var verifyDialog: VerifyCodeDialog? = null
    override fun initWidgets() {
        showMessage("用户注册")
        UserSession.instance.userMoreInfo?.apply {
            ImageLoader.load(tx, bindingView.iconView, R.drawable.ic_user_fix_icon_default)
            bindingView.iconTipText.isVisible = tx.isNullOrEmpty()
            bindingView.nameEditor.setText(nc)
            // With no stored phone the user must type a phone and code; otherwise the stored
            // number is shown read-only and the code row is hidden.
            if (sjh.isNullOrEmpty()) {
                bindingView.phoneEditor.isVisible = true
                bindingView.phoneText.isVisible = false
                bindingView.codeLayout.isVisible = true
            } else {
                bindingView.phoneEditor.isVisible = false
                bindingView.phoneText.isVisible = true
                bindingView.codeLayout.isVisible = false
                // An 11-character number keeps its first 3 and last 4 characters, so 13812345678
                // becomes 138****5678; numbers of any other length are shown as they are.
                if (sjh!!.length == 11) {
                    bindingView.phoneText.text = sjh!!.substring(0, 3)+"****"+sjh!!.substring(7, 11)
                } else {
                    bindingView.phoneText.text = sjh
                }
            }
        }
        bindingView.getCodeButton.setBeforeText(getString(R.string.register_validcode_request))
        bindingView.getCodeButton.setFinishText(getString(R.string.register_validcode_request))
        bindingView.getCodeButton.setEndTipText("")
        // Resume the countdown if a code was requested less than 60 seconds ago
        val lastSendTime = MmkvUtils.getCurrent()?.decodeLong(codeTimeKey) ?: 0L
        // Integer division truncates, so if the countdown length is 60 and the code was sent 20.9
        // s ago, elapsed is 20 and the countdown resumes at 40; a stored time of 0 means none was
        // ever saved.
        val elapsedSeconds = (System.currentTimeMillis() - lastSendTime) / 1000
        if (lastSendTime > 0 && elapsedSeconds < Constant.COUNTDOWN_TIME) {
            bindingView.getCodeButton.setCountDownDuration(Constant.COUNTDOWN_TIME - elapsedSeconds.toInt())
            bindingView.getCodeButton.startCountDown()
        } else {
            bindingView.getCodeButton.setCountDownDuration(Constant.COUNTDOWN_TIME)
        }
    }

    override fun initListener() {
        bindingView.iconView.unlockClick {
            // Opens the picker with cropping and no fixed ratio, while the tip text below opens it
            // with a 1:1 crop ratio.
            MediaPickerHelper.create(1).setCrop(true).setMaxCount(1).start(this, pickImageRequestCode)
        }
        bindingView.iconTipText.unlockClick {
            MediaPickerHelper.create(1).setCropRatio(1f).setCrop(true).setMaxCount(1).start(this, pickImageRequestCode)
        }
        bindingView.nameEditor.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                updateSubmitEnabled()
            }
        })
        bindingView.phoneEditor.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Codes can be requested only when the typed phone is exactly 11 characters long.
                bindingView.getCodeButton.isEnabled = bindingView.phoneEditor.text.length == 11
                updateSubmitEnabled()
            }
        })
        bindingView.codeEditor.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                updateSubmitEnabled()
            }
        })
        bindingView.getCodeButton.unlockClick {
            lifecycleScope.launch {
                val sjh = bindingView.phoneEditor.text.toString()
                val reqData = BaseReq().toMap().toMutableMap()
                reqData["base_mobile"] = sjh
                reqData["base_mark"] = "u"
                reqData["mobile"] = sjh
                reqData["bt"] = "I"
                reqData["type"] = "C"
                val type = object : TypeToken<CommonResp<CodeReBean>>() {}.type
                // A null response does nothing, and a response that is not successful also leaves
                // the countdown and the stored time unchanged.
                val resp = ApiClient.request<CommonResp<CodeReBean>>("/pjsvr-app-base/MobileService/requestValidCode", reqData, type, false, null)
                resp?.apply {
                    if (isSuccess()) {
                        bindingView.codeEditor.setText("")
                        ToastUtils.showToast("短信发送成功")
                        // Releasing first makes sure that any countdown still running is replaced
                        // by a fresh one at full length.
                        bindingView.getCodeButton.releaseCountDown()
                        bindingView.getCodeButton.setCountDownDuration(Constant.COUNTDOWN_TIME)
                        bindingView.getCodeButton.startCountDown()
                        // The send time is saved only after success, so reopening the screen
                        // resumes this countdown rather than an older one.
                        MmkvUtils.getCurrent()?.encode(codeTimeKey, System.currentTimeMillis())
                        // Once the reported error count reaches 2, the picture-code dialog is
                        // shown so that a verification token can be obtained.
                        if (NumberParser.parse(result?.errorCount) >= 2) {
                            if (verifyDialog == null) createVerifyDialog()
                            verifyDialog?.show()
                        }
                    }
                }
            }
        }
        bindingView.confirmBtn.unlockClick {
            lifecycleScope.launch {
                LoadingDialog.show(this@UserFixActivity)
                val reqData = BaseReq().toMap().toMutableMap()
                reqData["nc"] = bindingView.nameEditor.text.toString()
                // Phone and code are sent only when no phone is stored, matching which fields
                // initWidgets made visible.
                if (UserSession.instance.userMoreInfo?.sjh.isNullOrEmpty()) {
                    reqData["sjh"] = bindingView.phoneEditor.text.toString()
                    reqData["code"] = bindingView.codeEditor.text.toString()
                }
                // Upload the picked picture only once; later submits reuse its file id
                if (picturePath.isNotEmpty() && fileId.isEmpty()) {
                    val reqParts = BaseReq.multiBuilder(File(picturePath)).build().parts()
                    val resp = ApiClient.uploadFiles<FileUploadInfo>("/lzsvr-app-file/files/fastdfs/fileUpload", reqParts)
                    // A failed upload closes the loader and aborts the submit, and because fileId
                    // stays empty the next tap retries the upload.
                    if (resp?.result == null) {
                        LoadingDialog.close()
                        return@launch
                    }
                    // A null fjid leaves fileId empty, so the request below sends an empty zpid
                    // and a later submit uploads the picture again.
                    fileId = resp.result!!.fjid ?: ""
                }
                // With no picked picture, zpid is sent as an empty string.
                reqData["zpid"] = fileId
                reqData["aqm"] = verifyToken
                val type = object : TypeToken<CommonResp<CommonNetworkConfig>>() {}.type
                val resp = ApiClient.request<CommonResp<CommonNetworkConfig>>("/msvr-lz/0602231216000002", reqData, type, false, null)
                resp?.apply {
                    if (isSuccess()) {
                        // Event 712, with no payload, is posted before the screen closes.
                        EventBus.getDefault().post(EventMessage<Any>(712, null))
                        finish()
                    }
                }
                // Runs after both success and failure, so the loader never stays open once the
                // request returns.
                LoadingDialog.close()
            }
        }
    }

    private fun updateSubmitEnabled() {
        // An avatar is required, either a stored tx or a picked picture, together with a non-blank
        // name; without a stored phone, phone and code must also be non-blank, though phone length
        // is not checked here.
        bindingView.confirmBtn.isEnabled = if (UserSession.instance.userMoreInfo?.sjh.isNullOrEmpty()) {
            ((!UserSession.instance.userMoreInfo?.tx.isNullOrEmpty() || picturePath.isNotEmpty()) && bindingView.nameEditor.text.isNotBlank() && bindingView.phoneEditor.text.isNotBlank() && bindingView.codeEditor.text.isNotBlank())
        } else {
            ((!UserSession.instance.userMoreInfo?.tx.isNullOrEmpty() || picturePath.isNotEmpty()) && bindingView.nameEditor.text.isNotBlank())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and unrelated request codes are ignored.
        if (requestCode == pickImageRequestCode && resultCode == RESULT_OK) {
            val images = MediaPickerHelper.obtainResult(data)
            if (images?.isNotEmpty() == true) {
                // Only the first image is used, matching the picker's maximum count of 1.
                val picture = images[0]
                picturePath = picture.path ?: ""
                // Clearing the id forces the next submit to upload this new picture.
                fileId = ""
                ImageLoader.load(picturePath, bindingView.iconView)
                bindingView.iconTipText.isVisible = false
                updateSubmitEnabled()
            }
        }
    }
    private fun createVerifyDialog() {
        // The "01" argument and the callback are handed to VerifyCodeDialog unchanged.
        verifyDialog = VerifyCodeDialog(this, "01", object : VerifyCodeDialog.CodeCallback {
            override fun onResult(uuid: String, result: String) {
                // The user's answer is checked with its uuid, and the stream is bound to this
                // activity's lifecycle so it is disposed with the screen.
                UserModel.checkPicCode(uuid, result)
                    .compose(LifecycleTransformer.create(this@UserFixActivity))
                    .`as`(ViewUtils.autoDisposeScope(this@UserFixActivity))
                    .subscribe(object : BaseCallback<CodeVerifyInfo>() {
                        override fun onSuccess(data: CodeVerifyInfo?) {
                            // A null aqm leaves an empty token; the dialog closes only on success.
                            verifyToken = data?.aqm ?: ""
                            verifyDialog?.dismiss()
                        }
                    }, object : ErrorConsumer() {
                        // Shows the dialog's error tip, hides it after 2 seconds using the
                        // button's handler, and leaves the decision on reporting to the base
                        // class.
                        override fun shouldReport(e: Throwable): Boolean {
                            verifyDialog?.showErrorTip()
                            bindingView.getCodeButton.postDelayed({
                                verifyDialog?.hideErrorTip()
                            }, 2000L)
                            return super.shouldReport(e)
                        }
                    })
            }

        })
    }
}
