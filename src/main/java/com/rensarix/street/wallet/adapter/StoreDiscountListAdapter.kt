/*
 * Renders a list of stores, each with a nested list of its coupons, and sends coupon taps to a
 * CouponActionListener. The outer adapter binds one store per row. It shows either the store's
 * first two coupons or all of them, depending on the store's isOpen flag, and builds a fresh
 * DiscountListAdapter for the nested RecyclerView on every bind. The inner adapter styles each
 * coupon by yhlx, qlx and jhbs, and keeps a per-coupon isOpen flag that expands its rule text.
 * Both expand states live on the bean objects, so flipping a flag and calling notifyItemChanged
 * re-runs the bind that reads it; taps only reach the host after setListener has been called.
 */
package com.rensarix.street.wallet.adapter

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rensarix.street.wallet.R
import com.rensarix.street.wallet.bean.MerchantQInfo
import com.rensarix.street.wallet.bean.MerchantStoreInfo
import com.rensarix.street.wallet.util.DecimalTrimmer
import com.rensarix.street.wallet.view.WalletStoreIconView
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Binds MerchantStoreInfo rows with layout item_wallet_disc_store; the toggle methods change the
 * beans in the adapter's list in place rather than replacing them.
 */
class StoreDiscountListAdapter :
    BaseQuickAdapter<MerchantStoreInfo, BaseViewHolder>(R.layout.item_wallet_disc_store) {

    /**
     * Null until setListener is called; every callback goes through ?. so taps are silently
     * dropped while it is null.
     */
    private var listener: CouponActionListener? = null

    override fun convert(holder: BaseViewHolder, item: MerchantStoreInfo) {
        bindStore(holder, item)
    }

    /**
     * Flips the store's expand flag and rebinds only row i, so i must be the bean's current
     * position; the click handler looks it up with getItemPosition at click time rather than
     * capturing it at bind.
     */
    fun toggleOpen(i: Int, bean: MerchantStoreInfo) {
        bean.isOpen = !bean.isOpen
        notifyItemChanged(i)
    }

    fun setListener(ls: CouponActionListener) {
        listener = ls
    }

    protected fun bindStore(holder: BaseViewHolder, item: MerchantStoreInfo) {
        holder.getView<WalletStoreIconView>(R.id.disc_item_img)
            .setUrl(item.dptx, item.dpmc)
        holder.setText(R.id.disc_tv_name, item.dpmc)
        val showTxt = holder.getView<TextView>(R.id.disc_show_msg)
        // The expand/collapse bar appears only with more than two coupons, matching the two-coupon
        // preview in setupCouponList: with 3 coupons it shows, with 2, 1, 0 or a null list it is
        // gone.
        if (item.yhList != null) {
            val i = item.yhList!!.size
            if (i > 2){
                holder.setGone(R.id.disc_show_layout,false)
            }else{
                holder.setGone(R.id.disc_show_layout,true)
            }
        }else{
            holder.setGone(R.id.disc_show_layout,true)
        }

        // Open reads 收起 (collapse) with an up arrow and passes type "2" to list every coupon;
        // closed reads 展开全部 (expand all) with a down arrow and passes "1" for the two-coupon
        // preview.
        if (item.isOpen) {
            showTxt.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.wallet_arrow_up, 0
            )
            holder.setText(R.id.disc_show_msg, "收起(" + item.yhList?.size + "张)")
            setupCouponList(holder, item, "2", getItemPosition(item))
        } else {
            showTxt.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.wallet_arrow_down, 0
            )
            holder.setText(R.id.disc_show_msg, "展开全部(" + item.yhList?.size + "张)")
            setupCouponList(holder, item, "1", getItemPosition(item))
        }

        // Each rebind replaces the listener on the recycled view, so the closure always holds the
        // bean currently bound.
        holder.getView<LinearLayout>(R.id.disc_show_layout).setOnClickListener {
            toggleOpen(getItemPosition(item), item)
        }
    }

    /**
     * Fills the nested RecyclerView with the store's coupons: type "1" shows at most the first
     * two, any other value shows the whole list, and index is the store position later reported
     * through onItemClick.
     */
    fun setupCouponList(
        holder: BaseViewHolder,
        itemBean: MerchantStoreInfo,
        type: String,
        index: Int
    ) {
        val data = itemBean.yhList
        // With no coupon list the adapter is cleared, so a recycled holder does not keep showing
        // another store's coupons.
        if (data == null) {
            holder.getView<RecyclerView>(R.id.disc_rc).adapter = null
            return
        }
        // Nested scrolling is off so the inner list is laid out inside the outer scroll instead of
        // scrolling on its own; the single-span staggered grid gives one vertical column.
        holder.getView<RecyclerView>(R.id.disc_rc).isNestedScrollingEnabled = false
        holder.getView<RecyclerView>(R.id.disc_rc).layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        // A new inner adapter is made on every bind, so no coupon state survives in the adapter
        // itself; it all lives on the MerchantQInfo beans.
        val adapter = DiscountListAdapter()
        // A tap on the coupon row body reports the store index, not the coupon's position.
        adapter.setOnItemClickListener { _, _, _ ->
            listener?.onItemClick(index)
        }
        // Fires only for couponUse, the one view registered in DiscountListAdapter's init. Checks
        // run in order: isDiscount() first, then jhbs of "Y" for activation, otherwise a plain
        // use; only the discount path also passes the store bean.
        adapter.setOnItemChildClickListener { _, _, position ->
            val item = adapter.getItem(position)
            if (item.isDiscount()) {
                listener?.onDiscountUse(item, itemBean)
            } else if (item.jhbs == "Y") {
                listener?.onCouponActivate(item)
            } else {
                listener?.onCouponUse(item)
            }
        }
        holder.getView<RecyclerView>(R.id.disc_rc).adapter = adapter
        var list = ArrayList<MerchantQInfo>()
        // Collapsed preview: every coupon's rule panel is reset to closed, including those past
        // the second, then only the first two are copied into a new list. With 5 coupons the list
        // holds items 0 and 1 and all 5 flags become false. The open path hands over the original
        // list and leaves the flags alone.
        if (type == "1") {
            var i = 0
            data.forEach {
                it.isOpen = false
                if (i < 2) {
                    list.add(it)
                    i++
                }
            }
            adapter.setList(list)
        } else {
            adapter.setList(data)
        }
    }

    /**
     * 优惠券样式统一处理
     *
     * @param status       券样式：1-使用说明橙色, 2-去使用蓝色, 3-去激活红色, 其他-使用说明红色
     * @param divider      分隔线视图
     * @param btnBg        按钮背景视图
     * @param tvUse        使用文字
     * @param arrow        箭头图标
     */
    private fun styleCouponViews(
        status: Int,
        divider: ImageView,
        btnBg: View,
        tvUse: TextView,
        arrow: ImageView
    ) {
        // Both views are forced visible because a recycled holder may carry any earlier state.
        // Each branch then sets label, text colour, button background and both drawables, so
        // nothing is left over from a previous coupon.
        divider.visibility = View.VISIBLE
        btnBg.visibility = View.VISIBLE

        val dividerRes: Int
        val arrowRes: Int

        // The else branch shares status 3's red palette and drawables and differs only in its
        // label; the only caller here that reaches it passes 0.
        when (status) {
            1 -> { // 橙色
                tvUse.text = "使用说明"
                tvUse.setTextColor(Color.parseColor("#FFFF9E4E"))
                btnBg.setBackgroundColor(Color.parseColor("#FFFFF5ED"))
                dividerRes = R.drawable.wallet_coupon_cash_divider_yellow
                arrowRes = R.drawable.wallet_coupon_arrow_use_yellow
            }
            2 -> { // 蓝色
                tvUse.text = "去使用"
                tvUse.setTextColor(Color.parseColor("#FF1882FB"))
                btnBg.setBackgroundColor(Color.parseColor("#FFF0F7FF"))
                dividerRes = R.drawable.wallet_coupon_cash_divider
                arrowRes = R.drawable.wallet_coupon_arrow_use
            }
            3 -> { // 红色
                tvUse.text = "去激活"
                tvUse.setTextColor(Color.parseColor("#FFF5524F"))
                btnBg.setBackgroundColor(Color.parseColor("#FFFFF0F0"))
                dividerRes = R.drawable.wallet_coupon_cash_divider_red
                arrowRes = R.drawable.wallet_coupon_arrow_use_red
            }
            else -> { // 红色
                tvUse.text = "使用说明"
                tvUse.setTextColor(Color.parseColor("#FFF5524F"))
                btnBg.setBackgroundColor(Color.parseColor("#FFFFF0F0"))
                dividerRes = R.drawable.wallet_coupon_cash_divider_red
                arrowRes = R.drawable.wallet_coupon_arrow_use_red
            }
        }

        divider.setImageResource(dividerRes)
        arrow.setImageResource(arrowRes)
    }

    /**
     * Declared inner so bindCoupon can call the outer adapter's private styleCouponViews; binds
     * MerchantQInfo rows with layout item_wallet_disc_q.
     */
    inner class DiscountListAdapter :
        BaseQuickAdapter<MerchantQInfo, BaseViewHolder>(R.layout.item_wallet_disc_q) {
        init {
            // Registering couponUse is what makes the outer setOnItemChildClickListener fire; taps
            // elsewhere on the row go to the item click listener instead.
            addChildClickViewIds(R.id.couponUse)
        }

        override fun convert(holder: BaseViewHolder, item: MerchantQInfo) {
            bindCoupon(holder, item)
        }

        /**
         * Flips a coupon's rule-panel flag and rebinds just that row; the caller looks the
         * position up at click time so it stays right after list changes.
         */
        fun toggleOpen(i: Int, bean: MerchantQInfo) {
            bean.isOpen = !bean.isOpen
            notifyItemChanged(i)
        }


        /**
         * Picks one of three layouts. yhlx "M" is a 立减金 credit with no dates or rules. qlx "D" is
         * a discount coupon whose amount ends in 折. Anything else is a cash coupon with an
         * optional spend threshold. Each branch sets the views it uses so recycled rows don't show
         * stale values.
         */
        protected fun bindCoupon(holder: BaseViewHolder, bean: MerchantQInfo) {
            holder.setText(R.id.item_q_name, bean.zbt)
            val divider = holder.getView<ImageView>(R.id.cashDivider)
            val couponUse = holder.getView<View>(R.id.couponUse)
            val tvUse = holder.getView<TextView>(R.id.tvUse)
            val arrow = holder.getView<ImageView>(R.id.ivUse)
            // Resets the amount text to 28sp before branching, since a recycled holder may still
            // have 14 or 20 from another coupon type.
            holder.getView<TextView>(R.id.item_q_num).setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)

            // The activation tip is hidden whenever needActive() returns false.
            holder.setGone(R.id.activeTip, !bean.needActive())

            // Validity dates are parsed with the full date-time pattern and shown with the
            // date-only one, dropping the time; SimpleDateFormat.parse throws ParseException for
            // text that doesn't match.
            val format = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINESE)
            val format1 = SimpleDateFormat("yyyy/MM/dd", Locale.CHINESE)

            if (bean.yhlx == "M") {
                holder.setBackgroundResource(
                    R.id.couponMain, R.drawable.wallet_bonus_cash_bg
                )
                holder.setBackgroundColor(
                    R.id.couponLayout, Color.parseColor("#FFF5ED")
                )
                // Shows the 立减金 label and hides the rule list and arrow; item_q_time gets the
                // fixed text 无门槛使用 (no threshold) instead of dates.
                holder.setGone(R.id.couponLimit, false)
                holder.setText(R.id.couponLimit, "立减金")
                holder.getView<View>(R.id.ruleList).visibility = View.GONE

                holder.setText(R.id.item_q_time, "无门槛使用")

                holder.getView<TextView>(R.id.item_q_time)
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

                holder.getView<TextView>(R.id.couponLeft).textSize = 14f
                holder.setText(R.id.couponLeft, "¥")
                val num = DecimalTrimmer.trimTrailingZeros(bean.je)
                // Long amounts drop to 20sp to fit: a five-character string such as "12345" gets
                // 20sp, while "99.5" stays at 28sp.
                if (!TextUtils.isEmpty(num) && num.length > 4) {
                    holder.getView<TextView>(R.id.item_q_num).setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        20f
                    )
                } else {
                    holder.getView<TextView>(R.id.item_q_num).setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        28f
                    )
                }
                holder.setText(R.id.item_q_num, num)
                styleCouponViews(1, divider, couponUse, tvUse, arrow)
            } else {
                if (bean.qlx == "D") {
                    holder.setBackgroundResource(
                        R.id.couponMain, R.drawable.wallet_coupon_discount_bg
                    )
                    holder.setBackgroundColor(
                        R.id.couponLayout, Color.parseColor("#F0F7FF")
                    )
                    holder.setGone(R.id.couponLimit, false)
                    holder.setText(R.id.couponLimit, "指定商品可用")

                    // Shows validity as start-end, using only the date part of yxqsrq and yxqjzrq.
                    holder.setText(
                        R.id.item_q_time,
                        format1.format(format.parse(bean.yxqsrq)) + "-" + format1.format(
                            format.parse(
                                bean.yxqjzrq
                            )
                        )
                    )
                    // Without rule text the panel, arrow and toggle are all skipped; with it,
                    // isOpen chooses between showing the parsed rules with an up arrow or hiding
                    // them with a down arrow.
                    if (bean.yqgzms.isNullOrEmpty()) {
                        holder.getView<View>(R.id.ruleList)
                            .setVisibility(View.GONE)
                        holder.getView<TextView>(R.id.item_q_time)
                            .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    } else {
                        if (bean.isOpen) {
                            holder.getView<View>(R.id.ruleList)
                                .setVisibility(View.VISIBLE)
                            val ruleList = holder.getView<RecyclerView>(R.id.ruleList)
                            ruleList.setLayoutManager(
                                LinearLayoutManager(context)
                            )
                            // Rules come from rules2 split on "#" when it is present, otherwise
                            // from yqgzms, whose line breaks are stored as a literal backslash
                            // followed by n. For yqgzms A, pair, B, pair, the trailing pair is
                            // cut, the middle one becomes a real newline, and the split gives [A,
                            // B].
                            var list: MutableList<String>?
                            if (bean.rules2.isNullOrEmpty()) {
                                // 去掉末尾的 "\n" 字面量
                                val ruleText =
                                    if (bean.yqgzms?.endsWith("\\n") == true) bean.yqgzms?.let {
                                        // removeRange drops the last two characters, the literal
                                        // backslash and the n.
                                        it.removeRange(
                                            it.length - 2,
                                            it.length
                                        )
                                    } else {
                                        bean.yqgzms
                                    }

                                list = ruleText?.replace("\\n", "\n")?.split("\n")?.toMutableList()
                            } else {
                                list = bean.rules2?.split("#")?.toMutableList()
                            }
                            if (!list.isNullOrEmpty()){
                                // Drops blank entries left by adjacent or trailing separators:
                                // rules2 "A##B#" splits to [A, "", B, ""] and ends as [A, B].
                                list.removeAll{it.isEmpty()}
                            }
                            ruleList.setAdapter(HomeCouponRuleAdapter(list))
                            holder.getView<TextView>(R.id.item_q_time)
                                .setCompoundDrawablesWithIntrinsicBounds(
                                    0, 0, R.drawable.wallet_arrow_up, 0
                                )
                        } else {
                            holder.getView<View>(R.id.ruleList)
                                .setVisibility(View.GONE)
                            holder.getView<TextView>(R.id.item_q_time)
                                .setCompoundDrawablesWithIntrinsicBounds(
                                    0, 0, R.drawable.wallet_arrow_down, 0
                                )
                        }
                        // The date line doubles as the rule toggle; it is only wired when rule
                        // text exists.
                        holder.getView<TextView>(R.id.item_q_time)
                            .setOnClickListener(View.OnClickListener {
                                toggleOpen(
                                    getItemPosition(bean),
                                    bean
                                )
                            })
                    }
                    // The discount layout swaps sizes against the cash layouts: the value sits in
                    // couponLeft at 28 and the 折 suffix in item_q_num at 14, both in sp via the
                    // textSize property.
                    holder.getView<TextView>(R.id.couponLeft).textSize = 28f
                    holder.getView<TextView>(R.id.item_q_num).textSize = 14f
                    holder.setText(
                        R.id.couponLeft,
                        DecimalTrimmer.trimTrailingZeros(bean.je)
                    )
                    holder.setText(R.id.item_q_num, "折")

                    styleCouponViews(2, divider, couponUse, tvUse, arrow)
                } else {
                    holder.setBackgroundResource(
                        R.id.couponMain, R.drawable.wallet_coupon_cash_bg
                    )
                    holder.setBackgroundColor(
                        R.id.couponLayout, Color.parseColor("#FFF0F0")
                    )
                    // A threshold coupon shows 满 zdyqje 元可用 (usable once spend reaches that
                    // amount); otherwise the limit label is hidden.
                    if (bean.isLimit()) {
                        holder.setGone(R.id.couponLimit, false)
                        holder.setText(R.id.couponLimit, "满" + bean.zdyqje + "元可用")
                    } else {
                        holder.setGone(R.id.couponLimit, true)
                    }

                    holder.setText(
                        R.id.item_q_time,
                        format1.format(format.parse(bean.yxqsrq)) + "-" + format1.format(
                            format.parse(
                                bean.yxqjzrq
                            )
                        )
                    )

                    // Same rule-panel handling as the discount branch above, including the toggle
                    // on the date line.
                    if (bean.yqgzms.isNullOrEmpty()) {
                        holder.getView<View>(R.id.ruleList)
                            .setVisibility(View.GONE)
                        holder.getView<TextView>(R.id.item_q_time)
                            .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    } else {
                        if (bean.isOpen) {
                            holder.getView<View>(R.id.ruleList)
                                .setVisibility(View.VISIBLE)
                            val ruleList = holder.getView<RecyclerView>(R.id.ruleList)
                            ruleList.setLayoutManager(
                                LinearLayoutManager(context)
                            )
                            var list: MutableList<String>?
                            if (bean.rules2.isNullOrEmpty()) {
                                // 去掉末尾的 "\n" 字面量
                                val ruleText =
                                    if (bean.yqgzms?.endsWith("\\n") == true) bean.yqgzms?.let {
                                        it.removeRange(
                                            it.length - 2,
                                            it.length
                                        )
                                    } else {
                                        bean.yqgzms
                                    }

                                list = ruleText?.replace("\\n", "\n")?.split("\n")?.toMutableList()
                            } else {
                                list = bean.rules2?.split("#")?.toMutableList()
                            }
                            if (!list.isNullOrEmpty()){
                                list.removeAll{it.isEmpty()}
                            }
                            ruleList.setAdapter(HomeCouponRuleAdapter(list))
                            holder.getView<TextView>(R.id.item_q_time)
                                .setCompoundDrawablesWithIntrinsicBounds(
                                    0, 0, R.drawable.wallet_arrow_up, 0
                                )
                        } else {
                            holder.getView<View>(R.id.ruleList)
                                .setVisibility(View.GONE)
                            holder.getView<TextView>(R.id.item_q_time)
                                .setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    R.drawable.wallet_arrow_down,
                                    0
                                )
                        }

                        holder.getView<TextView>(R.id.item_q_time)
                            .setOnClickListener(View.OnClickListener {
                                toggleOpen(getItemPosition(bean), bean)
                            })
                    }

                    // Restores the small ¥ prefix, since a recycled holder may still have
                    // couponLeft at 28 from a discount row.
                    holder.getView<TextView>(R.id.couponLeft).textSize = 14f
                    holder.setText(R.id.couponLeft, "¥")
                    val num = DecimalTrimmer.trimTrailingZeros(bean.je)
                    if (!TextUtils.isEmpty(num) && num.length > 4) {
                        holder.getView<TextView>(R.id.item_q_num).setTextSize(
                            TypedValue.COMPLEX_UNIT_SP,
                            20f
                        )
                    } else {
                        holder.getView<TextView>(R.id.item_q_num).setTextSize(
                            TypedValue.COMPLEX_UNIT_SP,
                            28f
                        )
                    }
                    holder.setText(R.id.item_q_num, "$num")

                    // jhbs "Y" coupons get the red 去激活 (activate) button, matching the activation
                    // route chosen in setupCouponList; the rest get red 使用说明 (instructions).
                    if (bean.jhbs == "Y"){
                        styleCouponViews(3, divider, couponUse, tvUse, arrow)
                    }else{
                        styleCouponViews(0, divider, couponUse, tvUse, arrow)
                    }

                }
            }
        }
    }

    /**
     * Callbacks the host supplies through setListener; onItemClick receives the store position,
     * while the other three receive the tapped coupon.
     */
    interface CouponActionListener{
        fun onItemClick(position: Int)
        fun onCouponUse(bean: MerchantQInfo)
        fun onDiscountUse(bean: MerchantQInfo,store: MerchantStoreInfo)
        fun onCouponActivate(bean: MerchantQInfo)
    }
}
