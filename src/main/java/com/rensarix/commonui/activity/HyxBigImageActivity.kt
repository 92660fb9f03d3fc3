/*
 * Copies the urls into an ArrayList and passes the index first, in the order
 * ViewBigImageActivity.start takes them.
 */
package com.rensarix.commonui.activity

import android.content.Context
import com.rensarix.street_common.ui.ViewBigImageActivity

/**
 * 大图浏览入口，打开 ViewBigImageActivity
 */
object HyxBigImageActivity {
    fun start(context: Context, urls: List<String>, index: Int) {
        ViewBigImageActivity.start(context, index, ArrayList(urls))
    }
}
