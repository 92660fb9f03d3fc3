/*
 * Runs a message home screen: a horizontal strip of message groups sits above a refreshable list
 * of messages, and both are filled from ZhiDaoStore on the IO dispatcher. A group icon can be
 * dragged onto a delete target that slides up from the bottom, which deletes that group locally
 * and notifies the PushManager2 listener. Tapping a group or confirming "clear all" marks messages
 * read in the store first, then reports the read ids to the readMessage endpoint. A tapped message
 * with zdsx "D" or "H" is kept in pendingXxid; on the next onResume it is set to "Y" and a copy of
 * its icon is animated into the group strip through a chain of bounce, shrink and fly steps.
 * EventBus registration starts in onCreateView, ends in onDestroyView, and reloads both lists on
 * two event strings.
 */
package com.rensarix.zhidaoUi.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.ViewCompat
import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.rensarix.street_common.api.commons.RemoteApi as ApiClient
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.lib_bean.bean.NullInfo
import com.rensarix.commonui.dialog.CommonDialog
import com.rensarix.zhidaoUi.R
import com.rensarix.zhidaoUi.activity.ZhiDaoGroupMessageActivity
import com.rensarix.zhidaoUi.adapter.ZhiDaoMessageAdapter
import com.rensarix.zhidaoUi.binding.FragmentZhidaoBinding
import com.rensarix.zhidao_core.PushManager2
import com.rensarix.zhidao_core.db.ZhiDaoStore
import com.rensarix.zhidao_core.bean.ZhiDaoGroupBean
import com.noober.background.drawable.DrawableCreator
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ZhiDaoFragment : Fragment() {

    /**
     * Set in onCreateView and read by every later method, so nothing may touch it before the view
     * exists.
     */
    private lateinit var bindingView: FragmentZhidaoBinding
    private lateinit var groupAdapter: GroupAdapter
    private lateinit var messageAdapter: ZhiDaoMessageAdapter
    /**
     * Empty means no message is waiting to be animated; onResume clears it after one use.
     */
    private var pendingXxid = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // onCreateView can run again for the same fragment instance, and EventBus throws when an
        // already registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Inflated without a parent; the fragment manager attaches the returned root.
        bindingView = FragmentZhidaoBinding.inflate(inflater, null, false)
        return bindingView.root
    }

    override fun onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The title bar is shown unless arguments explicitly pass false; missing arguments or a
        // missing key count as true.
        val title = arguments?.getBoolean("title", true) ?: true

        if (title) {
            bindingView.titleLayout.visibility = if (title) View.VISIBLE else View.GONE
            ImmersionBar.setStatusBarView(activity as Activity, bindingView.statusView)
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
            bindingView.statusView.visibility = if (title) View.VISIBLE else View.GONE
            bindingView.imgBack.setOnClickListener(this::onBackClick)
            // The back button appears only when the "back" argument is true.
            bindingView.imgBack.visibility = if (arguments?.getBoolean("back", false) == true) View.VISIBLE else View.GONE
        }

        bindingView.notificationTip.setOnClickListener(this::onNotificationSettingClick)


        groupAdapter = GroupAdapter()
        bindingView.groupList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        bindingView.groupList.adapter = groupAdapter
        // Used only for drag-to-delete: items can be dragged in all four directions, swiping is
        // off, and onMove accepts any target without changing adapter data.
        ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

            }

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                return true
            }

            override fun isItemViewSwipeEnabled(): Boolean {
                return false
            }

            // Adapter position armed for deletion by onChildDraw, or -1 when the dragged icon is
            // not over the delete target; read once when the drag ends.
            private var deleteIndex = -1
            private var iconView: View? = null
            private var nameText: View? = null
            // Runs when the icon's scale-back animation ends, and shows the name label again that
            // the drag hid.
            private fun restoreIcon() {
                iconView = null
                nameText?.visibility = View.VISIBLE
                nameText = null
            }

            // Called with ACTION_STATE_DRAG when a drag starts and with the idle state when the
            // icon is released.
            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(viewHolder, actionState)
                // The same LayoutParams object is changed again later by the animation end
                // actions, which then reassign it to apply the new height.
                val lp = bindingView.groupList.layoutParams
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    // Slides the delete target into view, then lets the strip take the full parent
                    // height so an icon dragged down toward the target stays inside the list's
                    // bounds.
                    ViewCompat.animate(bindingView.deleteView).translationY(0f).setDuration(200)
                        .withEndAction { setGroupListMatchParent(lp) }.start()

                    iconView = viewHolder?.itemView?.findViewById(R.id.iconView)
                    nameText = viewHolder?.itemView?.findViewById(R.id.nameText)

                    iconView?.let {
                        ViewCompat.animate(it).scaleX(1.5f).scaleY(1.5f).setDuration(200).start()
                    }
                    nameText?.visibility = View.INVISIBLE

                } else {
                    // Hides the delete target 70dp below its resting place, then lets the strip
                    // shrink back to its content height.
                    ViewCompat.animate(bindingView.deleteView).translationY(dpToPx(70f).toFloat()).setDuration(200)
                        .withEndAction { setGroupListWrapContent(lp) }.start()

                    iconView?.let {
                        ViewCompat.animate(it).scaleX(1f).scaleY(1f).setDuration(200)
                            .withEndAction { restoreIcon() }.start()
                    }

                    // The drop counts as a delete only if the last drawn frame had the icon over
                    // the target.
                    if (deleteIndex >= 0) {
                        val item = groupAdapter.getItem(deleteIndex)
                        // The group is deleted in the store by its name, and the listener is
                        // notified so other views can update counts.
                        ZhiDaoStore.deleteGroup(item.zdfzmc)
                        PushManager2.getListener()?.onMessagesChanged()

                        groupAdapter.removeAt(deleteIndex)
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show()

                        // With no groups left, the strip is hidden and the 90dp top margin that
                        // loadGroups gave the message list is removed.
                        if (groupAdapter.itemCount <= 0) {
                            bindingView.groupList.visibility = View.GONE
                            bindingView.groupBackground.visibility = View.GONE
                            (bindingView.recyclerView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
                            // Reassigning the changed params makes the view lay out again with the
                            // new margin.
                            bindingView.recyclerView.layoutParams = bindingView.recyclerView.layoutParams
                        }
                    }
                }
                bindingView.groupList.layoutParams = lp
            }

            override fun onChildDraw(
                c: Canvas,
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                dX: Float,
                dY: Float,
                actionState: Int,
                isCurrentlyActive: Boolean
            ) {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

                // dY is the drag offset from the icon's resting place and deleteView.y is the
                // target's top. For example, at density 3, 32dp is 96px; with the target's top at
                // 600px, a drag of 510px gives 606 > 600 and arms the delete, while a drag of
                // 500px gives 596 and disarms it.
                if (dY + dpToPx(32f) > bindingView.deleteView.y) {
                    deleteIndex = viewHolder.adapterPosition
                    bindingView.deleteView.text = "松手即可删除"
                    bindingView.deleteView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.zhidao_icon_delete_selecte, 0, 0)
                    bindingView.deleteView.setBackgroundResource(R.mipmap.zhidao_bg_delete_selecte)
                } else {
                    deleteIndex = -1
                    bindingView.deleteView.text = "拖动到此处删除"
                    bindingView.deleteView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.zhidao_icon_delete_normal, 0, 0)
                    bindingView.deleteView.setBackgroundResource(R.mipmap.zhidao_bg_delete_normal)
                }

            }

        }).attachToRecyclerView(bindingView.groupList)

        messageAdapter = ZhiDaoMessageAdapter()
        bindingView.recyclerView.adapter = messageAdapter
        val emptyView = LayoutInflater.from(context).inflate(R.layout.zhidao_home_empty_view, null)
        messageAdapter.setEmptyView(emptyView)

        bindListeners()
        loadMessages()
    }

    private fun onBackClick(view: View) {
        activity?.finish()
    }

    /**
     * Opens the system notification settings for this app; API 26 and up take the package extra,
     * and API 21 to 25 take app_package and app_uid.
     */
    private fun onNotificationSettingClick(it: View) {
        val localIntent = Intent()
        if (Build.VERSION.SDK_INT >= 26) {  // android 8.0引导
            localIntent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            localIntent.putExtra("android.provider.extra.APP_PACKAGE", requireContext().packageName)
        } else if (Build.VERSION.SDK_INT >= 21) { // android 5.0-7.0
            localIntent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            localIntent.putExtra("app_package", context?.packageName)
            localIntent.putExtra("app_uid", context?.applicationInfo?.uid)
        }
        startActivity(localIntent)
    }

    private fun bindListeners() {
        bindingView.refreshLayout.setOnRefreshListener(this::onRefresh)
        bindingView.imgClear.setOnClickListener(this::onClearAllClick)
        groupAdapter.setOnItemClickListener(this::onGroupItemClick)
        messageAdapter.setOnItemClickListener(this::onMessageItemClick)
        messageAdapter.setOnItemChildClickListener(this::onMessageChildClick)
    }

    private fun onRefresh(it: RefreshLayout) {
        loadMessages()
    }

    /**
     * Asks for confirmation only when PushManager2 reports unread messages. Otherwise it shows a
     * toast and changes nothing.
     */
    private fun onClearAllClick(view: View) {
        if (PushManager2.getUnreadCount() > 0) {
            CommonDialog.Builder(requireContext())
                .setMessage("确定要清除所有未读消息吗？")
                .setMessageColor("#0F1E34")
                .setNegativeButton("取消") {}
                .setPositiveButton("确认") {
                    // markAllRead returns a single id. An empty result means there is nothing to
                    // report to the server.
                    val maxId = ZhiDaoStore.markAllRead()
                    loadMessages()
                    PushManager2.getListener()?.onMessagesChanged()
                    Toast.makeText(context, "已为您清除所有未读消息", Toast.LENGTH_LONG).show()

                    if (maxId.isNotEmpty()) {
                        lifecycleScope.launch {
                            // toMutableMap builds a new map, so adding xxid leaves the listener's
                            // extras untouched; no listener means only xxid is sent.
                            val map = PushManager2.getListener()?.getExtras()?.toMutableMap() ?: mutableMapOf()
                            map["xxid"] = maxId
                            // The response is not read; the call only tells the server which
                            // message ids were read.
                            ApiClient.request<CommonResp<NullInfo?>>("/lzjsvr-app-street/member/readMessage", map,
                                object : TypeToken<CommonResp<NullInfo?>>() {}.type,
                                false,
                                { false }
                            )
                        }
                    }
                }
                .build()
                .show()
        } else {
            Toast.makeText(context, "暂无未读消息", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Marks each unread message in the tapped group as read and saves it, collecting their ids as
     * a comma-separated string. For example, unread ids 11 and 14 with read id 12 give "11,14".
     * The badge is zeroed and redrawn before the group screen opens, and the server call is
     * skipped when nothing was unread.
     */
    private fun onGroupItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = groupAdapter.getItem(position)
        var xxids = ""
        item.messages.forEach {
            if (!it.hasRead) {
                it.hasRead = true
                ZhiDaoStore.updateMessage(it)

                // The comma goes only between ids, never before the first one.
                if (xxids.isNotEmpty()) {
                    xxids += ","
                }
                xxids += it.xxid
            }
        }
        item.unReadCount = 0
        groupAdapter.notifyItemChanged(position)
        PushManager2.getListener()?.onMessagesChanged()
        ZhiDaoGroupMessageActivity.start(requireContext(), item)

        if (xxids.isNotEmpty()) {
            lifecycleScope.launch {
                val map = PushManager2.getListener()?.getExtras()?.toMutableMap() ?: mutableMapOf()
                map["xxid"] = xxids
                ApiClient.request<CommonResp<NullInfo?>>("/lzjsvr-app-street/member/readMessage", map,
                    object : TypeToken<CommonResp<NullInfo?>>() {}.type,
                    false,
                    { false }
                )
            }
        }
    }

    private fun onMessageItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        messageAdapter.onItemClicked(lifecycleScope, position)

        // Remembered so that onResume can move this message into its group
        val item = messageAdapter.getItem(position)
        if (item.zdsx == "D" || item.zdsx == "H") {
            pendingXxid = item.xxid
        }
    }

    private fun onMessageChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        messageAdapter.onChildClicked(lifecycleScope, view, position)
    }

    /**
     * Also reloads the groups. The two coroutines run on their own, so either may finish first. A
     * null query result becomes an empty list, which shows the empty view. finishRefresh also runs
     * on loads that did not start from a pull.
     */
    private fun loadMessages() {
        loadGroups()

        lifecycleScope.launch {
            val list = withContext(Dispatchers.IO) {
                ZhiDaoStore.queryMessages()?.toMutableList() ?: arrayListOf()
            }
            messageAdapter.setNewInstance(list)
            bindingView.refreshLayout.finishRefresh()
        }
    }

    /**
     * Groups stored messages by zdfzmc, keeping the order in which each name first appears, and a
     * null name becomes the "" group. For each group it counts unread messages, keeps the latest
     * xxsj by parseTime and takes the first non-empty zdfztx as the icon. The groups are then
     * sorted by their lastTime text, newest first.
     */
    private fun loadGroups() {
        lifecycleScope.launch {
            val list = withContext(Dispatchers.IO) {
                val all = ZhiDaoStore.queryGroupMessages()
                val list = arrayListOf<ZhiDaoGroupBean>()
                if (!all.isNullOrEmpty()) {
                    all.groupBy {
                        it.zdfzmc
                    }?.forEach {
                        val item = ZhiDaoGroupBean(it.key ?: "")
                        it.value.forEach { it ->
                            if (!it.hasRead) {
                                item.unReadCount++
                            }
                            // Compared by parsed time, not by position. Messages at 10:00, 12:00
                            // and then 11:00 leave lastTime at the 12:00 value.
                            if (ZhiDaoStore.parseTime(it.xxsj) > ZhiDaoStore.parseTime(item.lastTime)) {
                                item.lastTime = it.xxsj ?: ""
                            }
                            if (item.zdfztx.isEmpty()) {
                                if (!it.zdfztx.isNullOrEmpty()) {
                                    item.zdfztx = it.zdfztx ?: ""
                                }
                            }
                        }
                        item.messages = it.value.toMutableList()
                        list.add(item)
                    }
                    if (list.size > 1) {
                        list.sortWith(compareByDescending { it.lastTime })
                    }
                }
                list
            }

            groupAdapter.setNewInstance(list)

            // The 90dp top margin leaves room for the group strip above the message list.
            if (list.isNotEmpty()) {
                bindingView.groupList.visibility = View.VISIBLE
                bindingView.groupBackground.visibility = View.VISIBLE
                (bindingView.recyclerView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = dpToPx(90f)
                bindingView.recyclerView.layoutParams = bindingView.recyclerView.layoutParams
            } else {
                bindingView.groupList.visibility = View.GONE
                bindingView.groupBackground.visibility = View.GONE
                (bindingView.recyclerView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
                bindingView.recyclerView.layoutParams = bindingView.recyclerView.layoutParams
            }
        }
    }

    /**
     * The notification tip shows only while notifications are disabled for the app, and it is
     * checked again each time the user returns from settings.
     */
    override fun onResume() {
        super.onResume()

        val isEnabled = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
        bindingView.notificationTip.visibility = if (isEnabled) View.GONE else View.VISIBLE

        if (pendingXxid.isNotEmpty()) {

            var position = -1

            // Every message with the pending id is set to "Y" and saved, and position ends at the
            // last match.
            messageAdapter.data.forEachIndexed { index, it ->
                if (it.xxid == pendingXxid) {
                    position = index
                    it.zdsx = "Y"
                    ZhiDaoStore.updateMessage(it)
                }
            }

            if (position >= 0) {
                val icon = messageAdapter.getItem(position).zdfztx
                val groupName = messageAdapter.getItem(position).zdfzmc
                // If the strip is hidden now, the loadGroups below will show it and push the list
                // down by 90dp, so the copy starts that much lower. If the strip is already
                // visible, the offset is 0.
                val maxHeight = if (bindingView.groupList.visibility != View.VISIBLE) dpToPx(90f) else 0
                // Runs asynchronously, so the strip may still show the old groups while the
                // animation starts.
                loadGroups()

                // Null when the row is not laid out, and then the message is marked but not
                // animated or removed from the list.
                val itemView = bindingView.recyclerView.findViewHolderForLayoutPosition(position)?.itemView
                itemView?.run {
                    // The row shrinks toward a point 20dp in from its top-left corner instead of
                    // its center.
                    pivotY = dpToPx(20f).toFloat()
                    pivotX = dpToPx(20f).toFloat()
                    val location = IntArray(2)
                    getLocationInWindow(location)
                    bindingView.fakeMessage.visibility = View.VISIBLE
                    // Puts the copy over the row, 10dp to the right of the row's left edge.
                    bindingView.fakeMessage.translationX = location[0].toFloat() + dpToPx(10f)

                    // Turns the row's window y into the copy's translation by adding the strip
                    // offset and taking away 30dp and the status bar height.
                    bindingView.fakeMessage.translationY = location[1].toFloat() + maxHeight - dpToPx(30f) - ImmersionBar.getStatusBarHeight(requireActivity())

                    // Loads the message's group icon into the copy, and uses the group's built-in
                    // icon when loading fails.
                    Glide.with(requireContext()).load(icon).error(groupIcon(groupName)).into(bindingView.fakeMessage)

                    // The row takes 1000ms to shrink almost to nothing. Only then does the chain
                    // go on.
                    ViewCompat.animate(this).scaleY(0.01f).scaleX(0.01f).setDuration(1000)
                        .withEndAction {
                            playBounceAnimation(this, position, groupName)
                        }.start()
                }
            }
            pendingXxid = ""
        }
    }

    /**
     * Second step of the chain: the copy grows to 1.2x for 100ms and then goes to
     * playShrinkAnimation. The groups are reloaded again so the strip is current before the fly
     * target is computed.
     */
    private fun playBounceAnimation(view: View, position: Int, groupName: String?) {
        view.clearAnimation()
        ViewCompat.animate(bindingView.fakeMessage).scaleX(1.2f).scaleY(1.2f).setDuration(100)
            .withEndAction {
                playShrinkAnimation(position, groupName, view)
            }.start()
        loadGroups()
    }

    private fun playShrinkAnimation(position: Int, groupName: String?, view: View) {
        ViewCompat.animate(bindingView.fakeMessage).scaleX(1f).scaleY(1f).setDuration(100)
            .withEndAction {
                removeMessageAndGroup(position, groupName, view)
            }.start()
    }

    /**
     * position is the index that onResume found, so it must still point at the same row. A list
     * reload in between would shift it.
     */
    private fun removeMessageAndGroup(position: Int, groupName: String?, view: View) {
        messageAdapter.removeAt(position)

        var groupIconIndex = -1
        // Takes the last strip index whose group name matches the message's group.
        groupAdapter.data.forEachIndexed { index, it ->
            if (it.zdfzmc == groupName) {
                groupIconIndex = index
            }
        }

        // With no matching group, the copy flies to the slot just after the last icon.
        if (groupIconIndex < 0) {
            groupIconIndex = groupAdapter.itemCount
        }

        val arcWidth = dpToPx(80f)
        // Each group slot is taken as 80dp wide, plus a 20dp inset. For example, at density 3,
        // index 2 gives 2 × 240 + 60 = 540px, and the copy ends 60px down.
        val distance = groupIconIndex * arcWidth + dpToPx(20f).toFloat()
        ViewCompat.animate(bindingView.fakeMessage).translationX(distance).translationY(dpToPx(20f).toFloat())
            .setDuration(500).withEndAction {
                onFlyEnd(groupIconIndex, view)

            }.start()

    }

    /**
     * Strip children are only the views that are laid out, so the pulse happens only when the
     * index falls among them.
     */
    private fun onFlyEnd(groupIconIndex: Int, view: View) {
        if (groupIconIndex in 0 until bindingView.groupList.childCount) {
            val itemView = bindingView.groupList[groupIconIndex]
            itemView.findViewById<ImageView>(R.id.iconView).run {
                ViewCompat.animate(this).scaleX(1.2f).scaleY(1.2f).setDuration(100)
                    .withEndAction {
                        resetIconScale(this)
                    }.start()
            }
        }
        bindingView.fakeMessage.visibility = View.GONE
        // The row view will be recycled by RecyclerView, so its 0.01 scale must be undone here or
        // a later row would appear tiny.
        view.scaleX = 1f
        view.scaleY = 1f
    }

    private fun resetIconScale(view: ImageView) {
        ViewCompat.animate(view).scaleX(1f).scaleY(1f).setDuration(100).start()
    }

    /**
     * Used as the end action of the delete target's slide-in, and writes back the params shared
     * with onSelectedChanged.
     */
    private fun setGroupListMatchParent(lp: ViewGroup.LayoutParams) {
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        bindingView.groupList.layoutParams = lp
    }

    private fun setGroupListWrapContent(lp: ViewGroup.LayoutParams) {
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        bindingView.groupList.layoutParams = lp
    }

    /**
     * Applies the dark status bar font again whenever a pager makes this page visible.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
        }
    }

    /**
     * Truncates toward zero. For example, 90dp at density 2.75 is 247.5, which becomes 247px.
     */
    private fun dpToPx(dp: Float) : Int{
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, requireContext().resources.displayMetrics).toInt()
    }

    /**
     * Maps the five known group names to built-in icons; any other name, null included, gets the
     * default icon.
     */
    private fun groupIcon(groupName: String?): Int {
        return when (groupName) {
            "公告" -> R.mipmap.zhidao_icon_asistant
            "通知" -> R.mipmap.zhidao_icon_system
            "社交" -> R.mipmap.zhidao_icon_social
            "营销" -> R.mipmap.zhidao_icon_welfare
            "聊天" -> R.mipmap.zhidao_icon_contact
            else -> R.mipmap.zhidao_icon_default
        }
    }

    /**
     * An inner class so that it can use the fragment's dpToPx and groupIcon.
     */
    inner class GroupAdapter : BaseQuickAdapter<ZhiDaoGroupBean, BaseViewHolder>(R.layout.zhidao_group_item) {
        override fun convert(holder: BaseViewHolder, item: ZhiDaoGroupBean) {
            holder.setText(R.id.nameText, item.zdfzmc)
            // The badge is hidden at zero or fewer unread messages, and from 100 upward it reads
            // "99+".
            holder.setGone(R.id.readTip, item.unReadCount <= 0)
            holder.setText(R.id.readTip, if (item.unReadCount < 100) item.unReadCount.toString() else "99+")
            // Grey when the group's last message is more than 30 days old (2,592,000,000 ms), red
            // otherwise.
            val color = if (System.currentTimeMillis() - ZhiDaoStore.parseTime(item.lastTime) > (1000L * 60 * 60 * 24 * 30)) "#AFB3BC" else "#FF4D4F"
            holder.getView<TextView>(R.id.readTip).background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor(color))
                .setCornersRadius(dpToPx(9f).toFloat())
                .setStrokeColor(Color.parseColor("#FFFFFF"))
                .setStrokeWidth(dpToPx(1f).toFloat())
                .build()

            val icon = item.zdfztx
            // A null or empty icon URL uses the built-in icon for the group name, while a URL is
            // loaded through Glide with the default icon on error.
            if (icon.isNullOrEmpty()) {
                holder.setImageResource(R.id.iconView, groupIcon(item.zdfzmc))
            } else {
                Glide.with(context).load(icon).error(R.mipmap.zhidao_icon_default).into(holder.getView<ImageView>(R.id.iconView))
            }
        }
    }

    /**
     * Delivered on the main thread. Any other string event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: String) {
        if (event == "zhidaohaoRefresh" || event == "zhidaohaoDelete") {
            loadMessages()
        }
    }
}
