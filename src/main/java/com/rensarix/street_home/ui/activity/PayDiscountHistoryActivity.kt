/*
 * Shows a pull-to-refresh, pageable list of pay discount records for the two ids passed through
 * start. The first load, pull-to-refresh and load-more all go through requestData to
 * HomeMemberViewModel.loadHistoryList. The screen then reacts only to loadState: it redraws the
 * adapter from mViewModel.records and switches between the list and rootLayout. Load-more stays
 * off until a STATE_LOAD_MORE result arrives. The adapter reads the same records list to style
 * each row, so the list and the view model must stay in step.
 */
package com.rensarix.street_home.ui.activity
import com.rensarix.street_home.viewmodel.HomeMemberViewModel

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.helper.unlockClick
import com.rensarix.street_common.base.BaseDataBindingActivity
import com.rensarix.street_home.R
import com.rensarix.street_home.binding.RefreshListBinding
import com.rensarix.street_home.bean.PayDiscountRecordBean
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class PayDiscountHistoryActivity : BaseDataBindingActivity<RefreshListBinding>() {

    companion object {
        val KEY_KCPDM="hykdm"
        val KEY_DPID="key_dpid"

        /**
         * A null id is stored as a null extra; the lazy readers below turn that, or a missing
         * extra, into an empty string.
         */
        fun start(context: Context,kcpdm: String?,dpid:String?){
            val intent=Intent(context,PayDiscountHistoryActivity::class.java)
            intent.putExtra(KEY_KCPDM,kcpdm)
            intent.putExtra(KEY_DPID,dpid)
            context.startActivity(intent)
        }
    }

    /**
     * Read once on first access, so loadHistoryList always gets non-null strings for the whole
     * life of the activity.
     */
    private val mKcpdm by lazy { intent?.getStringExtra(KEY_KCPDM)?:"" }
    private val mDpid by lazy { intent?.getStringExtra(KEY_DPID)?:"" }
    private val adapter by lazy { RecordAdapter() }
    private lateinit var mViewModel: HomeMemberViewModel
    /**
     * Created once in initView and reused. Each state update removes it and re-adds it only for
     * STATE_NO_MORE, so it never shows twice.
     */
    private lateinit var mFooterView:View

    override fun isTransparentBar(): Boolean = true

    override val layoutId: Int get() {
        return R.layout.activity_pay_discount_history
    }

    override fun initView() {
        super.initView()
        // Must run before initObservers and initData touch the lateinit mViewModel.
        mViewModel= ViewModelProvider(this)[HomeMemberViewModel::class.java]
        bindingView.lifecycleOwner=this
        mFooterView=LayoutInflater.from(this).inflate(R.layout.footer_pay_discount_history,null)
    }

    override fun initWidgets() {
        super.initWidgets()
        val dividerViewGroup=bindingView.divider
        val layoutParams=bindingView.divider.layoutParams
        // Only LinearLayout params get the status bar height; any other type is reassigned
        // unchanged.
        if(layoutParams is LinearLayout.LayoutParams){
            layoutParams.height=com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(this)
        }
        dividerViewGroup.layoutParams=layoutParams

        bindingView.refreshLayout.setEnableRefresh(true)
        // Off until the first response reports more pages exist.
        bindingView.refreshLayout.setEnableLoadMore(false)
        bindingView.recyclerView.layoutManager=LinearLayoutManager(this)
        bindingView.recyclerView.adapter=adapter
    }

    override fun initData() {
        requestData(true)
    }

    override fun initListener() {
        bindingView.backIcon.unlockClick {
                finish()
        }

        bindingView.refreshLayout.setOnRefreshListener(OnRefreshListener {
            requestData(true)
        })

        bindingView.refreshLayout.setOnLoadMoreListener(OnLoadMoreListener {
            requestData(false)
        })

    }

    override fun initObservers() {
        super.initObservers()
        mViewModel.loadState.observe(this) { state ->
            bindingView.refreshLayout.finishRefresh()
            bindingView.refreshLayout.finishLoadMore()
            adapter.removeAllFooterView()
            // This replaces the whole adapter list with records and never appends, so paging must
            // build up in records itself.
            adapter.setList(mViewModel.records)
            when (state) {
                HomeMemberViewModel.STATE_LOAD_MORE -> {
                    bindingView.recyclerView.visibility=View.VISIBLE
                    bindingView.rootLayout.visibility=View.GONE
                    bindingView.refreshLayout.setEnableLoadMore(true)
                }
                HomeMemberViewModel.STATE_NO_MORE -> {
                    bindingView.recyclerView.visibility=View.VISIBLE
                    bindingView.rootLayout.visibility=View.GONE
                    bindingView.refreshLayout.setEnableLoadMore(false)
                    // No more pages: show the end-of-list footer
                    adapter.addFooterView(mFooterView,0)
                }
                else -> {
                    bindingView.recyclerView.visibility=View.GONE
                    bindingView.rootLayout.visibility=View.VISIBLE
                    bindingView.refreshLayout.setEnableLoadMore(false)
                }
            }
        }
    }

    private fun requestData(isRefresh:Boolean){
        // isRefresh is true for the first load and for pull-to-refresh, and false only for
        // load-more.
        mViewModel.loadHistoryList(mKcpdm,mDpid,isRefresh)

    }


    private inner class RecordAdapter: BaseQuickAdapter<PayDiscountRecordBean, BaseViewHolder>(R.layout.item_pay_discount_use_record){
        override fun convert(holder: BaseViewHolder, item: PayDiscountRecordBean) {
            bindItem(holder,item)
        }

        protected fun bindItem(holder: BaseViewHolder, item: PayDiscountRecordBean) {
            holder.setText(R.id.tvOrderAmount,"订单金额 : ${item.orderAmount}元")
            holder.setText(R.id.tvRealAmount,item.realAmount)
            holder.setText(R.id.tvOrderTime,item.time)
            // The position comes from equality lookup in records, so equal duplicate items share
            // the first match's index. With three records, index 0 gets top corners, index 1 is
            // plain white, and index 2 gets bottom corners with no divider.
            val index=mViewModel.records.indexOf(item)
            val lastIndex=mViewModel.records.size-1
            if(index==lastIndex){
                holder.setVisible(R.id.viewDivider,false)
            }else{
                holder.setVisible(R.id.viewDivider,true)
            }
            // With a single record, index 0 is also lastIndex: its divider is hidden, and the
            // top-corner background wins because it is checked first.
            if(index==0){
                holder.itemView.setBackgroundResource(R.drawable.shape_white_top_radius_12)
            }else if(index==lastIndex){
                holder.itemView.setBackgroundResource(R.drawable.shape_white_bottom_radius_12)
            }else{
                holder.itemView.setBackgroundColor(Color.WHITE)
            }
        }
    }

}
