/*
 * Every method ends in load or loadBackground. Those build RequestOptions and hand the URL to
 * Glide, with the request tied to the ImageView through Glide.with.
 */
package com.quaravel.libs.common.glide

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Glide 加载图片的统一入口
 * A placeholder or error of 0 means none.
 */
object ImageLoader {

    @JvmStatic
    @JvmOverloads
    fun load(url: String?, imageView: ImageView, @DrawableRes placeholder: Int = 0, @DrawableRes error: Int = placeholder) {
        val options = RequestOptions()
        // A value of 0 leaves the option unset rather than giving Glide resource id 0.
        if (placeholder != 0) options.placeholder(placeholder)
        if (error != 0) options.error(error)
        Glide.with(imageView).load(url).apply(options).into(imageView)
    }

    /**
     * The error drawable cannot be set separately here; through load it defaults to the
     * placeholder.
     */
    @JvmStatic
    @JvmOverloads
    fun loadImage(url: String?, imageView: ImageView, @DrawableRes placeholder: Int = 0) = load(url, imageView, placeholder)

    @JvmStatic
    fun loadWithPlaceholder(url: String?, imageView: ImageView, @DrawableRes placeholder: Int) = load(url, imageView, placeholder)

    /**
     * The only wrapper that passes a distinct error drawable.
     */
    @JvmStatic
    fun loadImageWithPlaceholder(url: String?, imageView: ImageView, @DrawableRes placeholder: Int, @DrawableRes error: Int) =
        load(url, imageView, placeholder, error)

    @JvmStatic
    fun display(url: String?, imageView: ImageView, @DrawableRes placeholder: Int) = load(url, imageView, placeholder)

    @JvmStatic
    fun setImage(url: String?, imageView: ImageView, @DrawableRes placeholder: Int) = load(url, imageView, placeholder)

    /**
     * 加载为背景图：图片铺满控件
     */
    @JvmStatic
    fun loadBackground(url: String?, imageView: ImageView, @DrawableRes placeholder: Int) {
        // Here the placeholder goes to Glide even when it is 0. centerCrop scales the image to
        // fill the view and crops what overflows.
        Glide.with(imageView).load(url).apply(RequestOptions().centerCrop().placeholder(placeholder).error(placeholder))
            .into(imageView)
    }
}
