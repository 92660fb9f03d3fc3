/*
 * Binds wallet coupon rows of two view types in a RecyclerView. Type 1 shows a spent amount with
 * an expiry note, and type 2 draws a coupon card styled by its kind. convert hands every row to
 * bindItem, which branches first on the holder's view type and then on the item's fields.
 * Expansion state lives on each CouponInfo as isOpen. The two click handlers look up the item's
 * position and call toggleExpand, which flips the flag and asks for a rebind so bindItem redraws
 * the rule list and arrow.
 */
package com.rensarix.street_home.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.NumberUtils
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.street_common.bean.CouponInfo
import com.rensarix.street_home.R
import java.text.DecimalFormat

/**
 * CouponInfo must supply the item type, 1 or 2, that picks one of the layouts registered in init.
 */
class WalletDiscountAdapter(list: MutableList<CouponInfo> = arrayListOf()) :
    BaseMultiItemQuickAdapter<CouponInfo, BaseViewHolder>(list) {

    /**
     * Only the value "1" turns on the expiry note toggle and the expandable rules block of type 1
     * rows; any other value just shows the expiry text view.
     */
    private var mode: String = "1"
    /**
     * Empty until setStoreName is called, so type 1 rows bound before then show a blank name.
     */
    private var storeName: String = ""

    /**
     * Keeps at most one fractional digit and adds no trailing zeros: 8.0 formats as "8" and 7.5 as
     * "7.5".
     */
    private val discountFormat = DecimalFormat("#.#")

    /**
     * Registers the layout for each view type and routes taps on couponUse to the adapter's child
     * click listener instead of handling them here.
     */
    init {
        addItemType(1, R.layout.item_wallet_expense)
        addItemType(2, R.layout.item_wallet_coupon)
        addChildClickViewIds(R.id.couponUse)
    }

    override fun convert(holder: BaseViewHolder, item: CouponInfo) {
        bindItem(holder, item)
    }

    /**
     * Flips the item's own isOpen flag and rebinds that position. bindItem reads the flag to
     * choose the expanded or collapsed look, so the position must match the item or a different
     * row is redrawn.
     */
    fun toggleExpand(position: Int, item: CouponInfo) {
        item.isOpen = !item.isOpen
        notifyItemChanged(position)
    }

    /**
     * Only stores the name. Rows already on screen keep the old name until they are bound again.
     */
    fun setStoreName(storeName: String) {
        this.storeName = storeName
    }

    /**
     * Every branch sets visibility, colors and text itself because holders are recycled, and a
     * view left alone would keep the styling of the coupon it showed before.
     */
    protected fun bindItem(holder: BaseViewHolder, item: CouponInfo) {
        when (holder.itemViewType) {
            1 -> {
                holder.setText(R.id.tv_expense, item.xfjje)
                holder.setText(R.id.tv_name, storeName)

                val ll = holder.getView<LinearLayout>(R.id.ll_expense_rules)
                val tv = holder.getView<TextView>(R.id.tv_expense_time)

                if (mode == "1") {
                    // A non-empty usxq is reformatted from the yyyy/MM/dd HH:mm:ss pattern and
                    // shown together with sxje; without usxq the note is hidden.
                    if (!TextUtils.isEmpty(item.usxq)) {
                        tv.visibility = View.VISIBLE
                        val time = DateUtils.reformatDate(
                            item.usxq,
                            "yyyy/MM/dd HH:mm:ss",
                            DateUtils.DATE_FORMAT
                        )
                        holder.setText(
                            R.id.tv_expense_time,
                            "有" + item.sxje + "元将在" + time + "过期"
                        )
                    } else {
                        tv.visibility = View.GONE
                    }
                    // The listener is attached again on every bind so that it captures the item
                    // now in this holder, not an earlier one.
                    tv.setOnClickListener { onExpenseClick(item) }
                    // isOpen sets both the visibility of the rules block and the arrow on the
                    // right of the note, which keeps the two in step.
                    if (item.isOpen) {
                        ll.visibility = View.VISIBLE
                        tv.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, R.drawable.home_arrow_up, 0
                        )
                    } else {
                        ll.visibility = View.GONE
                        tv.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, R.drawable.home_arrow_down, 0
                        )
                    }
                } else {
                    tv.visibility = View.VISIBLE
                }
            }
            2 -> {
                val cashUse = holder.getView<TextView>(R.id.useText)
                // The divider and use button are shown for every kind of coupon before the
                // kind-specific styling below is applied.
                holder.setGone(R.id.cashDivider, false)
                holder.setGone(R.id.couponUse, false)

                // There are three mutually exclusive styles: qlx "C" gets an image and no amount,
                // a discount coupon gets a rate, and everything else is shown as a cash amount.
                if (item.qlx == "C") {
                    holder.setGone(R.id.iconImg, false)
                    val iconImg = holder.getView<ImageView>(R.id.iconImg)

                    if (TextUtils.isEmpty(item.sptp)) {
                        holder.setImageResource(R.id.iconImg, R.drawable.home_purse_icon_no)
                        // The cast requires iconImg to sit in a RelativeLayout. The placeholder
                        // icon is sized 87dp square, while a loaded sptp image is sized 75dp.
                        val lp = iconImg.layoutParams as RelativeLayout.LayoutParams
                        lp.height = ScreenUtils.dp2px(context, 87f).toInt()
                        lp.width = ScreenUtils.dp2px(context, 87f).toInt()
                        iconImg.layoutParams = lp
                    } else {
                        ImageLoader.loadImage(item.sptp, holder.getView<ImageView>(R.id.iconImg),
                            R.drawable.home_stage_award_default
                        )
                        val lp = iconImg.layoutParams as RelativeLayout.LayoutParams
                        lp.height = ScreenUtils.dp2px(context, 75f).toInt()
                        lp.width = ScreenUtils.dp2px(context, 75f).toInt()
                        iconImg.layoutParams = lp
                    }

                    // amountLayout is hidden because this style shows the image in place of an
                    // amount.
                    holder.setGone(R.id.amountLayout, true)
                    holder.setBackgroundColor(
                        R.id.couponLayout, Color.parseColor("#FFF1E8")
                    )
                    holder.setBackgroundResource(R.id.couponMain, 0)
                    holder.setImageResource(
                        R.id.cashDivider, R.drawable.home_coupon_cash_divider_yellow2
                    )

                    cashUse.text = "去兑换"
                    cashUse.setTextColor(Color.parseColor("#FF4E4B"))
                    cashUse.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, 0, R.drawable.home_coupon_arrow_use_yellow
                    )
                    holder.getView<View>(R.id.couponUse).setBackgroundColor(
                        Color.parseColor("#FFF1E8")
                    )

                    holder.setGone(R.id.disableStamp, true)
                } else if (item.isDiscount()) {
                    holder.setGone(R.id.iconImg, true)
                    holder.setGone(R.id.amountLayout, false)
                    holder.setBackgroundColor(R.id.couponLayout, Color.parseColor("#F0F7FF"))
                    holder.setBackgroundResource(R.id.couponMain, R.drawable.home_coupon_discount_bg)
                    holder.setImageResource(R.id.cashDivider, R.drawable.home_coupon_cash_divider)

                    cashUse.text = "去使用"
                    cashUse.setTextColor(Color.parseColor("#1882FB"))
                    cashUse.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, 0, R.drawable.home_coupon_arrow_use
                    )
                    holder.getView<View>(R.id.couponUse).setBackgroundColor(
                        Color.parseColor("#F0F7FF")
                    )

                    holder.setGone(R.id.disableStamp, true)

                    // With qme "8.5" the left text is "8.5" at 28sp and the right text shows the
                    // suffix at 14sp. qme goes through NumberUtils.parseDoubleSafe before it is
                    // formatted.
                    holder.getView<TextView>(R.id.couponLeft).setTextSize(28f)
                    holder.getView<TextView>(R.id.couponRight).setTextSize(14f)
                    holder.setText(R.id.couponRight, "折")
                    holder.setText(
                        R.id.couponLeft,
                        discountFormat.format(NumberUtils.parseDoubleSafe(item.qme))
                    )
                } else {
                    holder.setGone(R.id.iconImg, true)
                    holder.setGone(R.id.amountLayout, false)
                    holder.setBackgroundColor(R.id.couponLayout, Color.parseColor("#FFF0F0"))
                    holder.setBackgroundResource(R.id.couponMain, R.drawable.home_coupon_cash_bg)
                    holder.setImageResource(
                        R.id.cashDivider, R.drawable.home_coupon_cash_divider_red
                    )

                    cashUse.setTextColor(Color.parseColor("#F5524F"))
                    cashUse.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, 0, R.drawable.home_coupon_arrow_use_red
                    )
                    holder.getView<View>(R.id.couponUse).setBackgroundColor(
                        Color.parseColor("#FFF0F0")
                    )

                    // The button label depends on needActive, and the same flag also controls
                    // activeTip further down.
                    if (item.needActive()) {
                        cashUse.text = "去激活"
                    } else {
                        cashUse.text = "使用说明"
                    }

                    holder.setGone(R.id.disableStamp, true)

                    holder.getView<TextView>(R.id.couponLeft).setTextSize(14f)
                    val textView = holder.getView<TextView>(R.id.couponRight)
                    // Long amounts get a smaller text size. For example, qme "100.5" has five
                    // characters and gets 18sp, while "50" or a null qme (counted as length 0)
                    // gets 28sp.
                    textView.setTextSize(
                        if ((item.qme?.length ?: 0) > 4) 18f else 28f
                    )
                    holder.setText(R.id.couponLeft, "¥")
                    holder.setText(R.id.couponRight, item.qme)
                }

                holder.setText(R.id.couponName, item.qbt)
                // activeTip is shown only while needActive is true.
                holder.setGone(R.id.activeTip, !item.needActive())

                // The discount check runs before isLimit, so a discount coupon shows the product
                // restriction text even when isLimit would also hold.
                if (item.isDiscount()) {
                    holder.setGone(R.id.couponLimit, false)
                    holder.setText(R.id.couponLimit, "指定商品可用")
                } else if (item.isLimit()) {
                    holder.setGone(R.id.couponLimit, false)
                    holder.setText(R.id.couponLimit, "满" + item.yqzdje + "元可用")
                } else {
                    holder.setGone(R.id.couponLimit, true)
                }

                // Both dates are reformatted from yyyy/MM/dd HH:mm:ss and joined with a hyphen
                // into one validity range.
                val startTime = DateUtils.reformatDate(
                    item.sxq, "yyyy/MM/dd HH:mm:ss", DateUtils.DATE_FORMAT
                )
                val endTime = DateUtils.reformatDate(
                    item.usxq, "yyyy/MM/dd HH:mm:ss", DateUtils.DATE_FORMAT
                )
                holder.setText(R.id.couponTime, "$startTime-$endTime")

                val ruleList = holder.getView<RecyclerView>(R.id.ruleList)
                // A new LinearLayoutManager and a new adapter are set on every bind, since the
                // nested list belongs to the recycled holder.
                ruleList.layoutManager = LinearLayoutManager(context)

                // rules2 takes priority and is split on '#'. For example, "a##b" splits into "a",
                // "", "b", and the empty piece is removed below, which leaves two rules. Non-cash
                // rules fall back to splitting on real line breaks.
                val rules = if (item.rules2.isNullOrEmpty()) {
                    if (item.isCash()) {
                        // Cash coupon rules are separated by a literal "\n" sequence
                        item.rules?.split("\\n")?.toMutableList()
                    } else {
                        item.rules?.split("\n")?.toMutableList()
                    }
                } else {
                    item.rules2?.split("#")?.toMutableList()
                }
                // Only a non-null, non-empty list reaches removeAll; a null rules value stays null
                // and is passed to the rule adapter unchanged.
                if (!rules.isNullOrEmpty()) {
                    rules.removeAll { s -> s.isEmpty() }
                }
                ruleList.adapter = HomeCouponRuleAdapter(rules)

                val timeText = holder.getView<TextView>(R.id.couponTime)
                timeText.setOnClickListener { onCouponTimeClick(item) }
                // With no rules left there is nothing to expand, so the arrow is cleared. Tapping
                // the time then only flips isOpen, with no visible change.
                if (rules.isNullOrEmpty()) {
                    ruleList.visibility = View.GONE
                    timeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                } else {
                    if (item.isOpen) {
                        ruleList.visibility = View.VISIBLE
                        timeText.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, R.drawable.home_arrow_up, 0
                        )
                    } else {
                        ruleList.visibility = View.GONE
                        timeText.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, R.drawable.home_arrow_down, 0
                        )
                    }
                }
            }
        }
    }

    /**
     * Both handlers find the position from the item at click time, so they stay correct if rows
     * were inserted or removed after binding.
     */
    private fun onExpenseClick(item: CouponInfo) {
        toggleExpand(getItemPosition(item), item)
    }

    private fun onCouponTimeClick(item: CouponInfo) {
        toggleExpand(getItemPosition(item), item)
    }
}
