/*
 * Builds a BaseQuickAdapter without subclassing it: the item binder, click callbacks and child
 * click ids are stored on one adapter instance as the builder's fluent calls run. Each click
 * callback runs the caller's lambda first, then sends a "click" analytics event named after the
 * top activity.
 */
package com.quaravel.libs.common.kotlin.adapter

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.route.ActivityStack
import com.rensarix.analytics.HyxAnalytics
import kotlin.properties.Delegates

class KotlinAdapter<T> private constructor(layoutResId: Int) :
    BaseQuickAdapter<T, BaseViewHolder>(layoutResId) {

    /**
     * Null until onItemBind is called; convert then binds nothing.
     */
    private var itemBinder: ((BaseViewHolder, T) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: T) {
        itemBinder?.invoke(holder, item)
    }

    class Builder<B>(@LayoutRes resId: Int) {

        private var adapter by Delegates.notNull<KotlinAdapter<B>>()

        init {
            // The adapter is created as soon as the Builder is, so build() returns this same
            // instance every time.
            adapter = KotlinAdapter(resId)
        }

        fun onItemBind(itemBind: (BaseViewHolder, B) -> Unit): Builder<B> {
            adapter.itemBinder = itemBind
            return this
        }

        fun onItemClick(itemClick: (B, Int) -> Unit): Builder<B> {
            // The page name falls back to an empty string when no activity is on the stack.
            adapter.setOnItemClickListener { _, _, position ->
                itemClick(adapter.getItem(position), position)
                val pageName = ActivityStack.getInstance().topActivity?.localClassName ?: ""
                HyxAnalytics.onEvent("click", null, pageName)
            }
            return this
        }
        /**
         * Ids must be registered here for onItemChildClick to fire for those views.
         */
        fun addChildClickIds(vararg viewIds: Int): Builder<B> {
            viewIds.forEach { i -> adapter.addChildClickViewIds(i) }
            return this
        }
        /**
         * The callback gets the clicked view's id first and the item second, the opposite order to
         * onItemClick.
         */
        fun onItemChildClick(itemChildClick: (Int, B) -> Unit): Builder<B> {
            adapter.setOnItemChildClickListener { _, view, position ->
                itemChildClick(view.id, adapter.getItem(position))
                val pageName = ActivityStack.getInstance().topActivity?.localClassName ?: ""
                HyxAnalytics.onEvent("click", null, pageName)
            }
            return this
        }

        fun build(): KotlinAdapter<B> {
            return adapter
        }

        fun getAdapter2(): KotlinAdapter<B> = build()
    }
}
