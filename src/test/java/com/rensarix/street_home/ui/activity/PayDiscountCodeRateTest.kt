/*
 * Signs in the seed user, opens store D102's page and waits until the store's view model holds
 * member cards. The test then opens the member-card sheet, lays out its list so the first card row
 * is bound, and taps that card's use button. It follows the pay-code intent the tap starts and
 * checks the rate shown in the pay-code screen's title.
 */
package com.rensarix.street_home.ui.activity

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.rensarix.street.testing.Backend
import com.rensarix.street_home.R
import com.rensarix.street_home.ui.dialog.MemberCardDialog
import com.rensarix.street_home.ui.fragment.SignIn
import com.rensarix.street_home.viewmodel.HomeStoreViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The account's paid discount card at a store opens its pay code, titled with the card's rate. */
@RunWith(RobolectricTestRunner::class)
class PayDiscountCodeRateTest {

    @Test
    fun payCodeOfTheDiscountCardShowsItsRate() {
        Backend.start()
        SignIn.asSeedUser()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent(app, HomeStoreDetailActivity::class.java).putExtra("dpid", "D102")
        val store = Robolectric.buildActivity(HomeStoreDetailActivity::class.java, intent).setup().get()
        // The view model is taken from the activity's own ViewModelProvider, so this is the same
        // instance the screen fills with card data.
        val cards = ViewModelProvider(store).get(HomeStoreViewModel::class.java).memberCard
        Backend.waitFor { cards.value?.dataList?.isNotEmpty() == true }

        // The vip entry opens the member-card sheet only once the card list has loaded, so the
        // wait above must come first.
        store.findViewById<View>(R.id.vipText).performClick()
        // The sheet is added asynchronously, so this waits until it is in the FragmentManager and
        // has created its view.
        Backend.waitFor { store.supportFragmentManager.fragments.any { it is MemberCardDialog && it.view != null } }
        val list = store.supportFragmentManager.fragments.first { it is MemberCardDialog }
            .requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Measuring and laying out the list binds its rows; without this pass position 0 has no
        // view holder.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_to_use).performClick()

        // The pay-code activity is started from the application context, so the started intent is
        // read from the application's shadow and not the activity's.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(PayDiscountCodeActivity::class.java.name, started.component!!.className)
        val code = Robolectric.buildActivity(PayDiscountCodeActivity::class.java, started).setup().get()
        // The title text is expected as "付费折扣卡(9折)", built from the seeded card's rate.
        assertEquals("付费折扣卡(9折)", code.findViewById<TextView>(R.id.tvCardDiscount).text.toString())
    }
}
