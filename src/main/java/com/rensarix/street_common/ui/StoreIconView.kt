/*
 * Shows a store icon: the image at a URL is loaded into a rounded image view, with the first
 * character of a text label shown as a fallback over a coloured placeholder. The corner radius and
 * the label text size come from XML attributes in init. setUrl picks the placeholder colour from
 * the text, sets the label, and switches the label's visibility from Glide's success or failure
 * callbacks.
 */
package com.rensarix.street_common.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.quaravel.libs.common.utils.Md5Utils
import com.rensarix.lib_widget.view.RoundAngleImageView
import com.rensarix.street_common.R

class StoreIconView(context: Context, attr: AttributeSet): RelativeLayout(context, attr) {
    private lateinit var iconImage: RoundAngleImageView
    private lateinit var iconText: TextView
    private var iconTextSize: Float = 0.0F
    private var iconRadius: Int = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.view_common_store_icon, this, true)
        context.obtainStyledAttributes(attr, R.styleable.StoreIconView).run {
            // Attribute values come back in pixels, and the defaults of 5 and 13 are also used as
            // raw pixels, not dp or sp.
            iconRadius = getDimension(R.styleable.StoreIconView_iconRadius, 5.0F).toInt()
            iconTextSize = getDimension(R.styleable.StoreIconView_iconTextSize, 13.0F)
            recycle()
        }

        iconImage = findViewById(R.id.iconImg)
        iconText  = findViewById(R.id.iconText)
        iconImage.setRadius(iconRadius)
        // The unit is pixels because getDimension has already converted the value.
        iconText.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconTextSize)
    }

    fun setUrl(url: String?, text: String?) {
        // One of three background colours, chosen from the text's hash
        val bg = when((Md5Utils.md5(text) ?: "0")[0].code % 3) {
            0 -> R.drawable.common_round_8_2e91fa
            1 -> R.drawable.common_round_8_9531c7
            else -> R.drawable.common_round_8_fa6c69
        }

        // Only the first character is shown; null or empty text leaves the label blank.
        val textValue = if (text.isNullOrEmpty()) "" else text.substring(0, 1)
        iconText.text = textValue

        Glide.with(context).load(url)
            .addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // On failure the label is shown over the placeholder; returning false lets
                    // Glide go on with its normal failure handling.
                    iconText.visibility = VISIBLE
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // On success the label is hidden so it does not cover the loaded image, even
                    // when this view was showing it before.
                    iconText.visibility = GONE
                    return false
                }

            })
            .placeholder(bg)
            .into(iconImage)
    }
}
