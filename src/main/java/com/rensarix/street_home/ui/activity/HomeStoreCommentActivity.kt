/*
 * Shows a paged list of comments for the store whose id arrives as the "dpid" extra set by start.
 * initObservers fetches the first page, and each load-more gesture fetches the next. Each response
 * is appended to the comments list the adapter was given in initWidgets, and then the adapter is
 * refreshed. The page and queryTime values carry over from one fetch to the next, so each request
 * builds on the state left by the previous response.
 */
package com.rensarix.street_home.ui.activity

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.helper.unlockClick
import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.DateUtils2
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.street_common.api.commons.RemoteApi as ApiClient
import com.quaravel.libs.common.bean.CommonListResp
import com.rensarix.street_common.base.BaseDataBindingActivity
import com.rensarix.street_common.base.BaseReq
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_home.R
import com.rensarix.street_home.bean.StoreCommentBean
import com.rensarix.street_home.binding.RefreshListBindingBase
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import kotlinx.coroutines.launch

class HomeStoreCommentActivity : BaseDataBindingActivity<RefreshListBindingBase>() {
    /**
     * Taken from the response's zys field and compared with page to decide whether load-more stays
     * enabled.
     */
    private var totalCount = 0
    private var page = 1
    /**
     * Starts empty and is replaced by each response's cxsj, which the next request sends back as
     * cxsj.
     */
    private var queryTime = ""
    private val comments = arrayListOf<StoreCommentBean>()
    /**
     * A missing extra gives an empty string rather than null.
     */
    private val dpid: String by lazy { intent.getStringExtra("dpid") ?: "" }
    private val adapter: KotlinAdapter<StoreCommentBean> by lazy {
        KotlinAdapter.Builder<StoreCommentBean>(R.layout.item_home_store_comment).onItemBind { holder, item ->
            ImageLoader.loadImage(item.yhTx, holder.getView<ImageView>(R.id.commentIconView), R.drawable.ic_home_store_comment_default)
            // Falls back to a fixed display name when yhmc is null or empty.
            holder.setText(R.id.commentNameText, item.yhmc.takeUnless { it.isNullOrEmpty() } ?: "青禾用户")
            holder.setText(R.id.commentTimeText, "发布于" + DateUtils2.formatTimeAgo(DateUtils.parseTimestamp(item.plSj)))
            holder.setText(R.id.commentText, item.plNr)
            // The "mine" label is hidden unless the comment's yhid equals the signed-in user's
            // uid.
            holder.setGone(R.id.commentMyText, item.yhid != UserSession.instance.uid)
        }.build()
    }

    override val layoutId: Int = R.layout.activity_home_store_comment

    override fun isTransparentBar(): Boolean {
        return true
    }

    override fun initWidgets() {
        bindingView.titleText.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // The bar is transparent, so the title is pushed below the status bar by its height
            // plus 10dp.
            topMargin = ImmersionBar.getStatusBarHeight(this@HomeStoreCommentActivity) + ScreenUtils.dp2px(this@HomeStoreCommentActivity, 10f)
        }
        bindingView.recyclerView.adapter = adapter
        // The adapter is handed the same list instance, so the later addAll plus
        // notifyDataSetChanged shows new items without passing a new list.
        adapter.setNewInstance(comments)
    }

    override fun initData() {
        bindingView.backImage.unlockClick {
            finish()
        }
        bindingView.smartRefreshLayout.setOnLoadMoreListener(OnLoadMoreListener {
            fetchComments()
        })
    }

    override fun initObservers() {
        fetchComments()
    }

    private fun fetchComments() {
        lifecycleScope.launch {
            val params = BaseReq().toMap().toMutableMap().apply {
                put("dpid", dpid)
                put("cxsj", queryTime)
                put("page", page.toString())
                put("max", "20")
            }
            val type = object : TypeToken<CommonListResp<StoreCommentBean>>() {}.type
            val resp: CommonListResp<StoreCommentBean>? =
                ApiClient.request("/msvr-lz/0201231117000006", params, type, false, null)
            resp?.result?.let { result ->
                queryTime = result.cxsj ?: ""
                totalCount = result.zys
                // Page advances only when a result arrives, so a failed request retries the same
                // page next time.
                page += 1
                result.dataList?.let {
                    comments.addAll(it)
                }
            }
            // After the first successful load, page is 2. If zys is 1, then 1 >= 2 is false and
            // load-more is disabled. If zys is 3, it stays enabled.
            bindingView.smartRefreshLayout.setEnableLoadMore(totalCount >= page)
            bindingView.smartRefreshLayout.finishLoadMore()
            adapter.notifyDataSetChanged()
            // The empty view is attached only once, after a request completes, so it cannot appear
            // before the first response.
            if (!adapter.hasEmptyView()) {
                adapter.setEmptyView(R.layout.empty_home_store_comment)
            }
        }
    }

    companion object {
        fun start(context: Context, dpid: String) {
            val intent = Intent(context, HomeStoreCommentActivity::class.java)
            intent.putExtra("dpid", dpid)
            context.startActivity(intent)
        }
    }
}
