/*
 * A store picker screen that loads nearby stores for the WD and JD intent extras, lists them, and
 * returns the chosen one. initView creates and binds the view model, initWidgets wires
 * pull-to-refresh and load-more to queryNearbyStore and builds the list, and initObservers shows a
 * loading dialog and runs the first query. Each hasMoreState change reaches onDataLoaded, which
 * pushes mViewModel.shops into the adapter. Picking a row or its picture strip posts EventMessage
 * 511 with the chosen bean on EventBus and finishes, while tapping the name opens
 * HomeStoreDetailActivity instead.
 */
package com.rensarix.street_home.ui.activity

import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.events.EventMessage
import com.quaravel.libs.common.glide.ImageLoader
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.street_common.base.BaseDataBindingActivity
import com.rensarix.street_common.ui.StoreIconView
import com.rensarix.street_home.R
import com.rensarix.street_home.binding.RecyclerRefreshBinding
import com.rensarix.street_home.bean.FJShopesInfo.FjShopesBean
import com.rensarix.street_home.pay.FormatUtils
import com.rensarix.street_home.viewmodel.ShopesCheckViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.EventBus

//门店选择
class ShopesCheckActivity : BaseDataBindingActivity<RecyclerRefreshBinding>() {

    companion object;

    /**
     * Set only in initView, so every later hook that queries or observes depends on initView
     * having run first.
     */
    lateinit var  mViewModel: ShopesCheckViewModel
    /**
     * Readable from outside but assigned only by initRcView, and null until then, hence the safe
     * calls everywhere.
     */
    var adapter: BaseQuickAdapter<FjShopesBean, BaseViewHolder>? = null
        private set

    private var selectedPosition = 0  // 记录用户选中的位置
    /**
     * Empty means no preselected store, in which case convert highlights row 0 instead.
     */
    var selectedDpid = ""  // 用户选中的位置的id
        private set

    /**
     * True until the first onDataLoaded call, which skips setting the empty view and closing the
     * loading dialog; later calls do both.
     */
    private var first=true

    /**
     * Both coordinates fall back to an empty string when the extra is missing and are reused
     * unchanged for every page request.
     */
    private val wd by lazy {
        intent.getStringExtra("WD")?:""
    }

    private val jd by lazy {
        intent.getStringExtra("JD")?:""
    }


    override val layoutId: Int get() = R.layout.activity_shopes_check

    override fun initView() {
    super.initView()
        mViewModel = ViewModelProvider(this).get(ShopesCheckViewModel::class.java)
        bindingView.lifecycleOwner = this
        bindingView.setModel(mViewModel)
    }



