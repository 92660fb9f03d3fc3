/*
 * Couples JPush setup and user binding with the ShanxunManager connection. init starts JPush and
 * registers ShanxunManager, bindUid sets the JPush alias and connects ShanxunManager with the same
 * uid, and unbind clears alias and tags and disconnects. Every JPush call uses the same SEQUENCE
 * value.
 */
package com.quaravel.push

import android.content.Context
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.data.JPushConfig
import com.rensarix.octopus_zhidao.ZhiDaoManager

/**
 * 推送入口：极光推送（别名、标签）与闪讯长连接的初始化、绑定用户、解绑
 */
object PushHelper {

    /** Sequence number passed to JPush alias/tag calls. */
    private const val SEQUENCE = 1

    /**
     * @param appKey the JPush app key; null or empty uses the one in the manifest
     */
    @JvmStatic
    @JvmOverloads
    fun init(context: Context?, appKey: String? = null) {
        if (appKey.isNullOrEmpty()) {
            JPushInterface.init(context)
        } else {
            val config = JPushConfig()
            config.setjAppKey(appKey)
            JPushInterface.init(context, config)
        }
        // Registration needs a non-null context; with null this step is skipped while JPush init
        // still runs.
        context?.applicationContext?.let { ShanxunManager.register(it, ZhiDaoManager.ZhiDaoCallback(it)) }
    }

    @JvmStatic
    fun bindUid(context: Context?, uid: String?) {
        JPushInterface.setAlias(context, SEQUENCE, uid)
        // The alias call runs even with a null uid; only the ShanxunManager connection is skipped.
        ShanxunManager.connect(uid ?: return)
    }

    @JvmStatic
    fun setTags(context: Context?, vararg tags: String) {
        // Duplicate tags collapse in the set, so passing "a" twice sends one tag.
        JPushInterface.setTags(context, SEQUENCE, tags.toSet())
    }

    @JvmStatic
    fun unbind(context: Context?) {
        JPushInterface.deleteAlias(context, SEQUENCE)
        JPushInterface.cleanTags(context, SEQUENCE)
        ShanxunManager.disconnect()
    }
}
