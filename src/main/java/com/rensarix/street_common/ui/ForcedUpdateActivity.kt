/*
 * Shows a forced-update screen whose single button opens the main screen at jump position 4 and
 * then closes this activity; view lookups go through a cache owned by the activity.
 */
package com.rensarix.street_common.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.quaravel.libs.common.click.ClickBinder
import com.quaravel.libs.common.utils.RouterUtils
import com.rensarix.street_common.R
import com.rensarix.street_common.base.BaseActivity
import com.rensarix.street_common.base.BasePresenter

class ForcedUpdateActivity : BaseActivity<BasePresenter>() {

    /**
     * Keyed by view id and filled lazily by findViewCached.
     */
    private val viewCache = mutableMapOf<Int, View>()
    override fun getLayoutId(): Int {
        return R.layout.activity_force_update
    }

    override fun initData() {
        setTitleText("")
        ClickBinder.bindClick(findViewCached<TextView>(R.id.tv_update), this) {
            // Open the main screen at jump position 4, then close this one
            val data = Bundle().apply {
                putInt("main_jump_position", 4)
            }
            RouterUtils.navigate("/app/MainActivity", data)
            finish()
        }
    }

    @Suppress("UNCHECKED_CAST")
    protected fun <T : View> findViewCached(resId: Int): T? {
        var view = viewCache[resId]
        // Misses are not cached, so an id not yet found in the layout is looked up again on the
        // next call.
        if (view == null) {
            view = findViewById<View>(resId)
            if (view != null) {
                viewCache[resId] = view
            }
        }
        return view as T?
    }

}
