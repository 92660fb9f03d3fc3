package com.rensarix.street.main

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.quaravel.libs.common.events.EventMessage
import com.quaravel.libs.common.utils.RouterUtils
import com.rensarix.octopus_zhidao.ZhidaoPlaceholder
import com.rensarix.street.R
import com.rensarix.street.main.viewmodel.MainViewModel
import com.rensarix.street_home.ui.fragment.HomePurseFragment
import com.rensarix.street_home.ui.fragment.ShoppingFragment
import com.rensarix.street_home.ui.fragment.StageFragment
import com.rensarix.street_user.ui.MineFragment
import com.rensarix.zhidaoUi.fragment.ZhiDaoFragment
import com.rensarix.zhidao_core.link.JumpLinkBuilder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页：承载五个 tab（首页、逛街、卡包、消息、我的）。WelcomeActivity、登录与路由
 * `/app/MainActivity` 都跳到这里，`main_jump_position` 选中对应 tab。
 */
class MainActivity : AppCompatActivity() {
    private lateinit var viewModel: MainViewModel
    private lateinit var tabBar: LinearLayout
    private var current = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        viewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        tabBar = findViewById(R.id.main_tab_bar)
        resources.getStringArray(R.array.main_tabs).forEachIndexed { index, title ->
            tabBar.addView(createTab(title, index), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        }
        select(intent.getIntExtra(JUMP_POSITION, 0))
        EventBus.getDefault().register(this)

        viewModel.memberCardSummary.observe(this, Observer { summary ->
            showBadge(TAB_PURSE, summary?.hykzsCount()?.takeIf { it > 0 }?.toString())
        })
        viewModel.startImmediately(this)
        viewModel.getMoreInfo()
        viewModel.queryMemberCardInfo()
        queryZhidaoMessage()
    }

    private fun queryZhidaoMessage() {
        viewModel.queryZhidaoMessage { status -> showBadge(TAB_MESSAGE, if (status > 0) status.toString() else null) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        select(intent.getIntExtra(JUMP_POSITION, current))
    }

    /** 扫码等由 tab 以本页发起的结果交给各 tab 的 Fragment。 */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun createTab(title: String, index: Int): View {
        val item = FrameLayout(this)
        item.addView(TextView(this).apply {
            id = R.id.main_tab_title
            text = title
            gravity = Gravity.CENTER
            setTextColor(resources.getColorStateList(R.color.main_tab_text, theme))
        }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        item.addView(TextView(this).apply {
            id = R.id.main_tab_badge
            visibility = View.GONE
            setBackgroundResource(R.drawable.main_tab_badge)
            setTextColor(resources.getColor(R.color.white, theme))
            textSize = 10f
            gravity = Gravity.CENTER
        }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        item.setOnClickListener { select(index) }
        return item
    }

    private fun newTab(index: Int): Fragment = when (index) {
        TAB_HOME -> StageFragment()
        TAB_SHOPPING -> ShoppingFragment()
        TAB_PURSE -> HomePurseFragment()
        TAB_MESSAGE -> ZhiDaoFragment()
        else -> MineFragment()
    }

    /** 切换到第 [index] 个 tab，各 tab 的 Fragment 只创建一次。 */
    fun select(index: Int) {
        if (index !in 0 until tabBar.childCount || index == current) return
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        manager.findFragmentByTag(tag(current))?.let { transaction.hide(it) }
        val target = manager.findFragmentByTag(tag(index))
        if (target == null) transaction.add(R.id.main_container, newTab(index), tag(index)) else transaction.show(target)
        transaction.commitNow()
        current = index
        for (i in 0 until tabBar.childCount) tabBar.getChildAt(i).isSelected = i == index
    }

    private fun tag(index: Int) = "main_tab_$index"

    private fun showBadge(index: Int, text: String?) {
        val badge = tabBar.getChildAt(index).findViewById<TextView>(R.id.main_tab_badge)
        badge.text = text
        badge.visibility = if (text == null) View.GONE else View.VISIBLE
    }

    /** 首页（501）、卡包（500）滚到顶部时头图在状态栏下，状态栏用白色图标；离开顶部用深色。 */
    private fun onTopChanged(index: Int, atTop: Boolean) {
        if (index == current) ImmersionBar.with(this).statusBarDarkFont(!atTop, 0.2f).init()
    }

    /** 未登录时点开的推送链接（LoginEventHandler 的粘性 700）在登录后进入首页时打开。 */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessage(event: EventMessage<Any?>) {
        when (event.code) {
            501 -> onTopChanged(TAB_HOME, event.data as? Boolean ?: true)
            500 -> onTopChanged(TAB_PURSE, event.data as? Boolean ?: true)
            712 -> viewModel.getMoreInfo()
            700 -> {
                EventBus.getDefault().removeStickyEvent(event)
                RouterUtils.handleJumpLink(this, JumpLinkBuilder.build(event.data as String, ""))
            }
        }
    }

    /** 消息有增减或已读（ZhiDaoManager）时重新查询未读数。 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onZhidaoChanged(event: ZhidaoPlaceholder) {
        queryZhidaoMessage()
    }

    companion object {
        const val JUMP_POSITION = "main_jump_position"
        const val TAB_HOME = 0
        const val TAB_SHOPPING = 1
        const val TAB_PURSE = 2
        const val TAB_MESSAGE = 3
        const val TAB_MINE = 4
    }
}
