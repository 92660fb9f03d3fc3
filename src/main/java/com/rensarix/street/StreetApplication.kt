/*
 * Bootstraps the app process in two phases. In attachBaseContext it sets the channel, initialises
 * MMKV and lets each class in moduleClassNames run its attachBaseContextInit hook. In onCreate,
 * shared setup runs while the stored isFirstUseApp flag is true or this is the main process:
 * ActivityStack callbacks, module onCreateInit hooks, common libraries, a background thread, login
 * event handling, routing, the downloader and ZhiDaoManager. Push and analytics start only once
 * that flag reads false. Every process then gets a WebView data-directory suffix and global
 * refresh header and footer creators, and onTerminate runs the module terminate hooks before
 * unregistering ActivityStack.
 */
package com.rensarix.street

import android.content.Context
import android.os.Build
import android.os.Process
import android.util.Log
import android.webkit.WebView
import cn.jiguang.api.utils.JCollectionAuth
import com.alibaba.android.arouter.launcher.ARouter
import com.quaravel.libs.common.AppLifecycle
import com.quaravel.libs.common.ljctemp.LjcTemp
import com.quaravel.libs.common.logging.CrashHandler
import com.quaravel.libs.common.logging.LogManager
import com.quaravel.libs.common.route.ActivityStack
import com.quaravel.libs.common.utils.ActivityTracker
import com.quaravel.libs.common.utils.AppUtils
import com.quaravel.libs.common.utils.MmkvUtils
import com.quaravel.libs.common.utils.ViewUtils
import com.quaravel.push.PushHelper
import com.rensarix.analysis.AnalysisInitializer
import com.rensarix.octopus_zhidao.ZhiDaoManager
import com.rensarix.street.login.LoginEventHandler
import com.rensarix.street_common.base.BaseReq
import com.rensarix.street_common.base.app.BaseApplication
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection
import com.scwang.smart.refresh.footer.BallPulseFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import okhttp3.MultipartBody
import java.io.File

class StreetApplication : BaseApplication() {
    /**
     * Module classes loaded by reflection in every lifecycle hook, in this array order. Each needs
     * a public no-argument constructor. A class that fails to load or instantiate is skipped with
     * a printed stack trace, and the remaining classes still run.
     */
    private val moduleClassNames = arrayOf(
        "com.quaravel.libs.common.CommonApplication",
        "com.rensarix.lib_net.NetworkApplication",
        "com.rensarix.baidu_map.MapApplication",
        "com.rensarix.developer_switch_host.app.SwitchHostApplication",
        "com.rensarix.developper_look_up_localcache.app.LookUpLocalCacheApplication"
    )

    /**
     * Gives AnalysisInitializer the multipart parts for an upload file by building the same
     * multipart body BaseReq uses and returning its parts. If multiBuilder returns null, the !!
     * throws NullPointerException to the caller of createParts.
     */
    class MultipartPartsProvider : AnalysisInitializer.UploadPartProvider {
        override fun createParts(file: File): List<MultipartBody.Part> {
            val reqBody = BaseReq.multiBuilder(file)
            return (reqBody?.build())!!.parts()
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        ViewUtils.setChannel("product")
        // MMKV is initialised here, before the module hooks and before onCreate reads
        // MmkvUtils.getDefault(). The channel is also set before the modules'
        // attachBaseContextInit runs.
        MmkvUtils.init(base)
        attachModulesBaseContext()
    }

    override fun onCreate() {
        super.onCreate()
        //首次使用应用时，以及主进程初始化
        if (MmkvUtils.getDefault().decodeBool("isFirstUseApp", true) || AppUtils.isMainProcess(
                this
            )
        ) {
            // decodeBool defaults to true, so a fresh install with no stored key runs this block
            // in every process. Once the key is stored as false, only the main process runs it.
            registerActivityLifecycleCallbacks(ActivityStack.getInstance())

            initModules()
            //初始化公共库模块
            initCommonLibs()
            // 初始化后台任务
            initBackground()
            //注册登录事件处理器
            LoginEventHandler.register()
            BaseApplication.init()
            ARouter.init(this)
            ActivityTracker.install(this)
            // The flag is read again rather than reusing the guard's result. On a first launch the
            // value is true, so JCollectionAuth consent, push and analytics are skipped. They
            // start only on launches after the flag has been stored as false.
            if (!MmkvUtils.getDefault().decodeBool("isFirstUseApp", true)) {
                JCollectionAuth.setAuth(this, true)
                // 推送初始化
                PushHelper.init(this, BaseApplication.getAppKey())
                // 数据分析初始化
                AnalysisInitializer.init(
                    this,
                    MultipartPartsProvider()
                )
            }
            initDownloader()
            ZhiDaoManager.init(this)
            ActivityTracker.install(this)
        }


        // Runs outside the guard, so every process sets its WebView directory and its refresh
        // creators.
        setWebViewDirectorySuffix()
        // 下拉刷新
        initRefreshLayouts()
    }

