/*
 * Loads a nullable URL string into an ImageView with no placeholder or error drawable.
 */
package com.quaravel.libs.common.glide

import android.widget.ImageView

fun String?.loadImage(imageView: ImageView) = ImageLoader.loadImage(this, imageView)
