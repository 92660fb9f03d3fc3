/*
 * Shows a pull-to-refresh list of discount bills that have already been used, under a header built
 * from a "TOTAL" string passed in the launching intent. The activity gets
 * AlreadyDiscountViewModel, wires the refresh and load-more gestures to loadDiscountBills(true)
 * and loadDiscountBills(false), and starts the first load behind a loading dialog. Each emission
 * of the view model's loading LiveData closes the dialog, ends both refresh states, sets whether
 * more pages may load and pushes the view model's bills into the adapter. The same total picks
 * both the header text and the wording of the empty-list view.
 */
package com.rensarix.street_home.ui.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.helper.NumberParser
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.NumberUtils
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.street_common.base.BaseDataBindingActivity
import com.rensarix.street_common.ui.StoreIconView
import com.rensarix.street_home.R
import com.rensarix.street_home.bean.AlreadyDiscountInfo
import com.rensarix.street_home.binding.PageListBinding
import com.rensarix.street_home.viewmodel.AlreadyDiscountViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class AlreadyDiscountActivity : BaseDataBindingActivity<PageListBinding>() {
    lateinit var mViewModel: AlreadyDiscountViewModel
    override val layoutId: Int get() = R.layout.activity_already_discount

    private var adapter: BaseQuickAdapter<AlreadyDiscountInfo.AlreadyDiscountBean, BaseViewHolder>? = null
    /**
     * The extra is read once, on first access; a missing extra becomes an empty string, which the
     * rest of the class treats as having no total.
     */
    private val totalLazy = lazy { this.intent.getStringExtra("TOTAL") ?: "" }

    override fun initView() {
        super.initView()
        mViewModel = ViewModelProvider(this).get(AlreadyDiscountViewModel::class.java)
        bindingView.lifecycleOwner = this
    }

    override fun initWidgets() {
        super.initWidgets()
        showMessage("已优惠")
        bindingView.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mViewModel.loadDiscountBills(true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mViewModel.loadDiscountBills(false)
            }

        })
        initRcView()
        val total = total
        // With no total, the footer is hidden and the title shows a dash placeholder instead of a
        // formatted amount.
        if (total.isEmpty()) {
            bindingView.footerText.visibility = View.GONE
            bindingView.titleText.text = "- -"
        } else {
            bindingView.footerText.visibility = View.VISIBLE
            bindingView.titleText.text = NumberUtils.formatAmount(total)
        }
    }

    private val total: String
        get() = totalLazy.value

    fun initRcView() {
        adapter = object : BaseQuickAdapter<AlreadyDiscountInfo.AlreadyDiscountBean, BaseViewHolder>(R.layout.item_alread_disc_layout) {
            override fun convert(holder: BaseViewHolder, item: AlreadyDiscountInfo.AlreadyDiscountBean) {
                // Both branches set the month label's visibility, because a recycled holder may
                // still carry the previous item's state; the label appears only on items with a
                // non-empty monthMsg.
                if (item.monthMsg.isNullOrEmpty()) {
                    holder.setGone(R.id.tv_month, true)
                } else {
                    holder.setGone(R.id.tv_month, false)
                    holder.setText(R.id.tv_month, item.monthMsg)
                }
                // dksj is expected in "yyyy/MM/dd HH:mm:ss" form and is cut down to month and day
                // as "MM.dd".
                holder.setText(R.id.tv_time1, DateUtils.reformatDate(item.dksj, "yyyy/MM/dd HH:mm:ss", "MM.dd"))
                    .setText(R.id.shop_name, item.dpmc)
                    .setText(R.id.tv_mon, "-" + NumberUtils.formatAmount(item.dkje))
                holder.getView<StoreIconView>(R.id.storeIcon)
                    .setUrl(item.txUrl, item.dpmc)
            }
        }
        bindingView.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        bindingView.recyclerView.adapter = adapter
        // Item clicks are currently ignored
        adapter?.setOnItemClickListener { _, _, _ -> }
        // The view is inflated without a parent because the adapter attaches it as its empty view.
        val emptyView = LayoutInflater.from(this)
            .inflate(R.layout.already_disc_empty_data_layout, null)
        val total = this.total
        // A non-empty total that parses to a non-zero number selects the message limited to the
        // last three months. An empty total or one parsing to 0.0 selects the general message.
        if (total.isNotEmpty() && NumberParser.parseDouble(total) != 0.0) {
            emptyView.findViewById<TextView>(R.id.tvEmpty)
                .text = "暂无近三个月优惠已使用明细"
        } else {
            emptyView.findViewById<TextView>(R.id.tvEmpty)
                .text = "暂无优惠已使用明细"
        }
        adapter?.setEmptyView(emptyView)
    }

    override fun initObservers() {
        super.initObservers()
        LoadingDialog.show(this)
        // Passing true asks for the first page; the dialog shown just before is closed in
        // onDataLoaded when loading emits.
        mViewModel.loadDiscountBills(true)
    }

    override fun initData() {
        // Every emission ends the loading UI, whatever its value; the Boolean only decides whether
        // load-more stays enabled.
        mViewModel.loading.observe(this) { it ->
            onDataLoaded(this, it)
        }
    }

    /**
     * Serves the first load, pull-to-refresh and load-more alike: it finishes both refresh states
     * and replaces the adapter's whole list with the current bills.
     */
    private fun onDataLoaded(activity: AlreadyDiscountActivity, loaded: Boolean) {
        LoadingDialog.close()
        activity.bindingView.refreshLayout.finishRefresh()
        activity.bindingView.refreshLayout.finishLoadMore()
        // A false value turns off load-more, so the list stops asking for further pages.
        activity.bindingView.refreshLayout.setEnableLoadMore(loaded)
        activity.adapter?.setList(activity.mViewModel.bills)
        // bottomText is shown only when at least one bill is present, and is hidden again when a
        // reload returns none.
        if (activity.mViewModel.bills.size > 0) {
            activity.bindingView.bottomText.visibility = View.VISIBLE
        } else {
            activity.bindingView.bottomText.visibility = View.GONE
        }
    }

    companion object
}
