/*
 * Shows the user's profile tab: the avatar and name, the wx and zfb authorization states, the app
 * version with an update red dot, and entry rows to the account, privacy, protocol, feedback and
 * user-fix screens. initViews binds the layout and registers for EventBus, and initListeners wires
 * the rows. Each onResume reloads the profile from UserCache and UserSession and starts a version
 * check, whose result is kept in versionInfo for the update dialog. EventBus messages delivered on
 * the main thread run the same refresh after login or data changes, and onDestroyView unregisters
 * to pair the registration made in initViews.
 */
package com.rensarix.street_user.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.quaravel.lib_bean.bean.VersionInfo
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.events.EventBusUtils
import com.quaravel.libs.common.events.EventMessage
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.helper.unlockClick
import com.quaravel.libs.common.utils.AppUtils
import com.quaravel.libs.common.utils.FileUtils
import com.quaravel.libs.common.utils.NumberUtils
import com.quaravel.libs.common.utils.RouterUtils
import com.quaravel.libs.common.utils.ScreenUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.quaravel.libs.common.utils.ViewUtils
import com.rensarix.lanzhi_mine.ui.activity.FeedBackActivity
import com.rensarix.lib_net.error.BaseCallback
import com.rensarix.lib_net.error.ErrorConsumer
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.login.utils.HYXThirdLoginUtil
import com.rensarix.octopus_zhidao.ZhiDaoManager
import com.rensarix.street_common.api.commons.CommonApiClient
import com.rensarix.street_common.api.commons.RemoteApi
import com.rensarix.street_common.base.BaseFragment
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_common.base.BaseReq
import com.rensarix.street_common.bean.AliInfo
import com.rensarix.street_common.room.UserCache
import com.rensarix.street_common.room.UserRepository
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_common.ui.UpdateDialog
import com.rensarix.street_user.R
import com.rensarix.street_user.binding.MineBindingBase
import com.noober.background.drawable.DrawableCreator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineFragment : BaseFragment<BasePresenter>() {

    /**
     * Error consumer for the version check; shouldReport returns false for every throwable it
     * receives.
     */
    class ErrorHandler : ErrorConsumer() {
        override fun shouldReport(ex: Throwable): Boolean {
            return false
        }
    }

    /**
     * Latest result of checkVersion, replaced on each successful response. It stays null until the
     * first response arrives, and also when the response body is null.
     */
    private var versionInfo: VersionInfo? = null
    /**
     * Assigned in initViews; every other method that touches a view relies on that having run
     * first, or lateinit access throws.
     */
    private lateinit var bindingView: MineBindingBase

    override fun useImmersionBar(): Boolean {
        return false
    }

    override fun useLazyImmersion(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // Binds the already inflated root view; the !! turns a failed bind into an immediate crash
        // rather than a later null view.
        bindingView = (DataBindingUtil.bind(rootView) as MineBindingBase?)!!
        val toolbarLay = bindingView?.titleText?.layoutParams as ViewGroup.MarginLayoutParams
        val statusBarHeight = ImmersionBar.getStatusBarHeight(requireActivity())
        // Pushes the title below the status bar: with a 72px status bar and a density of 3, the
        // margin becomes 72 + 30 = 102px.
        toolbarLay.topMargin = statusBarHeight + ScreenUtils.dp2px(context, 10f)
        bindingView?.titleText?.layoutParams = toolbarLay
        val userMoreInfo = UserSession.instance.getUserMoreInfo()
        // The fix tip shows only when zcxxwsbs equals "1". A null user info or field leaves it
        // hidden, because the literal is the receiver of equals.
        bindingView!!.userFixTip.visibility = if ("1".equals(userMoreInfo?.zcxxwsbs)) View.VISIBLE else View.GONE

        // Registered here and removed in onDestroyView, so each view creation is matched by one
        // unregister.
        EventBusUtils.register(this)
        // Initialized on each view creation; event 405 calls destroy on it.
        HYXThirdLoginUtil.init(context)
    }

    override fun initListeners() {
        bindingView!!.wxAuthText.unlockClick {
            // getLoginInitInfo must not be null here, or the !! throws on click. Only a wxsqbz of
            // "0" starts the login, so an already authorized row ignores taps.
            val wxsqbz = UserSession.instance.getLoginInitInfo()!!.wxsqbz
            if (wxsqbz.equals("0")) {
                HYXThirdLoginUtil.loginWx()
            }
        }
        bindingView!!.zfbAuthText.unlockClick {
            val zfbsqbz = UserSession.instance.getLoginInitInfo()!!.zfbsqbz
            if (zfbsqbz.equals("0")) {
                // Runs the request in the fragment's lifecycleScope, so it is cancelled when the
                // fragment is destroyed.
                lifecycleScope.launch {
                    //支付宝信息
                    val req = BaseReq()
                    RemoteApi.instance.request<CommonResp<AliInfo>>(
                        "/lzjsvr-app-user/user/aliinfo",
                        req.toMap(),
                        object : TypeToken<CommonResp<AliInfo>>() {}.type,
                        { true }
                    )?.let {
                        // Alipay login starts only when the response, its result and its sign are
                        // all present; any missing piece ends the click silently.
                        it.result?.let { aliInfo ->
                            aliInfo.sign?.let { it1 ->
                                HYXThirdLoginUtil.loginAlipay(
                                    activity as Activity?,
                                    it1
                                )
                            }
                        }
                    }
                }
            }
        }
        bindingView!!.accountSafeText.unlockClick {
            startActivity(
                Intent(
                    context, AccountAndSafetyActivity::class.java
                )
            )
        }
        bindingView!!.privacyText.unlockClick {
            startActivity(
                Intent(
                    context, PrivacyManagerActivity::class.java
                )
            )
        }
        bindingView!!.protocolText.unlockClick { RouterUtils.openProtocolPage() }
        bindingView!!.updateLayout.unlockClick { showUpdateDialog() }
        bindingView!!.userFixTip.unlockClick {
            startActivity(
                Intent(
                    context, UserFixActivity::class.java
                )
            )
        }
        bindingView!!.kfText.unlockClick {
            startActivity(Intent(context, FeedBackActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        refreshUserInfo()
        checkVersion(false)
    }

    /**
     * Reads the avatar and name from UserCache and the authorization states from UserSession. Each
     * half is skipped when its source is null, which leaves those views as they were.
     */
    private fun refreshUserInfo() {
        val userCache = UserCache.getInstance()
        if (userCache != null) {
            val moreInfo = userCache.getUserMoreInfo()
            // The name falls back to the fixed default text when nc is null or empty.
            if (moreInfo != null) {
                //用户头像
                ImageLoader.loadImage(moreInfo.tx, bindingView.iconImg, R.drawable.default_header)
                //用户名称
                bindingView.nameText.text =
                    if (moreInfo.nc.isNullOrEmpty()) "青禾用户" else moreInfo.nc
            }
        }
        // A wxsqbz of "0" gives the 去授权 label, the #C7C7C7 fill and a visible red dot. Any other
        // value, null included, gives 已授权, the other fill and no dot. The zfb row below follows
        // the same rule with zfbsqbz.
        val loginInitInfo = UserSession.instance.getLoginInitInfo()
        if (loginInitInfo != null) {
            //设置微信状态
            bindingView.wxAuthText.text =
                if (loginInitInfo.wxsqbz == "0") "去授权" else "已授权"
            // A new rounded drawable with a 5dp corner radius is built on every refresh rather
            // than reused.
            bindingView.wxAuthText.background =
                DrawableCreator.Builder().setCornersRadius(ScreenUtils.dp2px(context, 5f).toFloat())
                    .setSolidColor(if (loginInitInfo.wxsqbz == "0") Color.parseColor("#C7C7C7") else Color.parseColor(
                        "#00B386"
                    )).build()
            bindingView.ivWxRedPoint.visibility =
                if (loginInitInfo.wxsqbz == "0") View.VISIBLE else View.GONE

            //设置支付宝状态
            bindingView.zfbAuthText.text =
                if (loginInitInfo.zfbsqbz == "0") "去授权" else "已授权"
            bindingView.zfbAuthText.background =
                DrawableCreator.Builder().setCornersRadius(ScreenUtils.dp2px(context, 5f).toFloat())
                    .setSolidColor(if (loginInitInfo.zfbsqbz == "0") Color.parseColor("#C7C7C7") else Color.parseColor(
                        "#3297FC"
                    )).build()
            bindingView.ivZfbRedPoint.visibility =
                if (loginInitInfo.zfbsqbz == "0") View.VISIBLE else View.GONE
        }
    }

    override fun initExtra() {
        // The label is the fixed prefix followed by the versionName reported by AppUtils.
        bindingView.versionText.text = "当前版本V" + AppUtils.getVersionName(context)
    }

    /**
     * 更新弹窗
     */
    private fun showUpdateDialog() {
        // Does nothing until a version check has stored a result. lasted is set only by
        // checkVersion, so a result with no newer bbm shows the toast instead of the dialog.
        versionInfo?.let {
            if (versionInfo!!.lasted) {
                ToastUtils.showToast("已经是最新版本了")
                return
            }
            // The fourth argument is true only when BBSJMS equals "003"; TextUtils.equals treats a
            // null BBSJMS as unequal.
            UpdateDialog(
                requireContext(),
                activity,
                versionInfo,
                TextUtils.equals("003", versionInfo?.BBSJMS)
            ).show()
        }

    }

    /**
     * 检查新版本
     *
     * @param showLatestTip -> 是否显示最新通知
     */
    private fun checkVersion(showLatestTip: Boolean) {
        // Requests on the io scheduler and delivers on the main thread so onSuccess can touch
        // views. The context is cast to LifecycleOwner for auto-dispose, so the host must
        // implement it or the cast throws. onResume passes false, so the automatic check never
        // shows the latest-version toast.
        CommonApiClient.requestVersionCheck()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(ViewUtils.autoDisposeScope(context as LifecycleOwner))
            .subscribe(
                object : BaseCallback<VersionInfo>() {
                    override fun onSuccess(t: VersionInfo?) {
                        LoadingDialog.close()
                        versionInfo = t
                        // A null or empty bbm counts as up to date and takes the else branch.
                        if (!t?.bbm.isNullOrEmpty()) {
                            val versionCode = AppUtils.getVersionCode(context)
                            // Compares the parsed bbm from the server with the installed version
                            // code. For example, bbm parsing to 120 against an installed 115 marks
                            // an update, while 115 or below counts as latest.
                            if (NumberUtils.parseIntSafe(t?.bbm) > versionCode) {
                                bindingView.redPoint.visibility = View.VISIBLE
                                // The red dot shows for every newer version, but the update row is
                                // made visible only when BBSJMS is not "002". Nothing here hides
                                // the row again.
                                if ("002" != t?.BBSJMS) {
                                    bindingView.updateLayout.visibility = View.VISIBLE
                                }
                            } else {
                                // Marks the stored result so showUpdateDialog shows the toast
                                // instead of a dialog. It then removes downloaded APKs from the
                                // download directory, since the installed build is current.
                                versionInfo?.lasted = true
                                bindingView.redPoint.visibility = View.GONE
                                if (showLatestTip) {
                                    ToastUtils.showToast("已经是最新版本了")
                                }
                                //最新版，清除之前已下载过的安装包
                                FileUtils.deleteApks(FileUtils.getDownloadDir(context))
                            }
                        } else {
                            // Same latest-version handling as above, but without deleting APKs. If
                            // the response itself was null, versionInfo is null and lasted is not
                            // set.
                            versionInfo?.lasted = true
                            if (showLatestTip) {
                                ToastUtils.showToast("已经是最新版本了")
                            }
                            bindingView.redPoint.visibility = View.GONE
                        }
                    }
                },
                ErrorHandler()
            )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: EventMessage<Any>) {
        // The codes are checked in separate when blocks, and each code matches at most one of
        // them.
        when (event.code) {
            405 -> {
                // Code 405 tears down HYXThirdLoginUtil, refreshes the views and initializes
                // ZhiDaoManager with the host activity.
                HYXThirdLoginUtil.destroy()
                refreshUserInfo()
                ZhiDaoManager.instance.init(requireActivity());
            }
        }
        when (event.code) {
            404 -> {
                refreshUserInfo()
            }
        }
        when (event.code) {
            406 -> {
                //修改数据
                val loginInitInfo = UserSession.instance.getLoginInitInfo()
                // Sets txbs to "1" on the session's login info and saves it through UserRepository
                // before refreshing. With no login info, null is passed to the save call.
                loginInitInfo?.txbs = "1"
                UserRepository.getInstance().saveLoginInitInfo(loginInitInfo)
                //刷新数据
                refreshUserInfo()
            }
        }
        when (event.code) {
            711 -> {
                refreshUserInfo()
                val userMoreInfo = UserSession.instance.getUserMoreInfo()
                // Same rule as in initViews: the tip shows only when zcxxwsbs equals "1".
                bindingView!!.userFixTip.visibility =
                    if ("1".equals(userMoreInfo?.zcxxwsbs)) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Re-applies the status bar style each time the fragment is shown again, because show and
        // hide transactions do not pass through onResume.
        if (!hidden) {
            setupImmersionBar()
        }
    }

    override fun setupImmersionBar() {
        // Requests light status bar text for this fragment.
        immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(false, 0f).init()
    }

    override fun onDestroyView() {
        // Unregisters before the base class tears down the view, matching the registration in
        // initViews.
        EventBusUtils.unregister(this)
        super.onDestroyView()
    }
}
