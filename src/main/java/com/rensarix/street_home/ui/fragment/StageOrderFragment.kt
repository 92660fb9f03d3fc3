/*
 * Shows the signed-in user's orders as a paged list that loads eight per request, and opens a web
 * detail page when an order is tapped. initViews binds the layout, gives the adapter the shared
 * items list, fetches the first page and sets the background. The load-more and retry taps call
 * getData again. getData keeps queryTime, total and page across calls, so each request continues
 * from the previous one, and whether items is empty decides between the list and the error panel.
 */
package com.rensarix.street_home.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.CommonApplication
import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.helper.unlockClick
import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import com.quaravel.libs.common.route.WebUrls
import com.quaravel.libs.common.utils.AppUtils
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.DeviceIdUtil
import com.quaravel.libs.common.utils.DeviceUtils
import com.quaravel.libs.common.utils.ViewUtils
import com.rensarix.octopus_zhidao.ZhiDaoManager
import com.rensarix.street_common.api.commons.RemoteApi
import com.rensarix.street_common.base.BaseFragment
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_common.base.BaseReq
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_common.ui.CustomWebViewActivity
import com.rensarix.street_common.ui.StoreIconView
import com.rensarix.street_home.R
import com.rensarix.street_home.binding.RecyclerPageBaseBinding
import com.rensarix.street_home.bean.StageOrderBean
import com.rensarix.zhidao_core.PushManager2
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 首页订单列表
 */
class StageOrderFragment : BaseFragment<BasePresenter>() {
    /**
     * Assigned in initViews; initListeners and getData both use it, so they must run after
     * initViews.
     */
    private lateinit var bindingView: RecyclerPageBaseBinding
    // 总数
    private var total = 0
    // 适配器
    private val adapterLazy by lazy {
        // The adapter is given the items list in initViews, so getData shows new rows by appending
        // to items and calling notifyDataSetChanged.
        KotlinAdapter.Builder<StageOrderBean>(R.layout.item_home_stage_order)
            .onItemBind { holder, item ->
                holder.getView<StoreIconView>(R.id.storeIcon).setUrl(item.txUrl, item.dpmc)
                holder.setText(R.id.nameText, item.dpmc)
                holder.setText(R.id.stateText, item.stateText)
                // Outward orders show nothing here. Other orders show zth, or the dine-in hall
                // label when zth is null or empty; for example zth "A12" shows "A12".
                holder.setText(R.id.numText, if (item.isOutward()) "" else if (item.zth.isNullOrEmpty()) "堂食（大厅）" else "${item.zth}")
                holder.setText(R.id.dishText, "${item.cpsl}")
                holder.setText(
                    R.id.timeText,
                    DateUtils.reformatDate(item.ycsj, "yyyy/MM/dd HH:mm:ss", ""),
                )
            }
            .onItemClick { item, _ ->
                // 拼装参数
                val params = StringBuilder()
                    .append("")
                    .append("")
                    .append(if (item.ddjg == "00" )  "1" else if (item.ddjg == "03") "2" else "0")
                    .append("")
                    .append(item.ycsj)
                    .append("&spptuid=")
                    .append(item.spptyhid)
                    .append("")
                    .append(item.ktls)
                    .append("")
                    .append( if (item.ddjg != "00") "0" else "")
                    .append(item.zffs)
                    .append("")
                    .append(item.ktms)
                    .append("")
                    .append(item.qch)
                    .append("")
                    .append(UserSession.token)
                    .append("&base_version=")
                    // 应用版本号
                    .append(AppUtils.getVersionName(CommonApplication.getInstance()))
                    .append("")
                    .append(DeviceUtils.getBrand())
                    .append("")
                    .append(DeviceUtils.getModel())
                    .append("")
                    .append(
                        SimpleDateFormat("", Locale.getDefault())
                            .format(Date(System.currentTimeMillis()))
                    )
                    .append("&base_appid=06")
                    // 设备ID
                    .append("&base_sbid=${DeviceIdUtil.getDeviceId(CommonApplication.getInstance())}")
                    .append("")
                    .append(DeviceUtils.getOsVersion())
                    .append("")
                    .append("&tabId=0")
                    .append("&uid=${UserSession.getInstance().uid}")
                    .toString()

                // The string built above maps ddjg "00" to 1, "03" to 2 and any other value to 0,
                // and appends an extra "0" only when ddjg is not "00". It also carries the session
                // token, app version, device brand and model, device ID, OS version and uid, and
                // WebUrls turns it into the URL opened in the web view.
                val redirectUrl = WebUrls.getInstance().getOrderDetailUrl(params)
                // 打开网页
                CustomWebViewActivity.start(context, redirectUrl)
            }.build()
    }
    // 查询时间
    private var queryTime = ""
    // 页码
    private var page = 1
    // 列表数据
    private val items = mutableListOf<StageOrderBean>()