    private fun setWebViewDirectorySuffix() {
        try {
            // setDataDirectorySuffix exists from API 28. The main process, whose name equals the
            // package name, keeps the default directory. A process named like the package plus
            // ":x" uses that full name as its suffix. Any exception is swallowed so startup
            // continues, including the one the platform throws when WebView is already in use in
            // the process.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val processName = AppUtils.getProcessName(this, Process.myPid())
                if (AppUtils.getPackageName2() != processName) {
                    WebView.setDataDirectorySuffix(processName)
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun initLjcTemp(application: StreetApplication) {
        LjcTemp.init(application)
    }

    /**
     * LjcTemp.init runs on a new plain thread concurrently with the rest of onCreate, and nothing
     * waits for it to finish.
     */
    private fun startBackgroundInit() {
        Thread {
            initLjcTemp(this@StreetApplication)
        }.start()
    }

    // 初始化公共库模块
    private fun initCommonLibs() {
        // Expired-log cleanup is started asynchronously, and the crash handler is installed right
        // after without waiting for it.
        LogManager.getInstance().cleanExpiredLogsAsync()
        CrashHandler.getInstance().init(this)
    }

    private fun initBackground() {
        // 启动后台任务初始化
        startBackgroundInit()
    }

    /**
     * These creators are static and process-wide. Every SmartRefreshLayout created afterwards that
     * sets no header or footer of its own uses them.
     */
    private fun initRefreshLayouts() {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            createRefreshHeader(
                context,
                layout
            )
        }
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            createRefreshFooter(
                context,
                layout
            )
        }
    }

    // 创建刷新头
    private fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader {
        return MaterialHeader(context).setColorSchemeResources(R.color.colorPrimary)
    }

    // 创建刷新尾
    private fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshFooter {
        return BallPulseFooter(context).setAnimatingColor(context.resources.getColor(R.color.colorPrimary))
    }

    private fun initDownloader() {
        // Downloads use URL connections with 15000 ms connect and read timeouts. The settings take
        // effect only at commit().
        FileDownloader.setupOnApplicationOnCreate(this)
            .connectionCreator(
                FileDownloadUrlConnection.Creator(
                    FileDownloadUrlConnection.Configuration()
                        .connectTimeout(15000) // 连接超时时间，单位：ms
                        .readTimeout(15000) // 读取超时时间，单位：ms
                )
            )
            .commit()
    }

    override fun onTerminate() {
        // The platform calls onTerminate only in emulated process environments, never on
        // production devices. Module hooks run before the ActivityStack callbacks are removed.
        super.onTerminate()
        terminateModules()
        //注销全局监听Activity生命周期的回调
        unregisterActivityLifecycleCallbacks(ActivityStack.getInstance())
    }

    /**
     * 调用所有模块的onCreate初始化
     */
    private fun initModules() {
        // Each hook calls newInstance again. The object that received attachBaseContextInit is
        // therefore not the one receiving onCreateInit or onTerminateInit, so state kept in
        // instance fields does not carry between hooks. Classes that do not implement AppLifecycle
        // are created and discarded.
        for (className in moduleClassNames) {
            try {
                val moduleClass = Class.forName(className)
                val moduleInstance = moduleClass.newInstance()

                // 判断是否实现 AppLifecycle
                if (moduleInstance is AppLifecycle) {
                    moduleInstance.onCreateInit(this)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 调用application模块的attachBaseContext初始化
     */
    private fun attachModulesBaseContext() {
        for (className in moduleClassNames) {
            try {
                // Logs each class name at error level with an empty tag before trying to load it.
                Log.e("", "modulesApplicationAttachBaseContextInit: $className")
                val moduleClass = Class.forName(className)
                val moduleInstance = moduleClass.newInstance()

                // 判断是否实现 AppLifecycle
                if (moduleInstance is AppLifecycle) {
                    moduleInstance.attachBaseContextInit(this, this)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 调用所有模块的onTerminate退出
     */
    private fun terminateModules() {
        // Same load-and-instantiate pattern as initModules, again with a fresh instance per class.
        for (className in moduleClassNames) {
            try {
                val moduleClass = Class.forName(className)
                val moduleInstance = moduleClass.newInstance()

                // 判断是否实现 AppLifecycle
                if (moduleInstance is AppLifecycle) {
                    moduleInstance.onTerminateInit(this)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
