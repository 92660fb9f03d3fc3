/*
 * A store search screen. It restores up to eight recent keywords from MMKV, loads two top-five
 * store rankings in separate coroutines, and runs a search each time the editor text changes.
 * startSearch cancels the previous search job, so only the latest query's results reach
 * storeAdapter. Clearing the text swaps the result list back to the history and ranking panels.
 * historyList is handed to keywordAdapter in initWidgets; it is then changed in place by the cache
 * restore, addToHistory and the delete dialog, and each change is followed by
 * notifyDataSetChanged. Tapping a result or the search button records a keyword, and the list is
 * saved back to MMKV as JSON.
 */
package com.rensarix.street_home.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.event.ClickBinder
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.helper.unlockClick
import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import com.quaravel.libs.common.utils.MmkvUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.quaravel.libs.common.utils.ViewUtils
import com.rensarix.baidu_map.model.CommonLocation
import com.rensarix.street_common.api.commons.RemoteApi as ApiClient
import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.bean.CommonListResult
import com.rensarix.lib_net.ssl.JsonUtils
import com.rensarix.lib_widget.dialog.SmartDialog
import com.rensarix.street_common.base.BaseDataBindingActivity
import com.rensarix.street_common.base.BaseReq
import com.rensarix.street_home.R
import com.rensarix.street_home.bean.SearchBean
import com.rensarix.street_home.bean.SearchStoreBean
import com.rensarix.street_home.binding.HomeStoreSearchBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class HomeSearchActivity : BaseDataBindingActivity<HomeStoreSearchBinding>() {

    /** 搜索关键词缓存key */
    private val searchKey = "searchText"

    /**
     * Tapping a history chip puts its word into the same editor that initData observes, and moves
     * the cursor to the end of the word.
     */
    private val keywordAdapter by lazy {
        KotlinAdapter.Builder<SearchBean>(R.layout.item_search_keywaord)
            .onItemBind { holder, item ->
                holder.setText(R.id.wordText, item.word)
            }
            .onItemClick { item, _ ->
                bindingView.searchEditor.setText(item.word)
                bindingView.searchEditor.setSelection(item.word.length)
            }.build()
    }

    /**
     * Rank numbers are 1-based from adapterPosition, so positions 0 to 2 (ranks 1 to 3) get the
     * darker colour and the rest the lighter one. Apart from its unit label, this adapter binds
     * the same way as hotAdapter.
     */
    private val popularAdapter by lazy {
        KotlinAdapter.Builder<SearchStoreBean>(R.layout.item_search_hot)
            .onItemBind { holder, item ->
                holder.setText(R.id.numberText, (holder.adapterPosition + 1).toString())
                holder.setTextColor(
                    R.id.numberText,
                    Color.parseColor(if (holder.adapterPosition < 3) "#FF6633" else "#FFAB8B")
                )
                holder.setText(R.id.nameText, item.dpmc)
                holder.setText(R.id.countText, item.sz)
                holder.setText(R.id.unitText, "人购买")
            }
            .onItemClick { item, _ ->
                HomeStoreDetailActivity.launchWithFrom(this, item.dpid ?: "")
            }
            .build()
    }

    /**
     * Same binding as popularAdapter, but it feeds the second ranking list and uses a different
     * unit label.
     */
    private val hotAdapter by lazy {
        KotlinAdapter.Builder<SearchStoreBean>(R.layout.item_search_hot)
            .onItemBind { holder, item ->
                holder.setText(R.id.numberText, (holder.adapterPosition + 1).toString())
                holder.setTextColor(
                    R.id.numberText,
                    Color.parseColor(if (holder.adapterPosition < 3) "#FF6633" else "#FFAB8B")
                )
                holder.setText(R.id.nameText, item.dpmc)
                holder.setText(R.id.countText, item.sz)
                holder.setText(R.id.unitText, "回头客")
            }
            .onItemClick { item, _ ->
                HomeStoreDetailActivity.launchWithFrom(this, item.dpid ?: "")
            }
            .build()
    }

    private val storeAdapter by lazy {
        KotlinAdapter.Builder<SearchStoreBean>(R.layout.item_search_store_simple)
            .onItemBind { holder, item ->
                ImageLoader.load(
                    item.dptx, holder.getView<ImageView>(R.id.iconView),
                    R.drawable.ic_home_store_defalut
                )
                // The keyword is read live from the editor, so rows rebound after the text changes
                // pick up the new highlight.
                val keyword = bindingView.searchEditor.text.toString()
                if (keyword.isNotEmpty()) {
                    // indexOf is case-sensitive and finds only the first match; a null dpmc gives
                    // -1, which falls through to plain text. For example, dpmc "Tea House" with
                    // keyword "House" gives index 4, and the span covers characters 4 to 9.
                    val index = item.dpmc?.indexOf(keyword) ?: -1
                    if (index >= 0) {
                        val spannableString = SpannableString(item.dpmc)
                        spannableString.setSpan(
                            ForegroundColorSpan(Color.parseColor("#1882FB")),
                            index, index + keyword.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        holder.setText(R.id.nameText, spannableString)
                    } else {
                        holder.setText(R.id.nameText, item.dpmc)
                    }
                } else {
                    holder.setText(R.id.nameText, item.dpmc)
                }
            }
            .onItemClick { item, _ ->
                HomeStoreDetailActivity.launchWithFrom(this, item.dpid ?: "")
                // History stores the tapped store's name, not the typed keyword; a blank or null
                // name is not recorded.
                item.dpmc?.let {
                    if (it.isNotEmpty()) {
                        addToHistory(it)
                    }
                }
            }
            .build()
    }

    /**
     * Newest entry first, at most eight entries; this list mirrors the JSON stored under
     * searchKey.
     */
    private val historyList = mutableListOf<SearchBean>()

    /**
     * Holds the running search so that the next keystroke can cancel it before starting another.
     */
    private var searchJob: Job? = null

    /**
     * Null when the extra is missing or is not a CommonLocation; in that case both request
     * builders leave out the csmc, jd and wd fields.
     */
    private val location by lazy {
        intent.getSerializableExtra("location") as? CommonLocation
    }

    override val layoutId: Int get() = R.layout.activity_home_store_search

    override fun initWidgets() {
        //搜索历史
        val flexboxLayoutManager = FlexboxLayoutManager(this)
        // Wrapping rows let history chips of different widths flow onto new lines from the left.
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
        flexboxLayoutManager.alignItems = AlignItems.FLEX_START
        bindingView.keyWordView.layoutManager = flexboxLayoutManager
        bindingView.keyWordView.adapter = keywordAdapter
        keywordAdapter.setNewInstance(historyList)
        //人气排行
        bindingView.goodView.adapter = popularAdapter
        //回头客排行
        bindingView.backView.adapter = hotAdapter
        bindingView.searchListView.adapter = storeAdapter
        //显示键盘
        bindingView.searchEditor.requestFocus()
        // The keyboard is shown 200 ms after focus is requested instead of at once.
        bindingView.searchEditor.postDelayed({ ViewUtils.showKeyboard(this, bindingView.searchEditor) }, 200)
    }

    override fun initObservers() {

        /**
         * 获取缓存中的搜索记录
         */
        try {
            // Any failure while reading or parsing falls into the catch below, leaving historyList
            // empty and the panel visibility untouched; loadHotData still runs afterwards.
            val json = MmkvUtils.current?.decodeString(searchKey)
            val type = object : TypeToken<List<SearchBean>>() {}.type
            val list: MutableList<SearchBean> = JsonUtils.fromJson(json, type)
            val iterator: MutableIterator<SearchBean> = list.iterator()
            while (iterator.hasNext()) {
                val bean = iterator.next()
                val currentTime = System.currentTimeMillis()
                // 30L forces Long arithmetic, so the limit is 2,592,000,000 ms (30 days); entries
                // whose saved time is older than that are dropped.
                if ((currentTime - bean.time) > 30L * 24 * 60 * 60 * 1000) {
                    iterator.remove()
                }
            }
            // Only the first eight entries that survive the age filter are kept, matching the cap
            // that addToHistory enforces.
            if (list.size > 8) {
                historyList.addAll(list.subList(0, 8))
            } else {
                historyList.addAll(list)
            }
            bindingView.keyWordLayout.visibility = if (historyList.isEmpty()) View.GONE else View.VISIBLE
            keywordAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
        }

        loadHotData()
    }

    override fun initData() {
        //返回
        bindingView.backImg.unlockClick { finish() }
        //搜索
        ClickBinder.bind<CharSequence>(bindingView.searchEditor, this) { t ->
            bindingView.clearImg.visibility = if (!t.isNullOrEmpty()) View.VISIBLE else View.GONE
            // Every non-empty change starts a new search, and startSearch cancels the one before
            // it.
            if (t.isNotEmpty()) {
                //搜索数据
                startSearch()
            } else {
                // With an empty query, each panel reappears only if it has content: history if any
                // entry exists, and the ranking panels if either ranking loaded rows.
                bindingView.searchListView.visibility = View.GONE
                bindingView.keyWordLayout.visibility =
                    if (historyList.isNotEmpty()) View.VISIBLE else View.GONE
                bindingView.hotTitle.visibility =
                    if (popularAdapter.data.isEmpty() && hotAdapter.data.isEmpty()) View.GONE else View.VISIBLE
                bindingView.hotLayout.visibility =
                    if (popularAdapter.data.isEmpty() && hotAdapter.data.isEmpty()) View.GONE else View.VISIBLE
            }
        }
        //清除搜索框文字
        bindingView.clearImg.unlockClick {
            // Clearing the text also sets the same panel states directly, so the screen is right
            // even before the text observer reacts.
            bindingView.searchEditor.setText("")
            bindingView.keyWordLayout.visibility =
                if (historyList.isNotEmpty()) View.VISIBLE else View.GONE
            bindingView.searchListView.visibility = View.GONE
            bindingView.hotLayout.visibility =
                if (popularAdapter.data.isEmpty() && hotAdapter.data.isEmpty()) View.GONE else View.VISIBLE
            bindingView.hotTitle.visibility =
                if (popularAdapter.data.isEmpty() && hotAdapter.data.isEmpty()) View.GONE else View.VISIBLE
        }
        //删除所有搜索历史
        bindingView.deleteText.unlockClick {
            SmartDialog.with(this)
                .setMessage("确认删除全部历史搜索")
                .setMessageTextColor(Color.parseColor("#0F1E34"))
                .setPositive("确认") {
                    it.dismiss()
                    // The stored JSON is overwritten before the in-memory list is cleared, so both
                    // are emptied together.
                    MmkvUtils.current?.encode(searchKey, "")
                    bindingView.keyWordLayout.visibility = View.GONE
                    historyList.clear()
                    keywordAdapter.notifyDataSetChanged()
                }
                .show()
        }
        //查看更多搜索结果
        bindingView.searchText.unlockClick {
            // The search button needs a non-empty keyword; it opens the full result screen with
            // the same location, then records the typed keyword.
            val keyword = bindingView.searchEditor.text.toString()
            if (keyword.isEmpty()) {
                ToastUtils.showToast("请输入店铺名称")
            } else {
                HomeSearchStoreMoreActivity.start(this, keyword, location)
                addToHistory(keyword)
            }
        }
    }

    /**
     * 添加新的关键词到历史搜索中去
     */
    private fun addToHistory(newKeyword: String) {
        // A keyword that is already present is neither moved to the front nor given a new time,
        // and nothing is saved in that case.
        var isExit = false
        historyList.forEach {
            if (it.word == newKeyword) {
                isExit = true
            }
        }
        if (!isExit) {
            // New entries go to index 0. When a ninth entry pushes the size to 9, the last
            // (oldest) entry at index 8 is removed, so the cap stays at eight.
            historyList.add(0, SearchBean(newKeyword, System.currentTimeMillis()))
            if (historyList.size > 8) {
                historyList.removeAt(historyList.lastIndex)
            }
            keywordAdapter.notifyDataSetChanged()
            MmkvUtils.current?.encode(
                searchKey,
                JsonUtils.toJson(historyList)
            )
        }
    }

    /**
     * 加载热门搜索
     */
    private fun loadHotData() {
        // Only the first page of five rows is requested for both rankings; the location fields are
        // added only when a location was passed in.
        val req = BaseReq().toMap().toMutableMap()
        if (location != null) {
            req["csmc"] = location?.city ?: ""
            req["jd"] = location?.longitude.toString()
            req["wd"] = location?.latitude.toString()
        }
        req["page"] = "1"
        req["max"] = "5"
        req["cxsj"] = ""

        lifecycleScope.launch {
            //人气
            req["cxlx"] = "1"
            val type = object : TypeToken<CommonListResp<SearchStoreBean>>() {}.type
            val popularResp: CommonListResp<SearchStoreBean>? = ApiClient.request(
                "/msvr-lz/0604240109000004", req,
                type, false, null
            )
            // When the response or its dataList is null, the adapter keeps its previous rows, but
            // the visibility below is still recalculated.
            val popularStores = popularResp?.result?.dataList
            if (popularStores != null) {
                popularAdapter.setNewInstance(popularStores.toMutableList())
            }

            bindingView.goodLayout.visibility =
                if (popularAdapter.data.isNotEmpty()) View.VISIBLE else View.GONE
            // The shared panel and title are shown if either ranking has rows. Both coroutines
            // recompute this, so whichever finishes last sees both lists.
            bindingView.hotLayout.visibility =
                if (popularAdapter.data.isEmpty() && hotAdapter.data.isEmpty()) View.GONE else View.VISIBLE
            bindingView.hotTitle.visibility =
                if (popularAdapter.data.isEmpty() && hotAdapter.data.isEmpty()) View.GONE else View.VISIBLE
        }

        lifecycleScope.launch {
            //回头客
            req["cxlx"] = "2"
            val type = object : TypeToken<CommonListResp<SearchStoreBean>>() {}.type
            val returningResp: CommonListResp<SearchStoreBean>? = ApiClient.request(
                "/msvr-lz/0604240109000004", req,
                type, false, null
            )
            // Same handling as the first ranking: a null list leaves hotAdapter unchanged, and
            // only backLayout depends on this list alone.
            val returningStores = returningResp?.result?.dataList
            if (returningStores != null) {
                hotAdapter.setNewInstance(returningStores.toMutableList())
            }
            bindingView.backLayout.visibility =
                if (hotAdapter.data.isNotEmpty()) View.VISIBLE else View.GONE
            bindingView.hotLayout.visibility =
                if (popularAdapter.data.isEmpty() && hotAdapter.data.isEmpty()) View.GONE else View.VISIBLE
            bindingView.hotTitle.visibility =
                if (popularAdapter.data.isEmpty() && hotAdapter.data.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * 开始搜索
     */
    private fun startSearch() {
        // Cancels the previous search so an older, slower response cannot overwrite a newer one.
        searchJob?.cancel()
        searchJob = lifecycleScope.launch {
            //搜索
            val req = BaseReq().toMap().toMutableMap()
            if (location != null) {
                req["csmc"] = location?.city ?: ""
                req["jd"] = location?.longitude.toString()
                req["wd"] = location?.latitude.toString()
            }
            req["page"] = "1"
            req["max"] = "5"
            req["cxsj"] = ""
            req["cxcj"] = "1"
            // ssc takes the editor text at the moment the coroutine runs, not at the moment the
            // change was observed.
            req["ssc"] = bindingView.searchEditor.text.toString()
            val type = object : TypeToken<CommonListResp<SearchStoreBean>>() {}.type
            val resp: CommonListResp<SearchStoreBean>? = ApiClient.request(
                "/msvr-lz/0604240109000003", req,
                type, false, null
            )
            // If this job was cancelled during the request by a newer keystroke, this throws
            // CancellationException and the stale results are never shown.
            ensureActive()
            storeAdapter.setNewInstance(resp?.result?.dataList?.toMutableList())
            // The empty view is attached only once, on the first search, and is reused afterwards.
            if (!storeAdapter.hasEmptyView()) {
                storeAdapter.setEmptyView(R.layout.empty_search_store_layout)
            }
            // Search results take over the screen, hiding the history and both ranking panels.
            bindingView.searchListView.visibility = View.VISIBLE
            bindingView.keyWordLayout.visibility = View.GONE
            bindingView.hotTitle.visibility = View.GONE
            bindingView.hotLayout.visibility = View.GONE
        }
    }

    override fun onPause() {
        // The keyboard is hidden before the activity pauses, so it does not stay open over the
        // next screen.
        ViewUtils.hideKeyboard(this, bindingView.searchEditor)
        super.onPause()
    }

    companion object {
        /**
         * A null location is allowed; the screen then searches and ranks stores without the
         * location fields.
         */
        fun start(context: Context, location: CommonLocation?) {
            val intent = Intent(context, HomeSearchActivity::class.java)
            intent.putExtra("location", location as java.io.Serializable?)
            context.startActivity(intent)
        }
    }

}
