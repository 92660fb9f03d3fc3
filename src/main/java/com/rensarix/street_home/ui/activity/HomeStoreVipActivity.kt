/*
 * Shows a store's membership cards and lets the user start a recharge from the footer. The five
 * extras passed to start are read lazily and reused by both network calls. initData loads the card
 * list, orders it, and shows either a single-card header or the scrolling list. A footer click
 * posts a recharge request and, depending on the reply, opens a mini program by id and path,
 * builds a routed page for two specific org codes, or shows an "upgrading" dialog.
 */
package com.rensarix.street_home.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import androidx.lifecycle.lifecycleScope
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.helper.NumberParser
import com.quaravel.libs.common.helper.unlockClick
import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.lib_widget.dialog.SmartDialog
import com.rensarix.login.utils.HYXThirdLoginUtil
import com.rensarix.street_common.api.commons.RemoteApi
import com.rensarix.street_common.base.BaseDataBindingActivity
import com.rensarix.street_common.base.BaseReq
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_home.R
import com.rensarix.street_home.bean.StoreVipBean
import com.rensarix.street_home.bean.VipPathBean
import com.rensarix.street_home.binding.BaseListBinding
import java.net.URLEncoder
import kotlinx.coroutines.launch

class HomeStoreVipActivity: BaseDataBindingActivity<BaseListBinding>() {

    companion object {
        /**
         * Every extra is written as a String, which is how the lazy fields below read them back.
         */
        fun start(context: Context, dpid: String, ztid: String, sjid: String, zzdm: String, dpmc: String) {
            context.startActivity(Intent(context, HomeStoreVipActivity::class.java).apply {
                putExtra("dpid", dpid)
                putExtra("ztid", ztid)
                putExtra("sjid", sjid)
                putExtra("zzdm", zzdm)
                putExtra("dpmc", dpmc)
            })
        }
    }

    /**
     * Each row shows showText(); the validity tip is visible only for cards whose kzsx is "3",
     * though its text is set on every row.
     */
    private val adapter: KotlinAdapter<StoreVipBean> by lazy { KotlinAdapter.Builder<StoreVipBean>(R.layout.item_store_vip_card)
        .onItemBind { helper, item ->
            helper.setText(R.id.vipText, item.showText())
            helper.setGone(R.id.tipText, item.kzsx != "3")
            helper.setText(R.id.tipText, "（有效期${item.kyxq}个月）")
        }.getAdapter2() }

    /**
     * A missing extra becomes an empty string, so requests always carry the key, possibly with an
     * empty value.
     */
    private val dpid by lazy { intent.getStringExtra("dpid") ?: "" }
    private val ztid by lazy { intent.getStringExtra("ztid") ?: "" }
    private val sjid by lazy { intent.getStringExtra("sjid") ?: "" }
    private val zzdm by lazy { intent.getStringExtra("zzdm") ?: "" }
    private val dpmc by lazy { intent.getStringExtra("dpmc") ?: "" }

    override val layoutId: Int
        get() = R.layout.activity_home_store_vip

