/*
 * Caches welcome images in local files. refresh keeps the beans that have both a tpid and a tpUrl,
 * then works through them in list order on a single background thread: it reloads each one from
 * ZhiDaoStore, skips it if its localPath file already exists, downloads into
 * filesDir/zhidao_welcome/<tpid> and saves the new path. If one item throws, the exception is
 * printed and the loop goes on to the next item. While SessionConfig has no context, nothing is
 * cached or removed.
 */
package com.rensarix.zhidao_core.support

import com.rensarix.zhidao_core.bean.ZhiDaoWelcomeBean
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * 欢迎图缓存：在后台把 tpUrl 下载到本地文件，并把路径写回 localPath
 */
object WelcomeRefresher {
    /**
     * One daemon worker runs downloads one after another and does not keep the JVM alive.
     */
    private val executor = Executors.newSingleThreadExecutor { r -> Thread(r, "welcome-refresher").apply { isDaemon = true } }

    private fun cacheFile(tpid: String): File? {
        val dir = File(SessionConfig.context?.filesDir ?: return null, "zhidao_welcome")
        return File(dir, tpid)
    }

    fun refresh(list: List<ZhiDaoWelcomeBean>?) {
        val items = list?.filter { !it.tpid.isNullOrEmpty() && !it.tpUrl.isNullOrEmpty() } ?: return
        if (items.isEmpty()) return
        executor.execute {
            for (item in items) {
                try {
                    // Reads the stored row so that localPath and tpUrl come from the database
                    // rather than from the incoming bean; a bean that is not yet stored is
                    // skipped.
                    val stored = ZhiDaoStore.findWelcome(item.tpid) ?: continue
                    val path = stored.localPath
                    if (!path.isNullOrEmpty() && File(path).exists()) continue
                    val file = cacheFile(stored.tpid) ?: continue
                    file.parentFile?.mkdirs()
                    if (!download(stored.tpUrl ?: continue, file)) continue
                    stored.localPath = file.absolutePath
                    ZhiDaoStore.saveWelcome(stored)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun remove(tpid: String) {
        cacheFile(tpid)?.let { if (it.exists()) it.delete() }
    }

    private fun download(url: String, target: File): Boolean {
        val conn = URL(url).openConnection() as HttpURLConnection
        try {
            conn.connectTimeout = 15000
            conn.readTimeout = 15000
            // Any status other than 200 returns false before any file is created.
            if (conn.responseCode != HttpURLConnection.HTTP_OK) return false
            // The download goes to a .tmp sibling and is then renamed, so a partial download never
            // sits at the path that the existence check treats as done.
            val tmp = File(target.parentFile, target.name + ".tmp")
            conn.inputStream.use { input -> tmp.outputStream().use { input.copyTo(it) } }
            return tmp.renameTo(target)
        } finally {
            conn.disconnect()
        }
    }
}