    override fun initWidgets() {
    super.initWidgets()

        titleView.text="门店选择"


        // Preselection comes from the DPID extra, so reopening with the current store's id keeps
        // it highlighted.
        selectedDpid = intent.getStringExtra("DPID")?:""

        //刷新列表
        bindingView.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Third argument is true for a refresh and false for load-more; results arrive
                // only through hasMoreState.
                mViewModel.queryNearbyStore(wd,jd,true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mViewModel.queryNearbyStore(wd,jd,false)
            }
        })
        //初始化列表
        initRcView()

    }
    override fun initObservers() {
        super.initObservers()

        // Opened before the first query; onDataLoaded closes it only from its second call on.
        LoadingDialog.show(this)
        Log.e("main", "-------show")

        mViewModel.queryNearbyStore(wd,jd,true)
    }

    override fun initData() {

        mViewModel.hasMoreState.observe(this, Observer {
            onDataLoaded(it)
        })


    }
    fun initRcView() {

        adapter = object : BaseQuickAdapter<FjShopesBean, BaseViewHolder>(R.layout.item_shops_check) {
            override fun convert(holder: BaseViewHolder, item: FjShopesBean) {
                // Exactly one row gets the check mark and checked background: with DPID empty and
                // three stores, only position 0 is marked; otherwise the row whose dpid equals
                // selectedDpid, or none if no row matches.
                if (selectedDpid.isEmpty()) {
                    if (getItemPosition(item) == 0) {
                        holder.setVisible(R.id.item_check_log,true)
                        holder.setBackgroundResource(R.id.main_layout,R.drawable.bg_white_check_8dp)
                    } else {
                        holder.setVisible(R.id.item_check_log,false)
                        holder.setBackgroundResource(R.id.main_layout,R.drawable.bg_whilte_8dp)
                    }
                } else {
                    if (item.dpid == selectedDpid){
                        holder.setVisible(R.id.item_check_log,true)
                        holder.setBackgroundResource(R.id.main_layout,R.drawable.bg_white_check_8dp)
                    } else {
                        holder.setVisible(R.id.item_check_log,false)
                        holder.setBackgroundResource(R.id.main_layout,R.drawable.bg_whilte_8dp)
                    }
                }
                holder.setText(R.id.item_name,item.dpmc)
                holder.getView<StoreIconView>(R.id.item_tx_iv).setUrl(
                    item.txUrl,item.dpmc
                )
                holder.setText(R.id.item_dz_Tv,item.dpdz)

                // A formatted distance containing "<" is always kept; any other result is blanked
                // when jl is null or empty.
                var ret= FormatUtils.formatDistance(item.jl)
                if (!ret.contains("<")) {
                    if (item.jl.isNullOrEmpty()) {
                        ret= ""
                    }
                }
                holder.setText(R.id.item_dis_tv,ret)
                // The tag row layout2 is hidden only when neither hykbs nor ddylbs equals "1".
                if (item.hykbs.equals("1")){
                    holder.setVisible(R.id.item_vip,true)
                } else {
                    holder.setGone(R.id.item_vip,true)
                }
                if (item.ddylbs.equals("1")){
                    holder.setVisible(R.id.item_hl,true)
                } else  {
                    holder.setGone(R.id.item_hl,true)
                }
                if (item.hykbs.equals("1") || item.ddylbs.equals("1")){
                    holder.setGone(R.id.layout2,false)
                } else {
                    holder.setGone(R.id.layout2,true)
                }
                // Kotlin split never returns an empty list, so any non-null pics shows the strip;
                // an empty pics string yields one empty URL.
                val list: List<String>? = item.pics?.split(",")
                if (list != null && list.size > 0) {

                    holder.setGone(R.id.rc,false)
                    holder.setGone(R.id.rc_fg,false)
                    val recyclerIv: RecyclerView = holder.getView(R.id.rc)

                    // A fresh image adapter is built on every bind, replacing the one from the
                    // recycled view.
                    val imgAdapter= object :BaseQuickAdapter<String,BaseViewHolder>(R.layout.item_img_layout){
                        override fun convert(holder: BaseViewHolder, item: String) {
                            ImageLoader.load(item,holder.getView<ImageView>(R.id.iv),R.drawable.icon_default_store)
                        }

                        override fun getItemCount(): Int {

                            // Caps the strip at three cells: with five URLs only the first three
                            // appear.
                            if (data.size>3) return 3

                            return data.size

                        }
                    }
                    recyclerIv.layoutManager= StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL)
                    recyclerIv.adapter=imgAdapter
                    imgAdapter.setList(list)
                    // Position is captured at bind time; -1, when the adapter is null or the item
                    // is not found, makes image taps do nothing.
                    var pindex=  adapter?.getItemPosition(item)?:-1
                    imgAdapter.setOnItemClickListener { _, _, _ ->
                        if (pindex>=0){
                            EventBus.getDefault().post(EventMessage(511,adapter?.getItem(pindex)))
                            finish()

                        }

                    }


                }else{
                    holder.setGone(R.id.rc,true)
                    holder.setGone(R.id.rc_fg,true)


                }

            }
        }

        bindingView.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        bindingView.recyclerView.adapter = adapter

        // Only these two child views route to onItemChildClick; taps elsewhere on the row go to
        // onItemClick.
        adapter?.addChildClickViewIds(R.id.layout_name)
        adapter?.addChildClickViewIds(R.id.rc_fg)
        adapter?.setOnItemClickListener { _, _, position -> onItemClick(position) }
        adapter?.setOnItemChildClickListener { _, view, position -> onItemChildClick(view, position) }
    }
    /**
     * Records the choice and redraws before posting the bean as event 511, then closes the screen.
     */
    private fun onItemClick(position: Int) {
        selectedPosition = position
        selectedDpid = this.adapter?.getItem(position)?.dpid?:""
        this.adapter?.notifyDataSetChanged()
        EventBus.getDefault().post(EventMessage(511,this.adapter?.getItem(position)))
        finish()
    }
    private fun onItemChildClick(view: View, position: Int) {
        when (view.id) {
            R.id.layout_name -> {
                // Opens the store detail screen with only the store id, leaving the other two
                // arguments empty, and does not change the selection.
                val ret=  this.adapter?.data?.get(position)?.dpid?:""
                HomeStoreDetailActivity.launch(this,ret,"","")
            }

            else -> {
                // Reached by rc_fg, the overlay on the picture strip, and handled the same as a
                // row tap.
                selectedPosition = position
                selectedDpid = this.adapter?.getItem(position)?.dpid?:""
                this.adapter?.notifyDataSetChanged()
                EventBus.getDefault().post(EventMessage(511,this.adapter?.getItem(position)))
                finish()
            }
        }
    }
    /**
     * 数据加载完成回调
     */
    private fun onDataLoaded(isEmpty: Boolean) {


        if (first){
            first=false
        }else{
            adapter?.setEmptyView(R.layout.find_empty_data_layout)
            LoadingDialog.close()
        }
        bindingView.refreshLayout.finishRefresh()
        bindingView.refreshLayout.finishLoadMore()
        // A true value blocks further load-more; false re-enables it.
        if (isEmpty) bindingView.refreshLayout.setNoMoreData(true) else bindingView.refreshLayout.setNoMoreData(false)
        // Replaces the whole list each time, so load-more pages appear only if shops holds every
        // page fetched so far.
        adapter?.setList(mViewModel.shops)

    }



}