    /**
     * The click handler, the footer animation and the endless sweep of backImage are all set up
     * here.
     */
    override fun initView() {
        showMessage("本店会员卡")
        bindingView.recyclerView.adapter = adapter
        unlockClick(bindingView.footerLayout) {
            lifecycleScope.launch {
                val data = BaseReq().toMap().toMutableMap()
                data["walletType"] = "W"
                data["clientType"] = "3"
                data["storeId"] = dpid
                data["cashierId"] = ztid
                // walletId copies whatever "uid" BaseReq put in the map, falling back to an empty
                // string when that key is absent.
                data["walletId"] = data["uid"] ?: ""
                data["orgCode"] = zzdm
                data["chargeFlag"] = "1"
                data["userId"] = UserSession.uid
                LoadingDialog.show(this@HomeStoreVipActivity)
                val resp: VipPathBean? = RemoteApi.request("/msvr-lz/0221240325000001", data, VipPathBean::class.java) { false }
                // A null reply or any baseState other than "1" shows nothing; the loading dialog
                // is still closed below. Inside this block resp is known to be non-null.
                if (resp?.baseState == "1") {
                    // appId and path are checked first, so a reply carrying both opens that mini
                    // program even when qrUrl is also present.
                    if (!resp.appId.isNullOrEmpty() && !resp.path.isNullOrEmpty()) {
                        HYXThirdLoginUtil.startMiniWithId(this@HomeStoreVipActivity, resp.path, resp.appId)
                    } else if (zzdm == "40001" || zzdm == "20001") {
                        if (!resp.qrUrl.isNullOrEmpty()) {
                            // qrUrl is URL-encoded because it is nested as one query value, so its
                            // own ? and & don't split the outer query. The values appended after
                            // it are not encoded, except cashierName.
                            var qrUrl = "pages/rechargePaySvr/rechargePaySvr?qUrl=${URLEncoder.encode(resp.qrUrl, "UTF-8")}"
                            qrUrl += "&walletId=${UserSession.pjid}"
                            qrUrl += "&storeId=${dpid}"
                            qrUrl += "&cashierId=${ztid}"
                            qrUrl += "&userId=${UserSession.uid}"
                            qrUrl += "&cashierName=${URLEncoder.encode(dpmc, "UTF-8")}"
                            // clientWalletId is always sent with an empty value.
                            qrUrl += "&clientWalletId="
                            // totalBalance is added only when the reply has a non-empty value, so
                            // the target page must cope with it being absent.
                            if (!resp.totalBalance.isNullOrEmpty()) {
                                qrUrl += "&totalBalance=${resp.totalBalance}"
                            }
                            HYXThirdLoginUtil.startLZMini(this@HomeStoreVipActivity, qrUrl)
                        } else {
                            SmartDialog.with(this@HomeStoreVipActivity).setMessage("功能升级中，暂未开放")
                                .setShowNegaText(false).setPositive("好的"){
                                    it.dismiss()
                                }.show()
                        }
                    } else {
                        SmartDialog.with(this@HomeStoreVipActivity).setMessage("功能升级中，暂未开放")
                            .setShowNegaText(false).setPositive("好的"){
                                it.dismiss()
                            }.show()
                    }
                }

                // This runs after every branch of a completed request, so the dialog opened before
                // the request is dismissed whatever the reply was.
                LoadingDialog.close()
            }

        }
        val qh = AnimationUtils.loadAnimation(this, R.anim.my_anim)
        // This overrides whatever duration the animation resource declares.
        qh.duration = 2000
        bindingView.footerLayout.startAnimation(qh)

        // Moving from 20 px left of its position to 40 px past the screen width takes the image
        // fully across the screen. It restarts from the left every 1500 ms at constant speed.
        val translateAnimation = TranslateAnimation(-20f, ScreenUtils.getScreenWidth() + 40f, 0f, 0f)
        translateAnimation.duration = 1500
        translateAnimation.repeatCount = Animation.INFINITE
        translateAnimation.repeatMode = Animation.RESTART
        translateAnimation.interpolator = LinearInterpolator()
        bindingView.backImage.startAnimation(translateAnimation)
    }

    override fun initData() {

        lifecycleScope.launch {
            val data = BaseReq().toMap().toMutableMap()
            data["yt"] = "2"
            data["dpid"] = dpid
            data["ztid"] = ztid
            data["sjid"] = sjid

            val resp: CommonListResp<StoreVipBean>? = RemoteApi.request("/msvr-lz/0206211120000003",
                data, object: TypeToken<CommonListResp<StoreVipBean>>(){}.type) { true }
            // A null reply, result or list leaves every view in its layout default. The list is
            // copied to a mutable list so it can be sorted in place.
            resp?.result?.dataList?.toMutableList()?.let {
                if (it.size > 1)
                    // Cards end up ordered by kzsx alone through compareValues, so a null kzsx
                    // sorts before any value.
                    it.sortWith(Comparator { o1, o2 ->
                        NumberParser.parse(o1.kzkl)
                        NumberParser.parse(o1.czje)
                        val kzsx1 = o1.kzsx
                        NumberParser.parse(o2.kzkl)
                        NumberParser.parse(o2.czje)
                        compareValues(kzsx1, o2.kzsx)
                    })
                // Exactly one of the two layouts is shown. With one card, listLayout shows and
                // recyclerView is hidden. With three cards, the reverse. With zero cards, both are
                // hidden, but the adapter still receives the empty list.
                bindingView.listLayout.visibility = if (it.size == 1) View.VISIBLE else View.GONE

                // The validity subtitle appears only for a single card whose kzsx is "3", which
                // mirrors the tipText rule for list rows.
                bindingView.subtitleText.visibility =
                    if ((it.size == 1 && it[0].kzsx == "3")) View.VISIBLE else View.GONE

                if (it.size == 1) {
                    bindingView.titleText.text = it[0].showText()
                    bindingView.subtitleText.text = "（有效期${it[0].kyxq}个月）"
                }


                bindingView.recyclerView.visibility = if (it.size > 1) View.VISIBLE else View.GONE
                adapter.setNewInstance(it)
            }
        }
    }
}
