/*
 * Shows an image captcha and hands the typed answer to its owner through CodeCallback. Each image
 * load creates a new random uuid and appends the common request parameters to the captcha URL, so
 * the uuid sent with an answer is the one in the latest URL. The constructor builds the view and
 * loads the first image. The owner then calls refreshCode, showErrorTip and hideErrorTip on the
 * same instance.
 */
package com.rensarix.street_user.ui

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import com.quaravel.libs.common.click.ClickBinder
import com.quaravel.libs.common.route.WebUrls
import com.quaravel.libs.common.utils.ViewUtils
import com.rensarix.lib_widget.utils.DensityUtils
import com.rensarix.street_common.base.BaseReq
import com.rensarix.street_user.R

/**
 * context must be an Activity that is also a LifecycleOwner, since the constructor and click
 * handlers cast it to both.
 */
class VerifyCodeDialog(
    context: Context,
    private val ywlx: String,
    callback: CodeCallback
) : AppCompatDialog(context, R.style.DialogTheme_NoTitle) {

    private var uuid: String = ""

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_code, null)
        // setContentView has to run before refreshCode, which looks up codeEditor and codeImage on
        // the dialog with !!.
        setContentView(view, LinearLayout.LayoutParams(
            DensityUtils.getScreenWidth(context),
            LinearLayout.LayoutParams.MATCH_PARENT
        ))

        view.findViewById<ImageView>(R.id.closeImage)?.let {
            ClickBinder.bindClick(it, context as LifecycleOwner) {
                ViewUtils.hideKeyboard(context as Activity)
                this@VerifyCodeDialog.dismiss()
            }
        }

        view.findViewById<ImageView>(R.id.codeImage)?.let {
            ClickBinder.bindClick(it, context as LifecycleOwner) { refreshCode() }
            refreshCode()
        }

        view.findViewById<EditText>(R.id.codeEditor)?.let { editText ->
            ClickBinder.bindTextChange(editText, context as LifecycleOwner) {
                view.findViewById<AppCompatButton>(R.id.confirmBtn)?.isEnabled = !TextUtils.isEmpty(it)
            }
        }

        view.findViewById<AppCompatButton>(R.id.confirmBtn)?.setOnClickListener {
            ViewUtils.hideKeyboard(context as Activity)
            // Pairs the uuid of the last loaded image with the typed text, so an answer typed
            // after a refresh goes with the new uuid.
            callback.onResult(uuid, view.findViewById<EditText>(R.id.codeEditor)?.text.toString())
        }
    }

    fun refreshCode() {
        findViewById<EditText>(R.id.codeEditor)!!.setText("")
        uuid = java.util.UUID.randomUUID().toString()
        
        // the captcha image URL carries the common request parameters
        var params = "&base_mark=u"
        val paramMap = BaseReq().toMap()
        // Entries are added sorted by key. For example, a map {b=2, a=1} gives
        // "&base_mark=u&a=1&b=2".
        for (entry in paramMap.toSortedMap()) {
            params += "&${entry.key}=${entry.value}"
        }
        
        Glide.with(context)
            .load(WebUrls.instance.getCaptchaUrl(ywlx, uuid) + params)
            .dontAnimate()
            .placeholder(R.drawable.icon_default_verify)
            .error(R.drawable.icon_default_verify)
            .fitCenter()
            .into(findViewById<ImageView>(R.id.codeImage)!!)
    }

    fun showErrorTip() {
        refreshCode()
        findViewById<EditText>(R.id.codeEditor)!!.setText("")
        // The error tip stays visible until the owner calls hideErrorTip.
        findViewById<TextView>(R.id.tv_count_error)!!.visibility = View.VISIBLE
    }

    fun hideErrorTip() {
        findViewById<TextView>(R.id.tv_count_error)!!.visibility = View.GONE
    }

    interface CodeCallback {
        fun onResult(uuid: String, result: String)
    }
}
