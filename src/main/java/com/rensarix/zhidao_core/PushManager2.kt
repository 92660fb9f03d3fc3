/*
 * Receives push payloads and routes their parts into local storage and host callbacks. It also
 * offers a small API for main stages, welcome images, messages and unread counts. register stores
 * the host PushListener and the feature flags in SessionConfig that handlePush later checks, and
 * saveUser supplies the uid and zdhId that stamp stored records. handlePush parses one push, drops
 * repeats of some types and pushes aimed at another zdhId, and applies an optional control
 * command. It then handles, in turn, the notification dialog, display blocks, welcome images, the
 * spk notice and the message list. All state lives in the companion object: the listener, the
 * pushTimes repeat map and the welcome cached by getWelcome until reset clears it.
 */
package com.rensarix.zhidao_core

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rensarix.displayblock.DisplayBlockProxy
import com.rensarix.displayblock.bean.DisplayBlockBean
import com.rensarix.zhidao_core.support.PayloadCodec
import com.rensarix.zhidao_core.support.SessionConfig
import com.rensarix.zhidao_core.support.WelcomeRefresher
import com.rensarix.zhidao_core.support.ZhiDaoStore
import com.rensarix.zhidao_core.bean.ControlObjBean
import com.rensarix.zhidao_core.bean.PushEncryptMessage
import com.rensarix.zhidao_core.bean.ToFreeMessage
import com.rensarix.zhidao_core.bean.ZhiDaoContactBean
import com.rensarix.zhidao_core.bean.ZhiDaoControlBean
import com.rensarix.zhidao_core.bean.ZhiDaoMainStageBean
import com.rensarix.zhidao_core.bean.ZhiDaoMessageBean
import com.rensarix.zhidao_core.bean.ZhiDaoNotificationDialogBean
import com.rensarix.zhidao_core.bean.ZhiDaoWelcomeBean
import com.rensarix.zhidao_core.room.ZhiDaoHaoDataBase
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.UUID

