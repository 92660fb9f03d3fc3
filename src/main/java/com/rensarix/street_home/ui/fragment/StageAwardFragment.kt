/*
 * Shows a horizontal list of stage awards inside a parent StageFragment, rendered through a lazily
 * built KotlinAdapter whose binder picks one of three layouts for each item from qlx. The list is
 * fetched by getData when extras are initialised, and again whenever the error text is tapped. A
 * successful load stamps lastAwardTime; the know button later writes it to MMKV, and the next
 * getData sends it back if it falls on today. After each successful load, three posted callbacks
 * pulse and scroll the first visible cards in turn. bindingView is bound in initViews and must
 * exist before getData or any listener touches it.
 */
package com.rensarix.street_home.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.rensarix.common_network.CommonNetworkConfig
import com.rensarix.login.utils.HYXThirdLoginUtil
import com.rensarix.octopus_zhidao.ZhiDaoManager
import com.rensarix.street_common.api.commons.RemoteApi
import com.rensarix.street_common.base.BaseFragment
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_common.base.BaseReq
import com.rensarix.street_home.R
import com.rensarix.street_home.binding.BaseCountListBinding
import com.rensarix.street_home.bean.StageAwardBean
import com.rensarix.street_home.callback.FragmentPredicate
import com.rensarix.street_home.ui.activity.HomeStoreDetailActivity
import com.rensarix.street_home.ui.activity.PurseActivity
import com.rensarix.zhidao_core.PushManager2
import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.helper.unlockClick
import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import com.quaravel.libs.common.route.WebUrls
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.MmkvUtils
import com.quaravel.libs.common.utils.NumberUtils
import com.quaravel.libs.common.utils.ScreenUtils
import kotlinx.coroutines.launch

