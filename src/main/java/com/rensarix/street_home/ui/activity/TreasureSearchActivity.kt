/*
 * Runs a search screen that is started for a result with an optional city. Each non-empty text
 * change calls searchCode, which queries the remote endpoint with the city's name and code and the
 * typed keyword. The results are shown with the matched part of each name coloured. Tapping a row
 * returns that item to the caller and closes the screen. mKeyword is shared state: searchCode
 * writes it, and the row binder reads it.
 */
package com.rensarix.street_home.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.click.onSingleClick
import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import com.quaravel.libs.common.text.TextChangeHelper
import com.quaravel.libs.common.utils.KeyboardUtils
import com.rensarix.street_common.api.commons.RemoteApi as ApiClient
import com.rensarix.street_common.base.BaseDataBindingActivity
import com.rensarix.street_common.base.BaseReq
import com.rensarix.street_home.R
import com.rensarix.street_home.bean.TreasureCityBean
import com.rensarix.street_home.bean.TreasurePackBean
import com.rensarix.street_home.databinding.ActivityHomeTreasureSearchBinding

import java.io.Serializable

import kotlinx.coroutines.launch

class TreasureSearchActivity : BaseDataBindingActivity<ActivityHomeTreasureSearchBinding>() {

    companion object {
        /**
         * The city may be null. It travels as a Serializable extra, and the lazy city property
         * reads it back with a safe cast, giving null when it is absent.
         */
        fun start(activity: Activity, bean: TreasureCityBean?, requestCode: Int) {
            val intent = Intent(activity, TreasureSearchActivity::class.java)
            intent.putExtra("city", bean as Serializable?)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private val city by lazy { intent.getSerializableExtra("city") as? TreasureCityBean }

    private val adapter by lazy {
        KotlinAdapter
            .Builder<TreasurePackBean>(R.layout.item_common_search)
            .onItemBind { holder: BaseViewHolder, item: TreasurePackBean ->
                val name = item.hbmmch ?: ""
                val span = SpannableString(name)
                // Only the first case-sensitive match is coloured. For example, the name "Harbor
                // Pack" with keyword "bor" gives start 3 and colours the range 3 to 6.
                val start = span.toString().indexOf(mKeyword)
                if (start >= 0) {
                    span.setSpan(
                        ForegroundColorSpan(Color.parseColor("#1882FB")),
                        start,
                        start + mKeyword.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                holder.setText(R.id.nameText, span)
            }.onItemClick { item: TreasurePackBean, _: Int ->
                run {
                    val intent = Intent()
                    // The caller reads the chosen item from the "pack" extra in its result
                    // handler.
                    intent.putExtra("pack", item as Serializable)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
            .build()
    }

    private var mKeyword: String = ""

    override val layoutId: Int get() = R.layout.activity_home_treasure_search

    override fun initView() {
        getBinding().recyclerView.adapter = adapter
        // Posting with a 200 ms delay makes the focus and keyboard request run later on the view's
        // queue, not during initView.
        getBinding().searchEdit.postDelayed({
            getBinding().searchEdit.requestFocus()
            KeyboardUtils.showSoftInput(this, getBinding().searchEdit)
        }, 200)
    }

    override fun initListener() {
        getBinding().backImage.onSingleClick {
            finish()
        }
        getBinding().clearImage.onSingleClick {
            getBinding().searchEdit.setText("")
        }
        TextChangeHelper.observeTextChanges(getBinding().searchEdit, this) {
            getBinding().clearImage.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
            // Clearing the text only hides the clear button and sends no request, so the last
            // results stay on screen.
            if (it.isNotEmpty()) searchCode()
        }
    }

    private fun searchCode() {
        mKeyword = getBinding().searchEdit.text.toString()
        // mKeyword is stored before this check, so rows bound after a one-character edit highlight
        // that single character even though no search runs.
        if (mKeyword.length < 2) return
        lifecycleScope.launch {
            // The keyword is captured before the request so that a response for older text can be
            // told apart from the current one.
            val keyword = mKeyword
            val param: MutableMap<String, String> = BaseReq().toMap().toMutableMap()
            param["cs"] = city?.csmch ?: ""
            param["csbm"] = city?.csbm ?: ""
            param["mch"] = keyword
            val response = ApiClient.request<CommonListResp<TreasurePackBean>>("/msvr-lz/0605230106000008", param,
                object : TypeToken<CommonListResp<TreasurePackBean>>() {}.type) { true }
            // The response is dropped if the user edited the text while the request was running,
            // so results for outdated keywords never replace newer ones.
            if (keyword != mKeyword) return@launch
            val li = response?.result?.dataList
            // A null response or an empty list shows the empty layout, and setNewInstance then
            // receives null or an empty list.
            if (li.isNullOrEmpty()) {
                adapter.setEmptyView(R.layout.common_search_empty_layout)
            } else adapter.removeEmptyView()
            adapter.setNewInstance(li?.toMutableList())
        }
    }

    override fun onPause() {
        // The keyboard is hidden before pausing so it does not stay open over the next screen.
        KeyboardUtils.hideSoftInput(this, getBinding().searchEdit)
        super.onPause()
    }

}
