/*
 * Shake animation callbacks for ShoppingFragment. A shake pushes the footer down. When the slide
 * ends, the callback moves packIndex to the next entry of packList, wrapping around, and rebinds
 * the banner, categories and items to that entry. It also prefetches another page when two entries
 * remain. All state it reads and writes lives on the fragment.
 */
package com.rensarix.street_home.ui.fragment

import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.quaravel.libs.common.glide.ImageLoader
import com.rensarix.street_home.R
import com.rensarix.street_home.ui.ShakeAnimController

internal class ShakeCallback(private val fragment: ShoppingFragment) : ShakeAnimController.ShakeAnimCallback {
    override fun onShake() {
        // The footer stays shifted until onSlideEnd animates it back to 0 over 200 ms.
        fragment.binding.footerLayout.translationY = 50f
    }

    override fun onSlideStart() {
        // 滑动开始
    }

    override fun onSlideEnd() {
        // The index wraps to 0 past the end. For example, with size 3, index 2 becomes 3, then 0.
        // With an empty list, 0 becomes 1 and is then reset to 0.
        fragment.packIndex++
        if (fragment.packIndex >= fragment.packList.size) {
            fragment.packIndex = 0
        }

        if (fragment.packList.isNotEmpty()) {
            fragment.binding.streetDetail = fragment.packList[fragment.packIndex]
            // 更新顶部 banner 图片
            ImageLoader.load(fragment.packList[fragment.packIndex].fmtUrl, fragment.binding.bannerImage, R.drawable.bg_street_detail_top)

            // A null syrflList hands null to the adapter instead of an empty list.
            fragment.categoryAdapter.setNewInstance(fragment.packList[fragment.packIndex].syrflList?.toMutableList())
            fragment.loadPackItems()
            fragment.binding.scrollView.smoothScrollTo(0, 0)
        }

        // 滑到倒数第二组时，提前加载更多
        if (fragment.packIndex == fragment.packList.size - 2 && fragment.packHasMore) {
            // With 5 entries, the prefetch fires when the index reaches 3, but only if packHasMore
            // is true.
            fragment.lifecycleScope.launch { fragment.fetchStreetPage(1) }
        }

        // 恢复Footer位置
        ViewCompat.animate(fragment.binding.footerLayout)
            .translationY(0f)
            .setDuration(200)
            .start()
    }
}
