/*
 * Builds the store pages of a ViewPager from the owning ShoppingFragment's storeList, creating
 * each page view only when it is asked for. instantiateItem inflates a page and fills it from the
 * store at that position: the icon, name, tag, a coloured offer line and up to three photos. It
 * then attaches a click that opens the store detail screen. The page view is itself the key that
 * isViewFromObject and destroyItem receive.
 */
package com.rensarix.street_home.ui.fragment

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.helper.NumberParser
import com.quaravel.libs.common.helper.unlockClick
import com.rensarix.street_common.ui.StoreIconView
import com.rensarix.street_home.R
import com.rensarix.street_home.ui.activity.HomeStoreDetailActivity

/**
 * 优惠商铺PagerAdapter
 * 负责管理优惠商铺ViewPager的数据适配
 */
class DiscountPagerAdapter(private val fragment: ShoppingFragment) : PagerAdapter() {

    /**
     * Read live from the fragment, so after storeList changes the pager must get
     * notifyDataSetChanged to keep count and pages in step.
     */
    override fun getCount(): Int = fragment.storeList.size

    override fun isViewFromObject(view: View, any: Any): Boolean = view == any

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(fragment.context).inflate(R.layout.item_shopping_like_discount, null)
        val bean = fragment.storeList[position]

        // 加载商铺头像
        view.findViewById<StoreIconView>(R.id.storeIcon).setUrl(bean.txUrl, bean.dpmc)

        // 设置商铺名称
        view.findViewById<TextView>(R.id.storeName).text = bean.dpmc

        // 设置商铺标签
        view.findViewById<TextView>(R.id.tipText).text = bean.syrflmc

        // 设置优惠信息
        val discounts = bean.yhxx
        // Sorts the offers in place by qje read as a number, largest first; qje values 5, 20 and
        // 10 end up as 20, 10, 5.
        if (discounts?.size ?: 0 > 1) {
            discounts?.sortWith(Comparator { item, it -> NumberParser.parseFloat(it.qje).compareTo(NumberParser.parseFloat(item.qje)) })
        }

        var discountText = ""
        var moneyText = ""
        // Offers that pass isManJian and have zdyqje and qje go to discountText as zdyqje + "减" +
        // qje. Offers that pass isDiscount and have qje go to moneyText as qje + "折". For example,
        // offers 100/20 and 8.5 give "100减20 | 8.5折".
        discounts?.filter { it.isManJian() || it.isDiscount() }?.forEach { bean ->
            if (bean.isManJian() && !TextUtils.isEmpty(bean.zdyqje) && !TextUtils.isEmpty(bean.qje)) {
                if (discountText.isNotEmpty()) {
                    discountText += " | "
                }
                discountText += bean.zdyqje + "减" + bean.qje
            } else if (bean.isDiscount() && !TextUtils.isEmpty(bean.qje) && bean.isDiscount()) {
                // The separator also goes before the first moneyText part when discountText
                // already has text.
                if (discountText.isNotEmpty() || moneyText.isNotEmpty()) {
                    moneyText += " | "
                }
                moneyText += bean.qje + "折"
            }
        }
        val ssb = SpannableString(discountText + moneyText)
        // Only the moneyText half and its leading separator turn orange; with no discountText the
        // whole line is orange.
        ssb.setSpan(ForegroundColorSpan(Color.parseColor("#FF9100")), discountText.length, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        view.findViewById<TextView>(R.id.discountText).text = ssb

        // 处理图片显示
        val image1 = view.findViewById<ImageView>(R.id.storeImage1)
        val image2 = view.findViewById<ImageView>(R.id.storeImage2)
        val image3 = view.findViewById<ImageView>(R.id.storeImage3)
        // Photo slots fill in list order, as many as there are photos; empty slots are cleared and
        // photos past the third are ignored.
        if (bean.picList.isNullOrEmpty()) {
            image1.setImageDrawable(null)
            image2.setImageDrawable(null)
            image3.setImageDrawable(null)
        } else if (bean.picList?.size == 1) {
            ImageLoader.load(bean.picList?.get(0)?.zpUrl, image1, 0)
            image2.setImageDrawable(null)
            image3.setImageDrawable(null)
        } else if (bean.picList?.size == 2) {
            ImageLoader.load(bean.picList?.get(0)?.zpUrl, image1, 0)
            ImageLoader.load(bean.picList?.get(1)?.zpUrl, image2, 0)
            image3.setImageDrawable(null)
        } else {
            ImageLoader.load(bean.picList?.get(0)?.zpUrl, image1, 0)
            ImageLoader.load(bean.picList?.get(1)?.zpUrl, image2, 0)
            ImageLoader.load(bean.picList?.get(2)?.zpUrl, image3, 0)
        }

        // 设置点击事件
        view.unlockClick { HomeStoreDetailActivity.launchWithFrom(fragment.requireContext(), bean.dpid ?: "") }
        // PagerAdapter requires instantiateItem itself to add the page to the container.
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }
}