class StageAwardFragment : BaseFragment<BasePresenter>() {
    /**
     * Optional check consulted once in initViews; when it is null the entry animation plays.
     */
    private var gate: FragmentPredicate? = null
    private lateinit var bindingView: BaseCountListBinding
    /**
     * Formatted time of the last successful load; it reaches MMKV only when the know button is
     * pressed.
     */
    private var lastAwardTime: String = ""
    private val awardAdapter: KotlinAdapter<StageAwardBean> by
        lazy {
            KotlinAdapter.Builder<StageAwardBean>(R.layout.item_home_stage_award)
                .onItemBind { helper, item ->
                    val leftText = helper.getView<TextView>(R.id.leftText)
                    val rightText = helper.getView<TextView>(R.id.rightText)
                    val iconImage = helper.getView<ImageView>(R.id.iconImage)
                    val amountLayout = helper.getView<View>(R.id.amountLayout)
                    val layoutParams = amountLayout.layoutParams as ViewGroup.MarginLayoutParams
                    // Spacing depends on qlx: an item matching the first when branch gets a 3dp
                    // top margin and a 90dp minimum height, and any other item gets 25dp and no
                    // minimum.
                    layoutParams.topMargin = ScreenUtils.dp2px(context, if (item.qlx=="") 3f else 25f)
                    amountLayout.layoutParams = layoutParams
                    amountLayout.minimumHeight = ScreenUtils.dp2px(context, if (item.qlx=="") 90f else 0f)
                    when (item.qlx) {
                        "" -> {
                            // Falls back to a fixed label when spmc is null or empty.
                            leftText.text = item.spmc?.takeIf { it.isNotEmpty() } ?: "指定好礼⼀份"
                            leftText.textSize = 14f
                            helper.setText(R.id.limitText, "")
                            rightText.visibility = View.GONE
                            // The icon shows only when tpUrl is non-empty, and limitText
                            // visibility is passed the same tpUrl test through setGone.
                            iconImage.visibility = if (item.tpUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
                            ImageLoader.loadImage(item.tpUrl,iconImage,R.drawable.home_stage_award_default)
                            helper.setGone(
                                R.id.limitText,
                                !item.tpUrl.isNullOrEmpty()
                            )
                        }

                        "" -> {
                            leftText.text =
                                NumberUtils.trimTrailingZeros(item.qme)
                            leftText.textSize = 20f
                            rightText.text = ""
                            rightText.textSize = 16f

                            helper.setText(R.id.limitText, item.qbt)
                            rightText.visibility = View.VISIBLE
                            iconImage.visibility = View.GONE
                            helper.setGone(R.id.limitText, false)
                        }

                        else -> {
                            // In this branch the amount moves to rightText at 20sp, and limitText
                            // carries yqzdje.
                            leftText.text = ""
                            leftText.textSize = 16f
                            rightText.text = NumberUtils.trimTrailingZeros(item.qme)
                            rightText.textSize = 20f
                            if(item.qlx == "") helper.setText(R.id.limitText, "")
                            else helper.setText(R.id.limitText, "${item.yqzdje}")
                            rightText.visibility = View.VISIBLE
                            iconImage.visibility = View.GONE
                            helper.setGone(R.id.limitText, false)
                        }
                    }
                }
                .onItemClick { item, _ ->
                    if (item.hxfc=="") {
                        HYXThirdLoginUtil.startMini(context, WebUrls.instance.getHotShopUrl(item.mxid ?: ""))
                    }else{
                        //点击门店
                        HomeStoreDetailActivity.launchWithFrom(requireContext(),item.dpid?:"")
                    }
                }
                .getAdapter2()
        }
    override fun getLayoutId(): Int {
        return R.layout.fragment_stage_award
    }

    override fun useImmersionBar(): Boolean {
        return false
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // Binds data binding to the already inflated rootView; the non-null assertion throws at
        // once if no binding comes back.
        bindingView = DataBindingUtil.bind(rootView)!!
        // Horizontal orientation is what lets the later smoothScrollBy(x, 0) calls move the cards.
        bindingView.recyclerView.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        bindingView.recyclerView.adapter = awardAdapter

        // Plays a 500ms shrink from 1.2x to normal size unless the gate rejects this fragment.
        val canDisplay = gate?.accepts(this) ?: true
        if (canDisplay) {
            rootView.scaleX = 1.2f
            rootView.scaleY = 1.2f
            ViewCompat.animate(rootView).scaleX(1f).scaleY(1f).setDuration(500L).start()
        }
        loadBackground()
    }

    fun loadBackground() {
        // Initialisation is ensured before the main stage is read, and tpUrl falls back to the
        // bundled background when the stage or its URL is null.
        PushManager2.ensureInit()
        var url = ZhiDaoManager.getMainStage("")?.tpUrl ?: ""
        ImageLoader.loadBackground(url, bindingView.backgroundImage, R.drawable.bg_home_stage_award)
    }

    override fun initExtra() {
        getData()
    }

    override fun initListeners() {
        bindingView.errorText.unlockClick {
            bindingView.errorText.visibility = View.GONE
            getData()
        }
        // Persisting lastAwardTime here means the next fetch on the same day sends it back;
        // pressing before any successful load stores the initial value.
        bindingView.knowButton.unlockClick {
            MmkvUtils.getCurrent()?.encode(
                "home_stage_last_award", lastAwardTime
            )

            // With pivotX at 0 the view shrinks toward its left edge while sliding 50 right and
            // 800 down over 550ms. The parent cast throws if this fragment is hosted by anything
            // other than StageFragment.
            rootView.pivotX = 0f
            ViewCompat.animate(rootView).scaleX(0f).scaleY(0f).translationX(50f).translationY(800f)
                .setDuration(550L).start()
            (parentFragment as StageFragment).playCoinAnimation()

            // The request's result is ignored.
            lifecycleScope.launch {
                RemoteApi.request<Any>(
                    "", BaseReq().toMap(), CommonNetworkConfig::class.java
                ) { false }
            }
        }
    }

    private fun getData() {
        lifecycleScope.launch {
            val param = BaseReq().toMap().toMutableMap()
            val lastTimestamp =
                MmkvUtils.getCurrent()?.decodeString("home_stage_last_award")
            // The stored time is added to the request only when it parses to today's date, so a
            // value saved on an earlier day is dropped.
            if (DateUtils.isToday(DateUtils.parseTimestamp(lastTimestamp))) {
                param[""] = lastTimestamp ?: ""
            }
            // StageAwardRespType supplies the full generic type, so the list elements deserialize
            // as StageAwardBean.
            RemoteApi.request<CommonListResp<StageAwardBean>>("", param, StageAwardRespType().type) { true }
                .let {
                    if (it != null && it.isSuccess()) {
                        // Records the current time of this success for the know button to persist.
                        lastAwardTime =
                            DateUtils.format(System.currentTimeMillis(), "yyyy/MM/dd HH:mm:ss")
                        bindingView.errorText.visibility = View.GONE
                        // Shows 0 when either the result or its list is null.
                        bindingView.countText.text = "${it.result?.dataList?.size ?: 0}张"
                        bindingView.knowButton.visibility = View.VISIBLE

                        val adapter = awardAdapter
                        adapter.setNewInstance(it.result?.dataList?.toMutableList())
                        // With eight or more items a footer is added whose more link opens
                        // PurseActivity.
                        if (adapter.itemCount >= 8) {
                            val stageAwardFooterView =
                                LayoutInflater.from(context)
                                    .inflate(
                                        R.layout.footer_home_stage_award,
                                        null
                                    )
                            stageAwardFooterView.findViewById<TextView>(R.id.moreText)
                                .unlockClick { PurseActivity.start(requireContext()) }
                            adapter.setFooterView(stageAwardFooterView, 0, 0)
                        }
                        // Staggered highlight and scroll across the first awards
                        bindingView.knowButton.postDelayed({
                            scrollToThird()
                        }, 2000L)
                        // These callbacks run by delay, not by the order they are posted in. At
                        // 100ms child 0 pulses; at 1000ms the list scrolls 50dp and child 1
                        // pulses; at 2000ms the button animates, child 2 pulses and the list
                        // scrolls another 100dp.
                        bindingView.knowButton.postDelayed({
                            scrollToFirst()
                        }, 100L)
                        bindingView.knowButton.postDelayed({
                            scrollToSecond()
                        }, 1000L)

                    } else {
                        // The know button is hidden on failure, so nothing can be persisted until
                        // a retry succeeds.
                        bindingView.errorText.visibility = View.VISIBLE
                        bindingView.knowButton.visibility = View.GONE
                    }
                }
        }
    }

    private fun scrollToThird() {
        // The callbacks are posted with delays and may fire after the fragment is detached;
        // returning early avoids using a null context.
        if (!isAdded) return
        val anim = AnimationUtils.loadAnimation(context, R.anim.my_anim)
        bindingView.knowButton.startAnimation(anim)
        if (awardAdapter.itemCount > 2) {
            // getChildAt counts attached views, not adapter positions, so after the earlier 50dp
            // scroll index 2 is whichever card now sits third on screen.
            pulseView(bindingView.recyclerView.getChildAt(2))
            bindingView.recyclerView.smoothScrollBy(ScreenUtils.dp2px(context, 100f), 0)
        }
    }

    private fun scrollToFirst() {
        if (!isAdded) return
        // Each step checks itemCount first, so a short list skips the pulses it has no card for.
        if (awardAdapter.itemCount > 0) pulseView(bindingView.recyclerView.getChildAt(0))
    }

    private fun scrollToSecond() {
        if (!isAdded) return
        if (awardAdapter.itemCount > 1) {
            bindingView.recyclerView.smoothScrollBy(ScreenUtils.dp2px(context, 50f), 0)
            pulseView(bindingView.recyclerView.getChildAt(1))
        }
    }

    private fun pulseView(child: View?) {
        // getChildAt returns null when fewer views are laid out than the index asks for.
        child ?: return
        val scaleUpDuration = 500L
        // The view grows to 1.2x over 500ms, then the end action shrinks it back over another
        // 500ms, so one pulse lasts one second.
        ViewCompat.animate(child)
            .scaleX(1.2f)
            .scaleY(1.2f)
            .setDuration(scaleUpDuration)
            .withEndAction {
                resetScale(child)
            }
            .start()
    }

    private fun resetScale(child: View) {
        ViewCompat.animate(child)
            .scaleX(1.0f)
            .scaleY(1.0f)
            .setDuration(500)
            .start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Subclassing TypeToken keeps the generic argument at runtime, which is lost to erasure with a
     * plain class reference.
     */
    class StageAwardRespType : TypeToken<CommonListResp<StageAwardBean>>()

    companion object {
        /**
         * The gate is kept only in the field, not in the arguments Bundle.
         */
        fun newInstance(gate: FragmentPredicate?): StageAwardFragment = StageAwardFragment().also {
            it.gate = gate
        }
    }
}
