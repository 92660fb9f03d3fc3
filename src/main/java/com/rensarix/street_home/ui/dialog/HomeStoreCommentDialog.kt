/*
 * Shows a bottom-anchored dialog where the user picks one of four rating levels for a store,
 * builds a comment from that level's preset sentence plus tappable tags, and submits it. Callers
 * pass the store id and the starting level through setDpid and setType before showing it.
 * applyType then resets commentText to the level's sentence, loads the level's tags, highlights
 * its label and plays its animation. commentText is both the text sent and the selection state the
 * tag adapter reads when drawing. Confirm posts commentText with dpid, and on success dismisses
 * the dialog, shows a toast and posts event 710.
 */
package com.rensarix.street_home.ui.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.events.EventMessage
import com.quaravel.libs.common.helper.unlockClick
import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import com.quaravel.libs.common.utils.ScreenUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.street_common.api.commons.RemoteApi
import com.rensarix.common_network.CommonNetworkConfig
import com.quaravel.libs.common.bean.CommonResp
import com.rensarix.street_common.base.BaseReq
import com.rensarix.street_home.R
import com.rensarix.street_home.binding.DialogHomeStoreCommentBinding
import com.noober.background.drawable.DrawableCreator
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class HomeStoreCommentDialog : BottomSheetDialogFragment() {
    private lateinit var bindingView: DialogHomeStoreCommentBinding

    /**
     * Sent as the "dpid" request parameter; it stays empty unless setDpid is called.
     */
    private var dpid = ""
    /**
     * Only "1" to "4" match a branch in applyType; any other value leaves labels, tags and
     * commentText as they were and passes empty asset paths to the animation view.
     */
    private var type = "1"
    /**
     * Besides being the submitted text, this string decides which tags are drawn as selected: a
     * tag counts as selected when its text occurs anywhere in it.
     */
    private var commentText = "" // 评论内容

    /**
     * One list per level; applyType copies the list matching type into the adapter.
     */
    private val type1Tags = listOf("性价比低", "服务态度差", "店内卫生差", "商品质量差")
    private val type2Tags = listOf("注重氛围感布置", "服务更耐心些", "提高性价比", "卫生做做好")
    private val type3Tags = listOf("适合小聚", "服务到位", "停车方便", "环境氛围好")
    private val type4Tags = listOf("服务很热情", "老板人很好", "环境氛围好", "商品很丰富")

    /**
     * Built lazily on first access in onCreateView; the click handler refers back to this same
     * adapter to refresh it.
     */
    private val adapter: KotlinAdapter<String> by lazy {
        KotlinAdapter.Builder<String>(R.layout.item_home_store_comment_text)
            .onItemBind { bindHolder, item ->
                val itemTextView = bindHolder.itemView as TextView
                itemTextView.text = item

                val backgroundCreator = DrawableCreator.Builder()
                    .setCornersRadius(ScreenUtils.dp2px(context, 5f).toFloat())
                    .setStrokeWidth(ScreenUtils.dp2px(context, 1f).toFloat())

                // Selection is a substring test, so a tag whose text also appears inside the
                // level's preset sentence would also show as selected.
                if (commentText.contains(item)) { // 已选中
                    backgroundCreator
                        .setSolidColor(Color.parseColor("#E5F8FE"))
                        .setStrokeColor(Color.parseColor("#00C2FD"))
                    itemTextView.setTextColor(Color.parseColor("#00C2FD"))
                } else { // 没有选中
                    backgroundCreator
                        .setSolidColor(Color.parseColor("#FFFFFF"))
                        .setStrokeColor(Color.parseColor("#989BA3"))
                    itemTextView.setTextColor(Color.parseColor("#989BA3"))
                }

                itemTextView.background = backgroundCreator.build()
            }
            .onItemClick { item, _ ->
                if (commentText.contains(item)) { // 已选中，取消选中
                    commentText = commentText.replace(item, "")
                    commentText = commentText.replace("，，", "，")
                    if (commentText.endsWith("，")) {
                        commentText = commentText.substring(0, commentText.length - 1)
                    }
                } else { // 未选中，选中
                    // The separator is only added when text already exists, so tags join with a
                    // single comma after the preset sentence.
                    if (commentText.isNotEmpty()) {
                        commentText += "，"
                    }
                    commentText += item
                }
                // Every row is rebound, so each tag's colours are recomputed from the new
                // commentText.
                adapter.notifyDataSetChanged()
            }
            .build()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A plain Dialog with the module's dialog style and no title bar; its placement at the
        // bottom is set in onResume.
        val dialog = Dialog(requireActivity(), R.style.common_dialog_style)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent; the root is returned below as the fragment's view.
        bindingView = DialogHomeStoreCommentBinding.inflate(inflater, null, false)

        // Each level switch calls applyType, which overwrites commentText, so tags picked under
        // the previous level are dropped.
        bindingView.clockType1Layout.unlockClick {
            type = "1"
            applyType()
        }
        bindingView.clockType2Layout.unlockClick {
            type = "2"
            applyType()
        }
        bindingView.clockType3Layout.unlockClick {
            type = "3"
            applyType()
        }
        bindingView.clockType4Layout.unlockClick {
            type = "4"
            applyType()
        }

        // Tags are laid out in two columns.
        bindingView.recyclerView.layoutManager = GridLayoutManager(context, 2)
        bindingView.recyclerView.adapter = adapter

        bindingView.confirmBtn.unlockClick {
            // Runs in the fragment's lifecycleScope, so the request is tied to the fragment's
            // lifecycle.
            lifecycleScope.launch {
                val reqParam =
                    BaseReq().toMap().toMutableMap()
                // The request map starts from BaseReq's fields, then adds the comment as "plNr"
                // and the store id.
                reqParam["plNr"] = commentText
                reqParam["dpid"] = dpid

                // The TypeToken keeps the generic type CommonResp<CommonNetworkConfig> so the
                // response can be parsed into it.
                val type = object : TypeToken<CommonResp<CommonNetworkConfig>>() {}.type
                val data: CommonResp<CommonNetworkConfig>? =
                    RemoteApi.request<CommonResp<CommonNetworkConfig>>("/msvr-lz/0201231117000005", reqParam, type, false, null)
                // When the response is null or not successful nothing happens here, and the dialog
                // stays open with its text intact.
                data?.let {
                    if (it.isSuccess()) {
                        dismiss()
                        ToastUtils.showToast("评论发表成功")
                        // 发表成功，通知更新
                        EventBus.getDefault().post(EventMessage(710, null))
                    }
                }
            }
        }

        return bindingView.root
    }

    override fun onResume() {
        super.onResume()
        val dialog = dialog
        // Window attributes are read only when both the dialog and its window exist; otherwise
        // params stays null and the assignments below do nothing.
        val params = if (dialog != null && dialog.window != null) {
            dialog.window!!.attributes
        } else {
            null
        }
        // Full screen width, height fitted to content, anchored to the bottom edge.
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params?.gravity = Gravity.BOTTOM
        dialog?.window?.attributes = params
        setCancelable(true)

        // Runs on every resume, so the level given through setType before showing is applied here,
        // and any tags picked earlier are reset to the level's defaults.
        applyType()
    }

    /**
     * Only stores the value; it takes effect the next time applyType runs, which is onResume or a
     * level tap.
     */
    fun setType(type: String) {
        this.type = type
    }

    fun setDpid(dpid: String) {
        this.dpid = dpid
    }

    /**
     * Each branch bolds and colours the chosen level's label and resets the other three, sets the
     * quoted tip and the matching base comment, swaps in that level's tags and picks its animation
     * asset paths.
     */
    private fun applyType() {
        var animPath: String = ""
        var imagePath: String = ""
        if (type == "1") { // 不满意
            bindingView.textView1.typeface = Typeface.DEFAULT_BOLD
            bindingView.textView1.setTextColor(Color.parseColor("#00C2FD"))
            bindingView.textView2.typeface = Typeface.DEFAULT
            bindingView.textView2.setTextColor(Color.parseColor("#46505F"))
            bindingView.textView3.typeface = Typeface.DEFAULT
            bindingView.textView3.setTextColor(Color.parseColor("#46505F"))
            bindingView.textView4.typeface = Typeface.DEFAULT
            bindingView.textView4.setTextColor(Color.parseColor("#46505F"))
            bindingView.tipText.text = "“体验不满意，还需改善”"
            commentText = "体验不满意，还需改善"
            adapter.setNewInstance(type1Tags.toMutableList())

            animPath = "clockin/type1/data.json"
            imagePath = "clockin/type1/images"
        } else if (type == "2") { // 还行
            bindingView.textView1.typeface = Typeface.DEFAULT
            bindingView.textView1.setTextColor(Color.parseColor("#46505F"))
            bindingView.textView2.typeface = Typeface.DEFAULT_BOLD
            bindingView.textView2.setTextColor(Color.parseColor("#00C2FD"))
            bindingView.textView3.typeface = Typeface.DEFAULT
            bindingView.textView3.setTextColor(Color.parseColor("#46505F"))
            bindingView.textView4.typeface = Typeface.DEFAULT
            bindingView.textView4.setTextColor(Color.parseColor("#46505F"))
            bindingView.tipText.text = "“还行，期待能做的更好”"
            commentText = "还行，期待能做的更好"
            adapter.setNewInstance(type2Tags.toMutableList())

            animPath = "clockin/type2/data.json"
            imagePath = "clockin/type2/images"
        } else if (type == "3") { // 满意
            bindingView.textView1.typeface = Typeface.DEFAULT
            bindingView.textView1.setTextColor(Color.parseColor("#46505F"))
            bindingView.textView2.typeface = Typeface.DEFAULT
            bindingView.textView2.setTextColor(Color.parseColor("#46505F"))
            bindingView.textView3.typeface = Typeface.DEFAULT_BOLD
            bindingView.textView3.setTextColor(Color.parseColor("#00C2FD"))
            bindingView.textView4.typeface = Typeface.DEFAULT
            bindingView.textView4.setTextColor(Color.parseColor("#46505F"))
            bindingView.tipText.text = "“真不错，忍不住想夸”"
            commentText = "真不错，忍不住想夸"
            adapter.setNewInstance(type3Tags.toMutableList())

            animPath = "clockin/type3/data.json"
            imagePath = "clockin/type3/images"
        } else if (type == "4") { // 超级推荐
            bindingView.textView1.typeface = Typeface.DEFAULT
            bindingView.textView1.setTextColor(Color.parseColor("#46505F"))
            bindingView.textView2.typeface = Typeface.DEFAULT
            bindingView.textView2.setTextColor(Color.parseColor("#46505F"))
            bindingView.textView3.typeface = Typeface.DEFAULT
            bindingView.textView3.setTextColor(Color.parseColor("#46505F"))
            bindingView.textView4.typeface = Typeface.DEFAULT_BOLD
            bindingView.textView4.setTextColor(Color.parseColor("#00C2FD"))
            bindingView.tipText.text = "“太棒啦！超级推荐”"
            commentText = "太棒啦！超级推荐"
            adapter.setNewInstance(type4Tags.toMutableList())

            animPath = "clockin/type4/data.json"
            imagePath = "clockin/type4/images"
        }
        // The image folder is set before the animation file is loaded so the images it references
        // are resolved from that level's folder; a repeatCount of 0 plays the animation once per
        // level change.
        bindingView.clockAnimView.setImageAssetsFolder(imagePath)
        bindingView.clockAnimView.setAnimation(animPath)
        bindingView.clockAnimView.repeatCount = 0
        bindingView.clockAnimView.playAnimation()
    }

    /**
     * Adds nothing beyond the superclass; bindingView keeps its reference after the view is
     * destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
