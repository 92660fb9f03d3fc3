/*
 * Shows a full-screen list of one store's dishes, fetched by the store id the launcher puts in the
 * intent. The launcher also passes an optional item index. The dpid and index extras are read
 * lazily from the intent. initWidgets attaches the adapter. initObservers then requests the list
 * in lifecycleScope, fills the adapter and, for an index above zero, scrolls down toward that
 * item.
 */
package com.rensarix.street_home.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.ImmersionBar
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.helper.unlockClick
import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import com.quaravel.libs.common.utils.NumberUtils
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.street_common.api.commons.RemoteApi as ApiClient
import com.quaravel.libs.common.bean.CommonListResp
import com.rensarix.commonui.activity.HyxBigImageActivity
import com.rensarix.street_common.base.BaseDataBindingActivity
import com.rensarix.street_common.base.BaseReq
import com.rensarix.street_home.R
import com.rensarix.street_home.bean.StoreDishBean
import com.rensarix.street_home.binding.BaseImageListBinding
import kotlinx.coroutines.launch

class HomeStoreDishActivity : BaseDataBindingActivity<BaseImageListBinding>() {
    companion object Launcher {
        /**
         * An index of 0, the default, leaves the list at its top, because initObservers scrolls
         * only when index is above zero.
         */
        fun start(context: Context, dpid: String, index: Int = 0) {
            context.startActivity(Intent(context, HomeStoreDishActivity::class.java).apply {
                putExtra("dpid", dpid)
                putExtra("index", index)
            })
        }

        /**
         * Same as start; it only forwards its arguments.
         */
        fun launch(context: Context, dpid: String, index: Int = 0) = start(context, dpid, index)
    }

    override val layoutId: Int = R.layout.activity_home_store_dish

    override fun isTransparentBar(): Boolean {
        return true
    }

    override fun initTransparentBar() {
        // Content is drawn under the status bar, and the status bar uses light icons and text.
        immersionBar = ImmersionBar.with(this)
        immersionBar.fitsSystemWindows(false)
            .statusBarDarkFont(false, 0.2f) /*状态栏字体和图标颜色*/
            .init()
    }

    private val dishAdapter: KotlinAdapter<StoreDishBean> by lazy {
        KotlinAdapter.Builder<StoreDishBean>(R.layout.item_home_store_dish_big)
            .onItemBind { helper, item ->
                when (helper.adapterPosition) {
                    0 -> {
                        helper.setGone(R.id.labelText, false).setText(R.id.labelText, "TOP1")
                    }

                    1 -> {
                        helper.setGone(R.id.labelText, false).setText(R.id.labelText, "TOP2")
                    }

                    2 -> {
                        helper.setGone(R.id.labelText, false).setText(R.id.labelText, "TOP3")
                    }

                    else -> {
                        helper.setGone(R.id.labelText, true)
                    }
                }
                ImageLoader.load(item.tpUrl, helper.getView<ImageView>(R.id.iconView), 0)
                helper.setText(R.id.nameText, item.cpmch)
                // The price is prefixed with ¥ and passed through NumberUtils.trimTrailingZeros
                // before display.
                helper.setText(R.id.amountText, "¥${NumberUtils.trimTrailingZeros(item.xsje)}")
            }
            .addChildClickIds(R.id.iconView)
            .onItemChildClick { _, item ->
                item.tpUrl?.let { HyxBigImageActivity.start(this, listOf(it), 0) }
            }
            .build()
    }

    private val dpid: String by lazy {
        // A missing extra becomes an empty string, which is still sent as the dpid request field.
        intent.getStringExtra("dpid") ?: ""
    }

    private val index: Int by lazy {
        intent.getIntExtra("index", 0)
    }

    override fun initWidgets() {
        bindingView.backImage.unlockClick {
            finish()
        }
        bindingView.recyclerView.adapter = dishAdapter
    }

    override fun initObservers() {
        lifecycleScope.launch {
            // A failed request, null result or null dataList passes null to the adapter.
            dishAdapter.setNewInstance(
                ApiClient.request<CommonListResp<StoreDishBean>>(
                    "/msvr-lz/0604231117000002",
                    BaseReq().toMap().toMutableMap().apply {
                        // The request body is the BaseReq fields plus the store id.
                        put("dpid", dpid)
                    }
                )?.result?.dataList?.toMutableList()
            )
            if (index > 0) {
                // Scroll to the requested item once the list has been laid out
                bindingView.recyclerView.postDelayed({
                    // The offset assumes every row is 312dp tall, so index 2 scrolls 624dp; rows
                    // of any other height land elsewhere.
                    bindingView.recyclerView.smoothScrollBy(
                        0,
                        index * ScreenUtils.dp2px(this@HomeStoreDishActivity, 312f)
                    )
                }, 200L)
            }
        }
    }
}
