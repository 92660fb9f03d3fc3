package com.rensarix.zhidaoUi.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.quaravel.lib_bean.bean.NullInfo
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.utils.RouterUtils
import com.rensarix.street_common.api.commons.RemoteApi
import com.rensarix.zhidaoUi.R
import com.rensarix.zhidao_core.PushManager2
import com.rensarix.zhidao_core.bean.ZhiDaoMessageBean
import com.rensarix.zhidao_core.db.ZhiDaoStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 知道号消息列表：标题、内容、时间、未读红点；点击打开消息链接，“标为已读”同步到服务端
 */
class ZhiDaoMessageAdapter : BaseQuickAdapter<ZhiDaoMessageBean, BaseViewHolder>(R.layout.zhidao_message_item) {

    init {
        addChildClickViewIds(R.id.readText)
    }

    override fun convert(holder: BaseViewHolder, item: ZhiDaoMessageBean) {
        holder.setText(R.id.titleText, item.bt)
        holder.setText(R.id.contentText, item.nr)
        holder.setText(R.id.timeText, item.xxsj)
        holder.setGone(R.id.readDot, item.hasRead)
        holder.setGone(R.id.readText, item.hasRead)
        if (item.zdfztx.isNullOrEmpty()) {
            holder.setImageResource(R.id.iconView, R.mipmap.zhidao_icon_default)
        } else {
            Glide.with(context).load(item.zdfztx).error(R.mipmap.zhidao_icon_default).into(holder.getView<ImageView>(R.id.iconView))
        }
    }

    /** 标为已读（未读的告知服务端）并打开消息链接 */
    fun onItemClicked(scope: CoroutineScope, position: Int) {
        val item = getItem(position)
        if (!item.hasRead) readOnServer(scope, item)
        markRead(position)
        if (!item.lj.isNullOrEmpty()) {
            RouterUtils.handleJumpLink(context, item.lj)
        }
    }

    /** “标为已读”：本地标记，并告知服务端 */
    fun onChildClicked(scope: CoroutineScope, view: View, position: Int) {
        if (view.id != R.id.readText) return
        val item = getItem(position)
        if (item.hasRead) return
        markRead(position)
        readOnServer(scope, item)
    }

    private fun readOnServer(scope: CoroutineScope, item: ZhiDaoMessageBean) {
        scope.launch {
            val map = PushManager2.getListener()?.getExtras()?.toMutableMap() ?: mutableMapOf()
            map["xxid"] = item.xxid
            RemoteApi.request<CommonResp<NullInfo?>>("/lzjsvr-app-street/member/readMessage", map,
                object : TypeToken<CommonResp<NullInfo?>>() {}.type,
                false,
                { false }
            )
        }
    }

    private fun markRead(position: Int) {
        val item = getItem(position)
        if (!item.hasRead) {
            item.hasRead = true
            ZhiDaoStore.updateMessage(item)
            notifyItemChanged(position + headerLayoutCount)
            PushManager2.getListener()?.onMessagesChanged()
        }
    }
}