    override fun getLayoutId() = R.layout.fragment_stage_order
    override fun initViews(v: View, arguments: Bundle?) {
        // DataBindingUtil.bind returns null when rootView has no binding layout, so the !! throws
        // in that case.
        bindingView = DataBindingUtil.bind(rootView)!!
        // 列表
        bindingView.recyclerView.adapter = adapterLazy
        // This is the same list that getData appends to.
        adapterLazy.setNewInstance(items)
        // 获取数据
        getData()
        // 更新背景图
        updateBanner("")
    }

    /**
     * 更新背景图
     */
    fun updateBanner(type: String) {
        // Runs before the stage lookup on every banner update, including each update made after a
        // load.
        PushManager2.init()
        // When there is no stage bean, an empty URL is passed, so only the placeholder drawable is
        // shown.
        val bean = ZhiDaoManager.getInstance().getMainStage("")
        // Type "1" picks the error placeholder, which getData uses when nothing has loaded. Any
        // other type picks the order placeholder.
        if (type == "1") {
            ImageLoader.load((bean?.tpUrl ?: ""), bindingView.backgroundImage, R.drawable.bg_home_stage_error)
        } else {
            ImageLoader.load((bean?.tpUrl ?: ""), bindingView.backgroundImage, R.drawable.bg_home_stage_order)
        }
    }

    override fun initListeners() {
        // 加载更多
        bindingView.loadMoreText.unlockClick {
            // Requests the next page, because page was already advanced after the previous
            // successful response.
            getData()
        }
        // 重新加载
        bindingView.errorText.unlockClick {
            // The panel is hidden before the request, and getData shows it again if items is still
            // empty afterwards.
            bindingView.errorText.visibility = View.GONE
            getData()
        }
    }

    /**
     * 获取数据
     */
    private fun getData() {
        // The launched coroutine touches the views after the request returns.
        lifecycleScope.launch {
            val params = BaseReq()
                .toMap()
                .toMutableMap()
                .apply {
                    put("", UserSession.getInstance().bdsjh)
                    put("", queryTime)
                    // The page number, together with a fixed size of 8 rows per request.
                    put("page", page.toString())
                    put("max", "8")
                }
            // 发起请求
            val resp =
                RemoteApi.getInstance()
                    .request<CommonListResp<StageOrderBean>>(
                        "",
                        params,
                        object :
                            TypeToken<CommonListResp<StageOrderBean>>() {}.type,
                    )?.result
            // 首次查询时备份查询时间
            if (items.isEmpty() && !resp?.dataList.isNullOrEmpty() && resp != null) {
                // This is saved only from the first non-empty response and sent with every later
                // page. If the first response is empty, queryTime stays as it was.
                queryTime = resp.cxsj ?: ""
                // zys is compared with page further down, so it acts as a page count.
                total = resp.zys
            }
            // 追加数据
            resp?.dataList?.toMutableList()?.let {
                // An iterator over a copy of dataList allows rows to be removed during the walk.
                val value = it.iterator()
                while (value.hasNext()) {
                    val element = value.next()
                    // 去除无效数据
                    if (!element.isValid()) {
                        value.remove()
                        continue
                    }
                    // 按店铺名称过滤
                    if (ViewUtils.isProductChannel() && element.dpmc!=null && element.dpmc.contains("")){
                        value.remove()
                    }
                }
                // 更新列表
                items.addAll(it)
            }
            // A null response leaves page unchanged, so load-more or retry asks for the same page
            // again. A non-null response advances page even when it brought no rows.
            if (resp != null) {
                // 页码+1
                page++
                // 加载更多
                bindingView.loadMoreText.visibility = if (total >= page) View.VISIBLE else View.GONE
                // 更新列表
                adapterLazy.notifyDataSetChanged()
            }

            // Rows from earlier pages keep the list visible. The error panel and error background
            // appear only when nothing has loaded at all.
            if (items.isNotEmpty()) {
                updateBanner("")
                // 隐藏错误提示
                bindingView.errorText.visibility = View.GONE
                bindingView.scrollView.visibility = View.VISIBLE
                return@launch
            }
            updateBanner("1")
            bindingView.errorText.visibility = View.VISIBLE
            bindingView.scrollView.visibility = View.GONE
        }
    }

    /**
     * Returns false for this fragment.
     */
    override fun useImmersionBar() = false
    /**
     * Only calls the superclass; the fragment keeps its fields here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
