/*
 * Binds a list of merchant stores: each row shows the store icon, the store name, an optional
 * distance from the user and a nested list of that store's coupons. convert hands each store to
 * bindStore. bindStore calls bindCouponList, which builds a new inner DiscountListAdapter on every
 * bind. Each coupon row is then drawn by bindCoupon, which picks a visual branch and finishes with
 * applyStatusStyle. Expansion state is kept only in the isOpen flags on the data beans; toggleOpen
 * flips a flag and notifies the adapter, so the next bind reads the new state. Clicks go to the
 * Listener passed to setListener, and the location passed to setLocation is read at bind time.
 */
package com.rensarix.street_home.adapter

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.helper.NumberParser
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.NumberUtils
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.baidu_map.LocationHelper
import com.rensarix.baidu_map.model.CommonLocation
import com.rensarix.street_common.ui.StoreIconView
import com.rensarix.street_home.R
import com.rensarix.street_home.bean.MerchantQInfo
import com.rensarix.street_home.bean.MerchantStoreInfo
import com.rensarix.street_home.pay.FormatUtils

/**
 * Outer adapter for store rows using item_home_disc_store. Each row holds a RecyclerView (disc_rc)
 * of coupons that is filled by the inner adapter.
 */
class StoreDiscountListAdapter : BaseQuickAdapter<MerchantStoreInfo, BaseViewHolder>(
    R.layout.item_home_disc_store
) {
    /**
     * Stays null until setListener is called. Every call made through it is guarded by a null
     * check, so clicks do nothing before then.
     */
    private var listener: Listener? = null
    /**
     * User position used for the distance label. When it is null, bindStore hides the distance
     * view.
     */
    private var location: CommonLocation? = null

    override fun convert(holder: BaseViewHolder, item: MerchantStoreInfo) {
        bindStore(holder, item)
    }

    /**
     * Only stores the value and does not notify the adapter, so rows already on screen keep their
     * old distance until they are bound again.
     */
    fun setLocation(location: CommonLocation?) {
        this.location = location
    }

    /**
     * Flips the store's expanded flag and rebinds only that row. bindStore then reads isOpen and
     * shows either two coupons or all of them.
     */
    fun toggleOpen(position: Int, bean: MerchantStoreInfo) {
        bean.isOpen = !bean.isOpen
        notifyItemChanged(position)
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Callbacks for clicks on store rows and coupon rows. The adapter only forwards these events;
     * implementors handle all navigation.
     */
    interface Listener {
        /**
         * Receives the store's position in this outer adapter, as it was captured when the row was
         * bound. It is not the position of the tapped coupon.
         */
        fun onStatusClick(position: Int)

        /**
         * Has an empty default body, so implementors may leave it out. It is called for couponUse
         * taps that match neither the use path nor the jump path.
         */
        fun onCouponClick(info: MerchantQInfo) {
        }

        /**
         * Called for couponUse taps on coupons where isDiscount() is true or qlx is "C", and it
         * passes the owning store as well.
         */
        fun onCouponUseClick(coupon: MerchantQInfo?, store: MerchantStoreInfo?)

        /**
         * Called for couponUse taps on other coupons whose jhbs is "Y", and it passes the owning
         * store's hxfc value.
         */
        fun onCouponJumpClick(coupon: MerchantQInfo?, hxfc: String?)

    }

    /**
     * An inner class, so it can reach the outer listener and applyStatusStyle. Inside it, context
     * and getItemPosition refer to this inner adapter.
     */
    inner class DiscountListAdapter : BaseQuickAdapter<MerchantQInfo, BaseViewHolder>(
        R.layout.item_home_disc_q
    ) {
        /**
         * Registers couponUse so that taps on it reach the child-click listener set in
         * bindCouponList instead of the item-click listener.
         */
        init {
            addChildClickViewIds(R.id.couponUse)
        }

        override fun convert(holder: BaseViewHolder, item: MerchantQInfo) {
            bindCoupon(holder, item)
        }

        /**
         * Flips one coupon's rule-list expansion and rebinds only that coupon row in this inner
         * list. The store row itself is not rebound.
         */
        fun toggleOpen(position: Int, bean: MerchantQInfo) {
            bean.isOpen = !bean.isOpen
            notifyItemChanged(position)
        }

        /**
         * Chooses one of four layouts. A yhlx of "M" is checked first and wins over any qlx value.
         * After that, qlx "D" and "C" are checked, and everything else is drawn as a cash coupon.
         * Each branch sets every view it uses, because holders are reused across coupon types.
         */
        private fun bindCoupon(holder: BaseViewHolder, item: MerchantQInfo) {
            holder.setText(R.id.item_q_name, item.zbt)
            val cashDivider = holder.getView<ImageView>(R.id.cashDivider)
            val couponUse = holder.getView<View>(R.id.couponUse)
            val tvUse = holder.getView<TextView>(R.id.tvUse)
            val ivUse = holder.getView<ImageView>(R.id.ivUse)

            // Puts the amount back to its default size, because the "D" branch shrinks it to 14
            // and a recycled holder would otherwise keep that size.
            holder.getView<TextView>(R.id.item_q_num).setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
            // The activation tip shows exactly when needActive() is true.
            if (!item.needActive()) {
                holder.setGone(R.id.activeTip, true)
            } else {
                holder.setGone(R.id.activeTip, false)
            }

            // The new tip shows only for coupons that are new and do not need activation, so the
            // two tips never appear together.
            if (item.needActive() || !item.isNew()) {
                holder.setGone(R.id.newTip, true)
            } else {
                holder.setGone(R.id.newTip, false)
            }
            // Cash branch with no spending threshold. Rules are never shown here, and the arrow
            // drawable on the time text is cleared.
            if (item.yhlx == "M") {
                holder.setGone(R.id.couponMain, false)
                holder.setGone(R.id.iconImage, true)
                holder.setBackgroundResource(R.id.couponMain, R.drawable.home_bonus_cash_bg)
                holder.setBackgroundColor(R.id.couponLayout, Color.parseColor("#FFF5ED"))
                holder.setGone(R.id.couponLimit, false)
                holder.setText(R.id.couponLimit, "立减金")
                holder.getView<View>(R.id.ruleList).visibility = View.GONE
                holder.setText(R.id.item_q_time, "无门槛使用")
                holder.getView<TextView>(R.id.item_q_time).setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )
                holder.getView<TextView>(R.id.couponLeft).textSize = 14f
                holder.setText(R.id.couponLeft, "¥")
                // Long amounts are drawn smaller. For example, a trimmed "12.5" (4 chars) stays at
                // 28sp, while "1234.5" (6 chars) drops to 20sp.
                val trim_jdje = NumberUtils.trimTrailingZeros(item.je)
                if (TextUtils.isEmpty(trim_jdje) || trim_jdje.length <= 4) {
                    holder.getView<TextView>(R.id.item_q_num)
                        .setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
                } else {
                    holder.getView<TextView>(R.id.item_q_num)
                        .setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                }
                holder.setText(R.id.item_q_num, trim_jdje)
                // Style 1 gives the yellow divider and the "使用说明" label.
                applyStatusStyle(1, cashDivider, couponUse, tvUse, ivUse)
            } else if (item.qlx == "D") {
                holder.setGone(R.id.couponMain, false)
                holder.setGone(R.id.iconImage, true)
                holder.setBackgroundResource(R.id.couponMain, R.drawable.home_coupon_discount_bg)
                holder.setBackgroundColor(R.id.couponLayout, Color.parseColor("#F0F7FF"))
                holder.setGone(R.id.couponLimit, false)
                holder.setText(R.id.couponLimit, "指定商品可用")
                // Shows the validity range. Both dates are parsed as "yyyy/MM/dd HH:mm:ss",
                // reformatted to DateUtils.DATE_FORMAT and joined with "-".
                holder.setText(
                    R.id.item_q_time, DateUtils.reformatDate(
                        item.yxqsrq,
                        "yyyy/MM/dd HH:mm:ss",
                        DateUtils.DATE_FORMAT
                    ) + "-" + DateUtils.reformatDate(
                        item.yxqjzrq,
                        "yyyy/MM/dd HH:mm:ss",
                        DateUtils.DATE_FORMAT
                    )
                )
                val rules = item.yqgzms
                // If there is no rule text, the list and the arrow are hidden and no toggle
                // listener is attached.
                if (rules.isNullOrEmpty()) {
                    holder.getView<View>(R.id.ruleList).visibility = View.GONE
                    holder.getView<TextView>(R.id.item_q_time).setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        0,
                        0
                    )
                } else {

                    // Expanded state. A new LinearLayoutManager and a new rule adapter are created
                    // on every bind of an open coupon.
                    if (item.isOpen) {
                        holder.getView<View>(R.id.ruleList).visibility = View.VISIBLE
                        val ruleList = holder.getView<RecyclerView>(R.id.ruleList)
                        ruleList.layoutManager = LinearLayoutManager(context)
                        val gz: MutableList<String>?
                        var rules2 = item.rules2
                        // rules2, when present, takes priority over yqgzms as the source of the
                        // rule lines.
                        if (rules2.isNullOrEmpty()) {
                            var ruleText = item.yqgzms
                            // yqgzms holds literal backslash-n pairs. A trailing pair is cut off
                            // first, so "a\nb\n" becomes "a\nb" and then splits into ["a", "b"].
                            if (ruleText == null || !ruleText.endsWith("\\n")) {
                                ruleText = item.yqgzms
                            } else {
                                // 去掉末尾多余的 "\n" 字面量
                                ruleText = item.yqgzms?.removeRange(item.yqgzms!!.length - 2, item.yqgzms!!.length)
                            }
                            val gzs = ruleText!!
                            gz = gzs.replace("\\n", "\n").split("\n").toMutableList()
                        } else {
                            // rules2 uses "#" as its separator. For example, "x##y" gives ["x",
                            // "", "y"], and the loop below turns this into ["x", "y"].
                            gz = item.rules2?.split("#")?.toMutableList()
                        }
                        // Removes empty rule lines in place, using the iterator so the list can be
                        // changed while it is being walked.
                        if (gz != null && !gz.isNullOrEmpty()) {
                            val iterator = gz.iterator()
                            while (iterator.hasNext()) {
                                if (iterator.next().isEmpty()) {
                                    iterator.remove()
                                }
                            }
                        }
                        ruleList.adapter = HomeCouponRuleAdapter(gz)
                        holder.getView<TextView>(R.id.item_q_time)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                0, 0,
                                R.drawable.home_arrow_up, 0
                            )
                    } else {
                        holder.getView<View>(R.id.ruleList).visibility = View.GONE
                        holder.getView<TextView>(R.id.item_q_time)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                0, 0,
                                R.drawable.home_arrow_down, 0
                            )
                    }
                    // Tapping the date line toggles the rules. The position is looked up at tap
                    // time, not captured at bind time.
                    holder.getView<TextView>(R.id.item_q_time).setOnClickListener {
                        toggleOpen(
                            getItemPosition(item),
                            item
                        )
                    }
                }
                // For discounts the text sizes are swapped compared with cash coupons: the value
                // on the left is 28 and the unit text is 14.
                holder.getView<TextView>(R.id.couponLeft).textSize = 28f
                holder.getView<TextView>(R.id.item_q_num).textSize = 14f
                holder.setText(R.id.couponLeft, NumberUtils.trimTrailingZeros(item.je))
                holder.setText(R.id.item_q_num, "折")
                applyStatusStyle(2, cashDivider, couponUse, tvUse, ivUse)
            } else if (item.qlx == "C") {
                holder.setGone(R.id.couponMain, true)
                holder.setGone(R.id.iconImage, false)
                val img = holder.getView<ImageView>(R.id.iconImage)
                // With no image URL, a local placeholder is shown at 87dp square. A loaded image
                // is given 75dp instead.
                if (item.sptp.isNullOrEmpty()) {
                    holder.setImageResource(R.id.iconImage, R.drawable.home_purse_icon_no)
                    val params = img.layoutParams as RelativeLayout.LayoutParams
                    params.height = ScreenUtils.dp2px(context, 87f)
                    params.width = ScreenUtils.dp2px(context, 87f)
                    img.layoutParams = params
                } else {
                    // Loads sptp through ImageLoader, with home_stage_award_default passed as the
                    // placeholder resource.
                    ImageLoader.load(
                        item.sptp,
                        holder.getView<ImageView>(R.id.iconImage),
                        R.drawable.home_stage_award_default
                    )
                    val params = img.layoutParams as RelativeLayout.LayoutParams
                    params.height = ScreenUtils.dp2px(context, 75f)
                    params.width = ScreenUtils.dp2px(context, 75f)
                    img.layoutParams = params
                }

                holder.setBackgroundColor(R.id.couponLayout, Color.parseColor("#FFF1E8"))
                holder.setGone(R.id.couponLimit, true)
                holder.getView<View>(R.id.ruleList).visibility = View.GONE
                holder.setText(
                    R.id.item_q_time, DateUtils.reformatDate(
                        item.yxqsrq,
                        "yyyy/MM/dd HH:mm:ss",
                        DateUtils.DATE_FORMAT
                    ) + "~" + DateUtils.reformatDate(
                        item.yxqjzrq,
                        "yyyy/MM/dd HH:mm:ss",
                        DateUtils.DATE_FORMAT
                    )
                )
                val rules = item.yqgzms
                if (rules.isNullOrEmpty()) {
                    holder.getView<View>(R.id.ruleList).visibility = View.GONE
                    holder.getView<TextView>(R.id.item_q_time).setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        0,
                        0
                    )
                } else {

                    // Uses the same rule-building steps as the discount branch: rules2 is split on
                    // "#" when present, yqgzms otherwise, and empty lines are dropped.
                    if (item.isOpen) {
                        holder.getView<View>(R.id.ruleList).visibility = View.VISIBLE
                        val ruleList = holder.getView<RecyclerView>(R.id.ruleList)
                        ruleList.layoutManager = LinearLayoutManager(context)
                        val gz: MutableList<String>?
                        var rules2 = item.rules2
                        if (rules2.isNullOrEmpty()) {
                            var ruleText = item.yqgzms
                            if (ruleText == null || !ruleText.endsWith("\\n")) {
                                ruleText = item.yqgzms
                            } else {
                                // 去掉末尾多余的 "\n" 字面量
                                ruleText = item.yqgzms?.removeRange(item.yqgzms!!.length - 2, item.yqgzms!!.length)
                            }
                            val gzs = ruleText!!
                            gz = gzs.replace("\\n", "\n").split("\n").toMutableList()
                        } else {
                            gz = item.rules2?.split("#")?.toMutableList()
                        }
                        if (gz != null && !gz.isNullOrEmpty()) {
                            val iterator = gz.iterator()
                            while (iterator.hasNext()) {
                                if (iterator.next().isEmpty()) {
                                    iterator.remove()
                                }
                            }
                        }
                        ruleList.adapter = HomeCouponRuleAdapter(gz)
                        holder.getView<TextView>(R.id.item_q_time)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.home_arrow_up,
                                0
                            )
                    } else {
                        holder.getView<View>(R.id.ruleList).visibility = View.GONE
                        holder.getView<TextView>(R.id.item_q_time)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.home_arrow_down,
                                0
                            )
                    }
                    holder.getView<TextView>(R.id.item_q_time).setOnClickListener {
                        toggleOpen(
                            getItemPosition(item),
                            item
                        )
                    }
                }
                // Style 4 gives the "去兑换" label. This branch never sets couponLeft or item_q_num,
                // because couponMain is hidden.
                applyStatusStyle(4, cashDivider, couponUse, tvUse, ivUse)
            } else {
                holder.setGone(R.id.couponMain, false)
                holder.setGone(R.id.iconImage, true)
                holder.setBackgroundResource(R.id.couponMain, R.drawable.home_coupon_cash_bg)
                holder.setBackgroundColor(R.id.couponLayout, Color.parseColor("#FFF0F0"))
                if (item.isLimit()) {
                    holder.setGone(R.id.couponLimit, false)
                    holder.setText(R.id.couponLimit, "满" + item.zdyqje + "元可用")
                } else {
                    holder.setGone(R.id.couponLimit, true)
                }
                holder.setText(
                    R.id.item_q_time, DateUtils.reformatDate(
                        item.yxqsrq,
                        "yyyy/MM/dd HH:mm:ss",
                        DateUtils.DATE_FORMAT
                    ) + "-" + DateUtils.reformatDate(
                        item.yxqjzrq,
                        "yyyy/MM/dd HH:mm:ss",
                        DateUtils.DATE_FORMAT
                    )
                )
                val rules = item.yqgzms
                if (rules.isNullOrEmpty()) {
                    holder.getView<View>(R.id.ruleList).visibility = View.GONE
                    holder.getView<TextView>(R.id.item_q_time).setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        0,
                        0
                    )
                } else {

                    // Uses the same expandable rule handling as the other branches, tied to this
                    // coupon's isOpen flag.
                    if (item.isOpen) {
                        holder.getView<View>(R.id.ruleList).visibility = View.VISIBLE
                        val ruleList = holder.getView<RecyclerView>(R.id.ruleList)
                        ruleList.layoutManager = LinearLayoutManager(context)
                        val gz: MutableList<String>?
                        var rules2 = item.rules2
                        if (rules2.isNullOrEmpty()) {
                            var ruleText = item.yqgzms
                            if (ruleText == null || !ruleText.endsWith("\\n")) {
                                ruleText = item.yqgzms
                            } else {
                                // 去掉末尾多余的 "\n" 字面量
                                ruleText = item.yqgzms?.removeRange(item.yqgzms!!.length - 2, item.yqgzms!!.length)
                            }
                            val gzs = ruleText!!
                            gz = gzs.replace("\\n", "\n").split("\n").toMutableList()
                        } else {
                            gz = item.rules2?.split("#")?.toMutableList()
                        }

                        if (gz != null && !gz.isNullOrEmpty()) {
                            val iterator = gz.iterator()
                            while (iterator.hasNext()) {
                                if (iterator.next().isEmpty()) {
                                    iterator.remove()
                                }
                            }
                        }

                        ruleList.adapter = HomeCouponRuleAdapter(gz)
                        holder.getView<TextView>(R.id.item_q_time)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.home_arrow_up,
                                0
                            )
                    } else {
                        holder.getView<View>(R.id.ruleList).visibility = View.GONE
                        holder.getView<TextView>(R.id.item_q_time)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.home_arrow_down,
                                0
                            )
                    }
                    holder.getView<TextView>(R.id.item_q_time).setOnClickListener {
                        toggleOpen(
                            getItemPosition(item),
                            item
                        )
                    }
                }
                holder.getView<TextView>(R.id.couponLeft).textSize = 14f
                holder.setText(R.id.couponLeft, "¥")
                // Uses the same amount sizing as the "M" branch: 28sp up to 4 characters after
                // trimming, and 20sp beyond that.
                val trim_jdje = NumberUtils.trimTrailingZeros(item.je)
                if (TextUtils.isEmpty(trim_jdje) || trim_jdje.length <= 4) {
                    holder.getView<TextView>(R.id.item_q_num)
                        .setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
                } else {
                    holder.getView<TextView>(R.id.item_q_num)
                        .setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                }
                holder.setText(R.id.item_q_num, trim_jdje)
                // Coupons with jhbs "Y" get style 3 ("去激活"), which matches the jump path in the
                // child-click handler. All others get the default red "使用说明".
                applyStatusStyle(
                    if (item.jhbs == "Y") 3 else 0,
                    cashDivider,
                    couponUse,
                    tvUse,
                    ivUse
                )
            }
        }
    }

    /**
     * Fills one store row and wires its expand toggle. The expanded state decides how many coupons
     * bindCouponList shows.
     */
    private fun bindStore(holder: BaseViewHolder, item: MerchantStoreInfo) {
        holder.getView<StoreIconView>(R.id.disc_item_img).setUrl(item.dptx, item.dpmc)
        holder.setText(R.id.disc_tv_name, item.dpmc)
        // Hidden when there is no user location or when either parsed store coordinate is not
        // positive. For example, a jd of "0" or one that cannot be parsed hides it.
        holder.setGone(
            R.id.distanceText,
            location == null || NumberParser.parseDouble(item.jd) <= 0.0 || NumberParser.parseDouble(item.wd) <= 0.0
        )
        // The text is still computed when the view is hidden, using 0.0 in place of a missing
        // location. wd is passed as latitude and jd as longitude.
        holder.setText(
            R.id.distanceText, FormatUtils.formatDistanceOrEmpty(
                LocationHelper.distanceBetween(
                    location?.latitude ?: 0.0,
                    location?.longitude ?: 0.0,
                    NumberParser.parseDouble(item.wd),
                    NumberParser.parseDouble(item.jd)
                ).toString()
            )
        )
        val showMsg = holder.getView<TextView>(R.id.disc_show_msg)
        // The expand control appears only when the store has more than two coupons, since
        // collapsed rows already show up to two.
        if (item.yhList != null && item.yhList!!.size > 2) showMsg.visibility =
            View.VISIBLE else  showMsg.visibility = View.GONE
        if (item.isOpen) {
            showMsg.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.home_arrow_up,
                0
            )
            // Expanded: an up arrow, a collapse label containing the coupon count, and type "2" so
            // that all coupons are listed.
            holder.setText(R.id.disc_show_msg, "收起(" + item.yhList?.size + "张)")
            bindCouponList(
                holder,
                item,
                "2",
                getItemPosition(item)
            )
        } else {
            showMsg.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.home_arrow_down,
                0
            )
            // Collapsed: a down arrow, an expand-all label containing the count, and type "1" so
            // that only the first two are shown.
            holder.setText(R.id.disc_show_msg, "展开全部(" + item.yhList?.size + "张)")
            bindCouponList(
                holder, item, "1",
                getItemPosition(item)
            )
        }
        // The position is resolved when the tap happens, so the toggle keeps working after other
        // rows are inserted or removed.
        showMsg.setOnClickListener {
            toggleOpen(
                getItemPosition(item),
                item
            )
        }
    }

    /**
     * Fills the nested coupon list. type "1" shows at most the first two coupons, and any other
     * value shows the whole yhList. position is the store's outer index and is passed to
     * onStatusClick.
     */
    fun bindCouponList(
        holder: BaseViewHolder,
        item: MerchantStoreInfo,
        type: String,
        position: Int
    ) {
        if (item.yhList != null) {
            // Nested scrolling is turned off so that the inner list does not scroll on its own and
            // the outer list handles scrolling.
            holder.getView<RecyclerView>(R.id.disc_rc).setNestedScrollingEnabled(false)
            holder.getView<RecyclerView>(R.id.disc_rc)
                .setLayoutManager(StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL))
            // A fresh inner adapter and fresh listeners are created on every bind, so they always
            // capture the current store item and position.
            val couponAdapter = DiscountListAdapter()
            // A tap anywhere on a coupon row reports the store's position, not the coupon's.
            couponAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, pos: Int ->
                if (null != listener) {
                    listener!!.onStatusClick(position)
                }
            }
            // Only couponUse taps reach this listener, because of the registration in the inner
            // adapter's init block.
            couponAdapter.setOnItemChildClickListener { _, _, pos: Int ->
                val coupon = couponAdapter.getItem(pos)
                // Tap routing: discounts and exchange coupons go to use, coupons with jhbs "Y" go
                // to jump, and everything else goes to the plain coupon callback.
                if (coupon.isDiscount() || coupon.qlx == "C") {
                    if (null != listener) {
                        listener!!.onCouponUseClick(coupon, item)
                    }
                } else {
                    if (coupon.jhbs == "Y") {
                        if (null != listener) {
                            listener!!.onCouponJumpClick(coupon, item.hxfc)
                        }
                    } else {
                        if (null != listener) {
                            listener!!.onCouponClick(coupon)
                        }
                    }
                }
            }
            holder.getView<RecyclerView>(R.id.disc_rc).setAdapter(couponAdapter)
            // Collapsed mode. The loop visits every coupon, including those beyond the first two,
            // and resets each rule expansion. Collapsing a store therefore also collapses all of
            // its coupon rules.
            if (type == "1") {
                val list = ArrayList<MerchantQInfo>();
                var num = 0
                for (bean in item.yhList!!) {
                    bean.isOpen = false
                    if (num < 2) {
                        list.add(bean)
                        num++
                    }
                }
                couponAdapter.setList(list)
            } else {
                // Expanded mode passes the store's own coupon list, whose isOpen flags are then
                // toggled by the inner adapter.
                couponAdapter.setList(item.yhList)
            }
        } else {
            // With no coupon list, the adapter is cleared so that a recycled row does not keep
            // another store's coupons.
            holder.getView<RecyclerView>(R.id.disc_rc).setAdapter(null)
        }
    }

    /**
     * Styles the divider image, the use button background, its label and its arrow. appearance 1
     * to 4 pick specific looks, and any other value falls back to the red "使用说明" style.
     */
    private fun applyStatusStyle(
        appearance: Int,
        cashDivider: ImageView?,
        couponUse: View?,
        tvUse: TextView?,
        ivUse: ImageView?
    ) {
        var dividerRes: Int
        var arrowRes: Int
        // Both views are made visible on every call, because a holder may be reused from a row
        // where they were hidden.
        cashDivider?.visibility = View.VISIBLE
        couponUse?.visibility = View.VISIBLE

        // appearance codes: 1 is used by the "M" branch, 2 by discounts, 3 by cash coupons with
        // jhbs "Y", 4 by exchange coupons, and 0 by other cash coupons.
        when (appearance) {
            1 -> { // 立减金：使用说明
                dividerRes = R.drawable.home_coupon_cash_divider_yellow
                arrowRes = R.drawable.home_coupon_arrow_use_yellow

                tvUse?.setText("使用说明")
                tvUse?.setTextColor(Color.parseColor("#FFFF9E4E"))
                couponUse?.setBackgroundColor(Color.parseColor("#FFFFF5ED"))
            }

            2 -> { // 折扣券：去使用
                dividerRes = R.drawable.home_coupon_cash_divider
                arrowRes = R.drawable.home_coupon_arrow_use
                tvUse?.setText("去使用")
                tvUse?.setTextColor(Color.parseColor("#FF1882FB"))
                couponUse?.setBackgroundColor(Color.parseColor("#FFF0F7FF"))
            }

            3 -> { // 待激活：去激活
                dividerRes = R.drawable.home_coupon_cash_divider_red
                arrowRes = R.drawable.home_coupon_arrow_use_red
                tvUse?.setText("去激活")
                tvUse?.setTextColor(Color.parseColor("#FFF5524F"))
                couponUse?.setBackgroundColor(Color.parseColor("#FFFFF0F0"))
            }
            4 -> { // 兑换券：去兑换
                dividerRes = R.drawable.home_coupon_cash_divider_yellow2
                arrowRes = R.drawable.home_coupon_arrow_use_yellow
                tvUse?.setText("去兑换")
                tvUse?.setTextColor(Color.parseColor("#FF4E4B"))
                couponUse?.setBackgroundColor(Color.parseColor("#FFF1E8"))
            }

            else -> { // 默认为红色的使用说明
                dividerRes = R.drawable.home_coupon_cash_divider_red
                arrowRes = R.drawable.home_coupon_arrow_use_red
                tvUse?.setText("使用说明")
                tvUse?.setTextColor(Color.parseColor("#FFF5524F"))
                couponUse?.setBackgroundColor(Color.parseColor("#FFFFF0F0"))
            }
        }
        // The images are applied after the when block, because every branch, including else,
        // assigns both resource variables.
        cashDivider?.setImageResource(dividerRes)
        ivUse?.setImageResource(arrowRes)
    }
}
