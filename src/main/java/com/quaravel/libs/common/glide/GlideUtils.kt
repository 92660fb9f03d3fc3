package com.quaravel.libs.common.glide

/** Same loader as ImageLoader. */
typealias GlideUtils = ImageLoader
