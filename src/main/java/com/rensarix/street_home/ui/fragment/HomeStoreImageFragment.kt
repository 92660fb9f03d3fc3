/*
 * Shows store images in a two-column grid, and GlideUtils loads each tpurl with shape_gray_f8 as
 * the image resource. A tap passes the item's position to onImageClick when a callback is set.
 */
package com.rensarix.street_home.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.glide.GlideUtils
import com.rensarix.street_common.base.BaseFragment
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_home.R
import com.rensarix.street_home.bean.StoreImageBean
import kotlinx.android.synthetic.main.fragment_home_store_image.*

/**
 * 店铺大图
 */
class HomeStoreImageFragment : BaseFragment<BasePresenter>() {

    private val adapter by lazy { ImageAdapter() }
    // Null unless assigned, and while it is null, taps do nothing because of the safe-call invoke.
    private var onImageClick: ((Int) -> Unit)? = null

    override fun getLayoutId(): Int = R.layout.fragment_home_store_image

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        recyclerView.adapter = adapter
    }

    // An empty override, so calling it does nothing in this fragment.
    override fun setupImmersionBarWithTitle() {
    }

    override fun initListeners() {
        adapter.setOnItemClickListener { _, _, position ->
            onImageClick?.invoke(position)
        }
    }

    inner class ImageAdapter : BaseQuickAdapter<StoreImageBean, BaseViewHolder>(R.layout.item_store_image_big) {
        override fun convert(holder: BaseViewHolder, item: StoreImageBean) {
            // Every cell goes through the same GlideUtils call, with no branch on a missing tpurl.
            GlideUtils.loadImage(item.tpurl, holder.getView<ImageView>(R.id.image), R.drawable.shape_gray_f8)
        }
    }
}