class PushManager2 {
    /**
     * Every member is on the companion, so getInstance returns the companion itself rather than a
     * separate object, and callers share one listener, one pushTimes map and one cached welcome.
     */
    companion object{
        @JvmField
        var listener : PushListener?=null

        fun getListener() : PushListener? = listener

        fun getInstance() = this
        /**
         * Keys are the push id (message.a) joined with the current zdhId, and values are the time
         * of arrival in milliseconds; handlePush fills and prunes this map only for push types 12,
         * 13 and 15.
         */
        val pushTimes = mutableMapOf<String, Long>()
        fun register(
            context:Context,
            listener : PushListener,
            notificationEnabled:Boolean,
            displayBlockEnabled:Boolean,
            welcomeEnabled:Boolean
        ){
            // Opens the database and initializes SessionConfig before the flags are written,
            // because the flag setters below and every later store call rely on that setup.
            ZhiDaoHaoDataBase.init(context)
            SessionConfig.initialize(context)
            SessionConfig.notificationEnabled = notificationEnabled
            SessionConfig.displayBlockEnabled = displayBlockEnabled
            SessionConfig.welcomeEnabled = welcomeEnabled
            Companion.listener = listener
        }

        fun saveUser(uid : String, zdhId : String){
            SessionConfig.uid = uid
            SessionConfig.zdhId = zdhId
        }
        /**
         * 寻找主舞台
         * @param type 主舞台类型
         */
        fun findMainStage(type : String) : ZhiDaoMainStageBean?{
            // The stages are looked up for the current uid, with an empty string when no user has
            // been saved yet.
            val stages : List<ZhiDaoMainStageBean>? = ZhiDaoStore.findMainStages(SessionConfig.uid ?: "")
            if (type.isEmpty()) return null
            val validStages : MutableList<ZhiDaoMainStageBean> = mutableListOf<ZhiDaoMainStageBean>()
            stages?.forEach {
                // A stage whose bjtwz is null counts as an empty type; this never matches, because
                // an empty type has already returned null.
                if (type == (it.bjtwz ?: "")){
                    // Expired stages found while searching are deleted as a side effect, so a
                    // lookup also trims the store.
                    if (it.isUnValid)
                        deleteMainStage(it.tpid ?: "")
                    else
                        validStages.add(it)
                }
            }
            // Sorting uses the bean's own natural ordering, and the first element after the sort
            // is the one returned.
            validStages.sort()
            return if (validStages.size > 0) return validStages[0] else null
        }
        fun saveMainStage(bean: ZhiDaoMainStageBean){
            ZhiDaoStore.saveMainStage(bean)
        }

        /**
         * 修改主舞台
         */
        fun updateMainStage(bean: ZhiDaoMainStageBean){
            ZhiDaoStore.updateMainStage(bean)
        }

        /**
         * 删除主舞台
         */
        fun deleteMainStage(tpid: String){
            ZhiDaoStore.deleteMainStage(tpid)
        }

        /**
         * 删除无效主舞台
         */
        fun removeInvalidStages(){
            // The same expiry sweep that findMainStage does for one type, but across all of the
            // user's stages; handlePush runs it before each main stage command.
            ZhiDaoStore.findMainStages(SessionConfig.uid ?: "")?.forEach {
                if (it.isUnValid) deleteMainStage(it.tpid ?: "")
            }
        }

        fun saveMessage(message: ZhiDaoMessageBean){
            ZhiDaoStore.saveMessage(message)
        }
        fun messageCount() = ZhiDaoStore.messageCount()
        /**
         * 弹出欢迎
         */
        fun popWelcome() : ZhiDaoWelcomeBean?{
            // Works on a mutable copy of the stored list, so invalid entries can be dropped while
            // iterating without touching the list returned by the store.
            val welcomeList : MutableList<ZhiDaoWelcomeBean> = ZhiDaoStore.listWelcomes()?.toMutableList() ?: mutableListOf()
            val iterator = welcomeList.iterator()
            while (iterator.hasNext()) {
                val welcome = iterator.next()
                if (welcome.isUnValid()) {
                    // An invalid welcome has its downloaded file removed first, when the path is
                    // non-empty and the file exists, then its store record, so no orphan file
                    // remains for a deleted record.
                    welcome.localPath?.takeIf { it.isNotEmpty() }?.let { path ->
                        val file = File(path)
                        if (file.exists()) file.delete()
                    }
                    ZhiDaoStore.deleteWelcome(welcome.tpid)
                    iterator.remove()
                }
            }
            // Returns the first still-valid welcome in the order the store listed them, or null
            // when none remain.
            return if (welcomeList.isEmpty()) null else welcomeList[0]
        }

        fun syncWelcomes(){
            // Hands the full stored list to WelcomeRefresher; reset calls this to download images
            // that have no local file.
            WelcomeRefresher.refresh(ZhiDaoStore.listWelcomes())
        }

        /**
         * init, setUser, insertMessage and getMainStage below are alternative names that forward
         * to register, saveUser, saveMessage and findMainStage unchanged.
         */
        fun init(context:Context, listener : PushListener, notificationEnabled:Boolean, displayBlockEnabled:Boolean, welcomeEnabled:Boolean) =
            register(context, listener, notificationEnabled, displayBlockEnabled, welcomeEnabled)

        fun setUser(uid : String, zdhId : String) = saveUser(uid, zdhId)

        fun insertMessage(message: ZhiDaoMessageBean) = saveMessage(message)

        fun getMainStage(type : String) = findMainStage(type)

        /**
         * 未读消息数，大于 0 时有新消息
         */
        fun getStatus() : Int = ZhiDaoStore.unreadCount()

        /**
         * Same value as getStatus; both read the unread count from ZhiDaoStore on each call.
         */
        fun getUnreadCount() : Int = getStatus()

        /**
         * 启动页用的欢迎图：首次取时从库里弹出，之后返回同一个
         */
        private var welcome : ZhiDaoWelcomeBean? = null

        /**
         * The first call removes expired welcomes and picks one; later calls return that same
         * object, even if the store changes, until reset sets the cache back to null.
         */
        fun getWelcome() : ZhiDaoWelcomeBean?{
            if (welcome == null) welcome = popWelcome()
            return welcome
        }

        /**
         * 丢弃缓存的欢迎图，并重新下载本地文件缺失的欢迎图
         */
        fun reset(){
            welcome = null
            syncWelcomes()
        }

        /**
         * clear, ensureInit and the no-argument init all do the same work as reset.
         */
        fun clear() = reset()

        fun ensureInit() = reset()

        fun init() = reset()

        /**
         * Processes one raw push string. worker identifies the delivery for markReceived and the
         * forwarded free message, and isForeground chooses between the "0" and "1" flags and gates
         * the system notice. Any exception outside the inner try blocks is printed and ends
         * processing, so the steps after the failing one do not run.
         */
        fun handlePush(
            worker: Int,
            data:String,
            isForeground:Boolean,
            callBack : PushCallback
        ) {

            try {
                val gson = Gson()
                //推送最外层解密
                val message = gson.fromJson(data, PushEncryptMessage::class.java).replaceEncryptStr()
                // Repeat filter for types 12, 13 and 15: the containsKey test runs before pruning,
                // so an entry older than an hour still blocks a repeat until some other new key
                // arrives and removes it.
                if (message.b == "12" || message.b == "13" || message.b == "15"){
                    if (pushTimes.containsKey(message.a + SessionConfig.zdhId)) return
                    val iterator = pushTimes.iterator()
                    while (iterator.hasNext()) {
                        val entry = iterator.next()
                        val time = entry.value
                        // 3600000 ms is one hour; only entries older than that are removed, and
                        // only at the moment a new key is about to be added.
                        if (System.currentTimeMillis() - time > 3600000){//一小时
                            iterator.remove()
                        }
                    }
                    pushTimes[message.a + SessionConfig.zdhId] = System.currentTimeMillis()
                }
                //检查
                val targetZdhId = message.d1
                // A push carrying a d1 that differs from the signed-in zdhId is stored raw as a
                // free message and not processed further; when no zdhId is saved, or d1 is empty,
                // processing continues as normal.
                if (!targetZdhId.isNullOrEmpty() &&
                    targetZdhId != SessionConfig.zdhId &&
                    !SessionConfig.zdhId.isNullOrEmpty()) {

                    ZhiDaoStore.saveFreeMessage(
                        ToFreeMessage(
                            worker,
                            targetZdhId,
                            data,
                            if (isForeground) "0" else "1")
                    )
                    return
                }

                //接收通知
                ZhiDaoStore.markReceived(worker)

                //主舞台
                var controlBean : ZhiDaoControlBean? = null
                // Set by the J commands and the F "02" (clear) command; the welcome and display
                // block clearing steps below run only for "02".
                var controlObjBean : ControlObjBean? = null
                // The control payload is decoded and handled inside its own try block, so a
                // malformed m does not stop the notification, welcome or message steps below.
                if (!message.m.isNullOrEmpty()){
                    try {
                        val md = gson.fromJson(PayloadCodec.decode(message.m), ZhiDaoControlBean::class.java)
                        // controlBean is kept even if a later parse in this block throws, and the
                        // welcome step below reads its ywlx and zllx to decide how to treat
                        // matching items.
                        controlBean = md
                        if( md.ywlx == "J" && md.zllx == "02"){//清除欢迎
                            controlObjBean = gson.fromJson(md.ywcsdx, ControlObjBean::class.java)
                        }else if(md.ywlx == "F" && md.zllx == "02") {//清除样式块
                            controlObjBean = gson.fromJson(md.ywcsdx, ControlObjBean::class.java)
                        }else if(md.ywlx != "Z"){//非主舞台操作推送
                            if (md.ywlx == "J") controlObjBean = gson.fromJson(md.ywcsdx, ControlObjBean::class.java)
                            callBack.onPush(message)
                        }else{
                            val mdStage = gson.fromJson(md.ywcsdx, ZhiDaoMainStageBean::class.java)
                            if (!mdStage.tpid.isNullOrEmpty()) {
                                // The stage id gets the uid appended, so "abc" for uid "u1" is
                                // stored as "abcu1", keeping one stage id distinct per user.
                                mdStage.tpid = mdStage.tpid + (SessionConfig.uid ?: "")
                                mdStage.uid = SessionConfig.uid ?: ""
                                removeInvalidStages()
                                when(md.zllx){
                                    //添加
                                    "00" ->{
                                        val stages : List<ZhiDaoMainStageBean>? = ZhiDaoStore.findMainStages(SessionConfig.uid ?: "")
                                        // Add is skipped when more than 10 stages are already
                                        // stored: with 10 present an eleventh is saved, but with
                                        // 11 the new one is dropped.
                                        if (!mdStage.tpid.isNullOrEmpty() && (stages?.size ?: 0) <= 10){
                                            // initTime holds the current epoch milliseconds as a
                                            // string, and is refreshed on both add and update.
                                            mdStage.initTime = "" + System.currentTimeMillis()
                                            saveMainStage(mdStage)
                                        }
                                    }
                                    //更新
                                    "01" ->{
                                        if (!mdStage.tpid.isNullOrEmpty()) {
                                            mdStage.initTime = "" + System.currentTimeMillis()
                                            updateMainStage(mdStage)
                                        }
                                    }
                                    //移除
                                    "02" ->{
                                        if (!mdStage.tpid.isNullOrEmpty()) {
                                            deleteMainStage(mdStage.tpid ?: "")
                                        }
                                    }
                                    else ->{
                                    }
                                }

                                // Called after any zllx, including unknown ones that change
                                // nothing, as long as the stage carries a tpid.
                                listener?.onStagesChanged()
                            }
                        }
                    }catch (_:Exception){}
                }

                //清除样式块
                try {
                    val zskid = controlObjBean?.zskid
                    // Only an F command with a zskid removes a display block; controlObjBean is
                    // set only by F "02" among F commands, so other F types never reach this.
                    if (controlBean?.ywlx == "F" && zskid != null){
                        DisplayBlockProxy.deleteDisplayBlock(zskid)
                        DisplayBlockProxy.listener?.needRefresh()
                    }
                }catch (_:Exception){}

                //清除欢迎
                try {
                    val removedTpid = controlObjBean?.tpid
                    // Both the welcome record and WelcomeRefresher's copy are removed, so neither
                    // getWelcome nor a later refresh brings the image back.
                    if (controlBean?.ywlx == "J" && controlBean?.zllx == "02" && removedTpid != null){
                        ZhiDaoStore.deleteWelcome(removedTpid)
                        WelcomeRefresher.remove(removedTpid)
                    }
                }catch (_:Exception){}

                // The dialog bean gets a fresh random id and the local receiver, time, a1 and a
                // values before it is saved, then the host is asked both to show a notice and to
                // show the dialog.
                if (SessionConfig.notificationEnabled && !message.h.isNullOrEmpty()){
                    val notificationDialogBean = gson.fromJson(PayloadCodec.decode(message.h), ZhiDaoNotificationDialogBean::class.java)
                    notificationDialogBean.id = UUID.randomUUID().toString()
                    notificationDialogBean.jsZdhId = SessionConfig.zdhId
                    notificationDialogBean.jssj = System.currentTimeMillis()
                    notificationDialogBean.jgid = message.a1
                    notificationDialogBean.xxid = message.a

                    ZhiDaoStore.saveNotification(notificationDialogBean)
                    listener?.showNotice((notificationDialogBean.jgid ?: ""), notificationDialogBean.xxid ?: "","TC","1","")
                    listener?.showDialog(notificationDialogBean)
                }

                //添加样式块
                if (SessionConfig.displayBlockEnabled && !message.f.isNullOrEmpty()){
                    val listType = object : TypeToken<List<DisplayBlockBean>>() {}.type
                    // The safe cast makes a non-list result count as empty, so nothing is inserted
                    // in that case.
                    val list = gson.fromJson(PayloadCodec.decode(message.f), listType) as? MutableList<DisplayBlockBean>
                    if (!list.isNullOrEmpty()){
                        val iterator = list.iterator()
                        while (iterator.hasNext()) {
                            val item = iterator.next()
                            // Blocks without a zskId are dropped from the list; the rest are
                            // stamped with this push's ids. The filtered list is inserted even if
                            // every item was removed.
                            if (!item.zskId.isNullOrEmpty()){
                                item.jsZdhId = SessionConfig.zdhId
                                item.jgid = message.a1
                                item.xxid = message.a
                            }else{
                                iterator.remove()
                            }
                        }
                        DisplayBlockProxy.insertDisplayBlock(list)
                        DisplayBlockProxy.listener?.needRefresh()
                    }
                }

                //添加欢迎
                if (SessionConfig.welcomeEnabled && !message.j.isNullOrEmpty()){
                    val listType = object : TypeToken<List<ZhiDaoWelcomeBean>>() {}.type
                    val list = gson.fromJson(PayloadCodec.decode(message.j), listType) as? MutableList<ZhiDaoWelcomeBean>
                    if (!list.isNullOrEmpty()){
                        for (item in list){
                            val zzlj = item.tzlj
                            if (zzlj != null){
                                // Appends the f=QDT marker once, choosing the separator by whether
                                // a query exists: "page" becomes "page?f=QDT" and "page?a=1"
                                // becomes "page?a=1&f=QDT".
                                if (!zzlj.contains("f=QDT")){
                                    if(zzlj.contains("?")) item.tzlj = zzlj + "&f=QDT"
                                    else item.tzlj = zzlj + "?f=QDT"
                                }
                            }
                            if (!item.tpid.isNullOrEmpty()){
                                // The welcomeAddCount counter is kept in the private
                                // "welcomeAddCount" preferences, so it survives restarts and is
                                // shared by all J "00" adds.
                                val shared =  SessionConfig.context?.getSharedPreferences("welcomeAdd", Context.MODE_PRIVATE)
                                var welcomeAddCount = 0
                                var r = false
                                val d = controlBean
                                if (d != null && d.ywlx == "J"){
                                    // A J command affects only the welcome whose tpid matches
                                    // controlObjBean; every other item in the list falls through
                                    // to the plain replace below.
                                    if (controlObjBean?.tpid == item.tpid){
                                        if (d.zllx == "01"){
                                            r = true
                                            // Update merges only the non-empty incoming fields
                                            // into the stored welcome; when no stored welcome
                                            // exists, r stays true and nothing is saved.
                                            val l:ZhiDaoWelcomeBean?= ZhiDaoStore.findWelcome(item.tpid ?: continue)
                                            if (l != null){
                                                if (!item.xjrq.isNullOrEmpty()) l.xjrq = item.xjrq
                                                if (!item.tpUrl.isNullOrEmpty()){
                                                    l.tpUrl = item.tpUrl
                                                    //清除缓存
                                                    l.localPath = ""
                                                }
                                                if (!item.yxj.isNullOrEmpty()) l.yxj = item.yxj
                                                if (!item.zssc.isNullOrEmpty()) l.zssc = item.zssc
                                                if (!item.tzlj.isNullOrEmpty()) l.tzlj = item.tzlj
                                                ZhiDaoStore.saveWelcome(l)
                                            }
                                        }else if (d.zllx == "00"){
                                            r = true
                                            welcomeAddCount = shared?.getInt("welcomeAddCount",0) ?: 0
                                            if (ZhiDaoStore.findWelcome(item.tpid ?: continue) == null){
                                                // Add saves only a welcome that is not yet stored,
                                                // and only while the counter is at most 10: at 10 it
                                                // saves and stores 11, at 11 it skips.
                                                if (welcomeAddCount <= 10){
                                                    item.uid = SessionConfig.uid
                                                    item.jgid = message.a1
                                                    item.xxid = message.a
                                                    ZhiDaoStore.saveWelcome(item)
                                                    welcomeAddCount += 1
                                                    shared?.edit()?.putInt("welcomeAddCount",welcomeAddCount)?.apply()
                                                }
                                            }
                                        }
                                    }
                                }
                                // Items not handled by a matching J command replace any stored
                                // welcome with the same tpid, by deleting it and then saving the
                                // new one.
                                if (!r){
                                    item.uid = SessionConfig.uid
                                    item.jgid = message.a1
                                    item.xxid = message.a
                                    ZhiDaoStore.deleteWelcome(item.tpid ?: continue)
                                    ZhiDaoStore.saveWelcome(item)
                                }
                            }
                        }
                        // Refresh receives the whole parsed list, including items without a tpid
                        // and items that were not saved.
                        WelcomeRefresher.refresh(list)
                    }
                }

                //显示spk
                if (!message.i.isNullOrEmpty()){
                    // hasContent tells the callback whether this push also carries a message list
                    // in e.
                    callBack.onNotice(message.i ?: "",!message.e.isNullOrEmpty())
                }

                //添加消息
                if (!message.e.isNullOrEmpty()){
                    // Only these five types are stored as messages; a non-empty e of any other
                    // type goes to callBack.onPush instead.
                    if (message.b == "11" || message.b == "12" || message.b == "13" || message.b == "15" || message.b == "23"){
                        var list: List<ZhiDaoMessageBean> = mutableListOf()
                        if (message.b == "11"){
                            val contactListType = object : TypeToken<List<ZhiDaoContactBean>>() {}.type
                            val msgs : List<ZhiDaoContactBean> = gson.fromJson(PayloadCodec.decode(message.e), contactListType)
                            // Contacts without a msgId are skipped; each of the rest becomes a
                            // chat message with zdsx "Y" and group name "聊天".
                            list = msgs.mapNotNull {
                                if (!it.msgId.isNullOrEmpty()){
                                    return@mapNotNull ZhiDaoMessageBean(
                                        it.msgId,
                                        SessionConfig.uid,
                                        SessionConfig.zdhId,
                                        message.b,
                                        it.from_name,
                                        it.nr,
                                        null,
                                        null,
                                        message.c,
                                        "Y",
                                        "聊天"
                                    )
                                }
                                return@mapNotNull null
                            }
                        }else{
                            val messageListType = object : TypeToken<List<ZhiDaoMessageBean>>() {}.type
                            list = gson.fromJson<List<ZhiDaoMessageBean>>(PayloadCodec.decode(message.e), messageListType).toMutableList()
                        }
                        // Each message is stamped with the push id, user, receiver, push time c
                        // and push type, overriding any values the payload had.
                        for (item in list){
                            item.xxid = message.a
                            item.uid = SessionConfig.uid
                            item.jsZdhId = SessionConfig.zdhId
                            item.xxsj = message.c
                            item.type = message.b
                            if (item.zdsx.isNullOrEmpty()) item.zdsx = "Y"
                            if (item.zdfzmc.isNullOrEmpty()) {
                                // A missing group name is filled from the type, and the group
                                // avatar zdfztx is cleared only in that case.
                                item.zdfzmc = when (item.type) {
                                    "12" -> "公告"
                                    "15" -> "营销"
                                    "23" -> "社交"
                                    else -> "通知"
                                }
                                item.zdfztx = ""
                            }
                            // A "Y" message stays "Y" when its group already has local messages
                            // through findMessagesByTitle. Otherwise the local list is scanned for
                            // the same group, and it stays "Y" only if one of them is not "D" or
                            // is a "D" message less than three days older.
                            if (item.zdsx == "Y") {
                                val findMessages = ZhiDaoStore.findMessagesByTitle(item.zdfzmc ?: "")
                                if (findMessages.isNullOrEmpty()) {
                                    var flag = false
                                    ZhiDaoStore.listMessages()?.forEach { local ->
                                        if (local.zdfzmc == item.zdfzmc) {
                                            if (local.zdsx != "D") flag = true
                                            else if (ZhiDaoStore.parseTime(item.xxsj) - ZhiDaoStore.parseTime(local.xxsj) < 259200000) {//86400000*3单位：ms
                                                flag = true
                                            }
                                        }
                                    }
                                    if (!flag) item.zdsx = "D"
                                }
                            }
                        }
                        ZhiDaoStore.saveMessages(list)

                        // Posts the plain string "zhidaohaoRefresh" on the default EventBus, so
                        // subscribers must accept a String event.
                        EventBus.getDefault().post("zhidaohaoRefresh")
                        listener?.onMessagesChanged()
                        // The system notice uses the first message's bt and nr, and is shown only
                        // while the app is in the foreground.
                        if (isForeground && list.isNotEmpty()){
                            callBack.showSystemNotice(SessionConfig.context, (list.first()).bt, list.first().nr)
                        }
                        // A pending SessionConfig sync is run after the messages are saved.
                        if (SessionConfig.pendingSync){
                            SessionConfig.sync()
                        }
                    }else if (message.b == "11"){
                        val contactListType = object : TypeToken<List<ZhiDaoContactBean>>() {}.type
                        val contacts : List<ZhiDaoContactBean> = gson.fromJson(PayloadCodec.decode(message.e), contactListType)
                        val contactMessages : MutableList<ZhiDaoMessageBean> = mutableListOf()
                        for (contact in contacts){
                            if (!contact.msgId.isNullOrEmpty()){
                                contactMessages.add(
                                    ZhiDaoMessageBean(
                                        contact.msgId,
                                        SessionConfig.uid,
                                        SessionConfig.zdhId,
                                        message.b,
                                        contact.from_name,
                                        contact.nr,
                                        null,
                                        null,
                                        message.c,
                                        "Y",
                                        "聊天"
                                    )
                                )
                            }
                        }
                    }else{
                        callBack.onPush(message)
                    }
                }else{
                    // Pushes without a message list also go to onPush, so every push that reaches
                    // this point produces either a stored message list or an onPush call.
                    callBack.onPush(message)
                }

            }catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }

    /**
     * Supplied once through register and held in the companion; handlePush uses showNotice,
     * showDialog and onStagesChanged, and handlePush also calls onMessagesChanged.
     */
    interface PushListener{
        fun getExtras() : Map<String,String>

        fun getResourceId(context: Context, lj: String) : Int

        fun showDialog(notificationDialogBean: ZhiDaoNotificationDialogBean)

        fun showNotice(jgid: String,xxid: String,typ: String, display:String,innerData:String)

        fun onMessagesChanged()

        fun onStagesChanged()
    }

    /**
     * Passed anew with each handlePush call, unlike PushListener. It receives pushes that are not
     * handled locally, the spk text, and the foreground system notice.
     */
    interface PushCallback{


        fun showSystemNotice(context: Context?, title: String?, content: String?)

        fun onPush(message: PushEncryptMessage)

        fun onNotice(spk: String, hasContent: Boolean)

    }
}
