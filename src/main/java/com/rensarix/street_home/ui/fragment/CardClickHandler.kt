/*
 * Opens the store detail screen for the clicked card's ShoppingStoreBean, using the fragment's
 * context; it can serve wherever a (CardView) -> Unit click listener is expected.
 */
package com.rensarix.street_home.ui.fragment

import androidx.cardview.widget.CardView
import com.rensarix.street_home.bean.ShoppingStoreBean
import com.rensarix.street_home.ui.activity.HomeStoreDetailActivity

internal class CardClickHandler(
    private val fragment: ShoppingFragment,
    private val bean: ShoppingStoreBean
) : (CardView) -> Unit {

    override fun invoke(view: CardView) {
        onCardClick(view)
    }

    private fun onCardClick(view: CardView) {
        HomeStoreDetailActivity.launchWithFrom(fragment.requireContext(), bean.dpid ?: "")
    }
}
