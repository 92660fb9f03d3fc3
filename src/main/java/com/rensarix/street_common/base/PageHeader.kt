/*
 * Gives a screen a back button and a title by pairing an activity with its title view, with the
 * interface defaults forwarding to the helper object. initToolbar must run after the layout
 * holding img_back is set; otherwise findViewById returns null and no listener is attached. A back
 * tap hides the keyboard before going back.
 */
package com.rensarix.street_common.base

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.quaravel.libs.common.utils.ViewUtils
import com.rensarix.street_common.R

interface PageHeader {
    val activity: Activity
    val titleView: TextView

    fun initToolbar() = PageHeaderHelper.bindBackButton(this)

    fun showMessage(value: String) = PageHeaderHelper.setTitle(this, value)

    object PageHeaderHelper {
        @JvmStatic
        fun bindBackButton(header: PageHeader) {
            header.activity.findViewById<View>(R.id.img_back)?.setOnClickListener { view ->
                onBackClick(header, view)
            }
        }
        @JvmStatic
        fun setTitle(header: PageHeader, value: String) {
            header.titleView.text = value
        }

        private fun onBackClick(header: PageHeader, view: View) {
            ViewUtils.hideKeyboard(header.activity)
            header.activity.onBackPressed()
        }
    }
}
