/*
 * Supplies, on each call, a fresh KotlinAdapter of CategoryBean rows built on the
 * item_shopping_category layout.
 */
package com.rensarix.street_home.ui.fragment

import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import com.rensarix.street_home.R
import com.rensarix.street_home.bean.CategoryBean

/**
 * 分类适配器提供器
 * 负责创建分类列表适配器
 */
object CategoryAdapterProvider : Function0<KotlinAdapter<CategoryBean>> {

    override operator fun invoke(): KotlinAdapter<CategoryBean> {
        // Each row shows syrflmc and dpsl joined by one space in nameText.
        return KotlinAdapter.Builder<CategoryBean>(R.layout.item_shopping_category).onItemBind { holder, bean ->
                holder.setText(R.id.nameText, bean.syrflmc + " " + bean.dpsl)
            }.build()
    }
}
