/*
 * Hosts one MemberStoreMoreFragment in frameLayout under a back button that sits below the status
 * bar. initData creates the MemberStoreViewModel, offsets the button and adds the fragment, and
 * onPostInit then starts fetching the member card summary.
 */
package com.rensarix.street_home.ui.activity

import android.view.ViewGroup
import android.widget.ImageView
import com.gyf.immersionbar.ImmersionBar
import com.quaravel.libs.common.click.ClickBinder
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.street_common.base.BaseActivity
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_home.R
import com.rensarix.street_home.ui.fragment.MemberStoreMoreFragment
import com.rensarix.street_home.viewmodel.MemberStoreViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * 首页-会员门店-更多推荐
 */
class MemberStoreRecommendActivity : BaseActivity<BasePresenter>(){

    private lateinit var viewModel: MemberStoreViewModel


    /**
     * 获取当前布局ID
     */
    override fun getLayoutId(): Int = R.layout.activity_member_store_recommend

    /**
     * 初始化数据
     */
    override fun initData() {
        viewModel = ViewModelProvider(this).get(MemberStoreViewModel::class.java)
        findViewById<ImageView>(R.id.backImg).apply backImg@{
            (layoutParams as ViewGroup.MarginLayoutParams).apply {
                // Worked example: a 72px status bar plus 8dp at density 3 (24px) gives a 96px top
                // margin.
                topMargin = (ImmersionBar.getStatusBarHeight(this@MemberStoreRecommendActivity) + ScreenUtils.dp2px(this@MemberStoreRecommendActivity, 8f))
                // Assigning layoutParams back makes the view request a new layout with the changed
                // margin.
                this@backImg.layoutParams = this
            }
        }
        // replace drops whatever fragment frameLayout holds for a new one; commit only schedules
        // the transaction.
        supportFragmentManager.beginTransaction().replace(R.id.frameLayout, MemberStoreMoreFragment()).commit()
    }

    /**
     * 初始化监听
     */
    override fun initListeners() {
        ClickBinder.bind(findViewById<ImageView>(R.id.backImg), this) {
            finish()
        }
    }

    /**
     * 页面初始化完成
     */
    override fun onPostInit() {
        viewModel.fetchMemberCardSummary()
    }

    override fun isFullScreenEnabled(): Boolean = true

}
