/*
 * Holds main-screen state and runs its work in coroutines of the view model's scope. The member
 * card summary is published through LiveData, and push is bound to the session uid. Message status
 * is read on the IO dispatcher and returned through a callback. Extra user info is fetched into
 * the user cache before event 711 is posted.
 */
package com.rensarix.street.main.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.events.EventMessage
import com.quaravel.push.PushHelper
import com.rensarix.octopus_zhidao.ZhiDaoManager
import com.rensarix.street_common.api.commons.RemoteApi
import com.rensarix.street_common.base.BaseReq
import com.rensarix.street_common.bean.MemberCardSummaryInfo
import com.rensarix.street_common.bean.UserMoreInfo
import com.rensarix.street_common.room.UserCache
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_home.api.HomeModel
import com.kongzue.dialogx.interfaces.BaseDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class MainViewModel : ViewModel() {
    //会员卡
    val memberCardSummary = MutableLiveData<MemberCardSummaryInfo?>()

    fun queryMemberCardInfo() {
        viewModelScope.launch {
            // The assignment runs on the main thread inside viewModelScope, so observers receive
            // the result directly, including a null result.
            memberCardSummary.value = HomeModel.getMemberCardSummary()
        }
    }

    fun startImmediately(context: Context) {
        BaseDialog.init(context)
        viewModelScope.launch {
            PushHelper.bindUid(context, UserSession.getUid())
        }
    }

    fun startDelay(context: Context) {
        viewModelScope.launch {
            delay(1000L)
        }
    }

    // 消息变化时会再查：只回调最后一次查询，旧结果不会晚到覆盖新结果
    private var zhidaoQuery: Job? = null

    /**
     * 查询消息状态并通过回调返回
     */
    fun queryZhidaoMessage(callBack: (status: Int) -> Unit) {
        zhidaoQuery?.cancel()
        zhidaoQuery = viewModelScope.launch {
            // Only the status read moves to IO; callBack then runs back on the main dispatcher.
            val status = withContext(Dispatchers.IO) {
                ZhiDaoManager.status
            }
            callBack(status)
        }
    }

    override fun onCleared() {
        super.onCleared()
        viewModelScope.cancel()
    }

    fun getMoreInfo() {
        viewModelScope.launch {
            // With no cache instance, the request is skipped but the event below is still posted.
            UserCache.getInstance()?.apply {
                val map = BaseReq().toMap()
                // The TypeToken keeps the generic type so the response can be parsed as CommonResp
                // of UserMoreInfo.
                val type = object : TypeToken<CommonResp<UserMoreInfo?>?>() {}.type
                val resp =
                    RemoteApi.request<CommonResp<UserMoreInfo?>>("/msvr-lz/0602231216000001", map, type, {
                        true
                    })
                setUserMoreInfo(resp?.result)
            }

            EventBus.getDefault().post(EventMessage(711, null))
        }
    }
}
