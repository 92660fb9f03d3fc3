/*
 * Shows a rounded store icon loaded by Glide, with the first letter of the store name drawn over a
 * coloured placeholder until the image arrives. The constructor inflates the child layout and
 * applies the corner radius and text size read from XML attributes. setUrl then picks the
 * placeholder, sets the letter and starts the load, whose listener hides the letter on success and
 * shows it on failure.
 */
package com.rensarix.street.wallet.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.rensarix.street.wallet.R

/**
 * The only constructor takes an AttributeSet, so the view is created from XML layouts.
 */
class WalletStoreIconView constructor(context: Context, attr: AttributeSet) : RelativeLayout(context, attr) {
    private var radius: Int
    private var textSize: Float

    private var iconImage: WalletRoundImageView
    private var iconText: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_common_store_icon, this, true)

        val array = context.obtainStyledAttributes(attr, R.styleable.WalletStoreIconView)
        // getDimension returns pixels, so the 5f and 13f defaults are raw pixels, and the radius
        // is truncated to whole pixels.
        radius = array.getDimension(R.styleable.WalletStoreIconView_walletIconRadius, 5f).toInt()
        textSize = array.getDimension(R.styleable.WalletStoreIconView_walletIconTextSize, 13f)
        array.recycle()

        iconImage = findViewById(R.id.iconImg)
        iconText = findViewById(R.id.iconText)

        iconImage.radius = radius
        // The text size is already in pixels, so COMPLEX_UNIT_PX stops it from being scaled a
        // second time.
        iconText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    fun setUrl(url: String?, name: String?) {
        // Placeholder background picked from the name's hash
        val bg = when (name.hashCode() % 3) {
            0 -> R.drawable.wallet_round_8_2e91fa
            1 -> R.drawable.wallet_round_8_9531c7
            else -> R.drawable.wallet_round_8_fa6c69
        }
        // First letter of the name is shown until the image has loaded
        val iconName = if (name.isNullOrEmpty()) "" else name.substring(0, 1)

        iconText.setText(iconName)
        Glide.with(context)
                .load(url)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        iconText.visibility = View.VISIBLE
                        // Returning false lets Glide still apply its own handling to the target,
                        // so the listener only toggles the letter's visibility.
                        return false
                    }

                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        iconText.visibility = View.GONE
                        return false
                    }
                })
                .placeholder(bg)
                .into(iconImage)
    }
}
