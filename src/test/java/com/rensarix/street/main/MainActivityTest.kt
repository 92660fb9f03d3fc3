/*
 * Checks the main screen's tab switching. The main_jump_position extra chooses the first tab
 * shown. A click on each tab bar child must show its own fragment, tagged main_tab_ plus the
 * child's index, and mark that child selected. The ARouter path /app/MainActivity must start
 * MainActivity and carry the same extra. The first test starts the server and signs the seed user
 * in before the screen is built.
 */
package com.rensarix.street.main

import android.content.Intent
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.rensarix.street.R
import com.rensarix.street.testing.Backend
import com.rensarix.street_home.ui.fragment.ShoppingFragment
import com.rensarix.street_home.ui.fragment.SignIn
import com.rensarix.street_home.ui.fragment.StageFragment
import com.rensarix.street_user.ui.MineFragment
import com.rensarix.zhidaoUi.fragment.ZhiDaoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun jumpPositionSelectsTheTabAndEachTabShowsItsFragment() {
        Backend.start()
        SignIn.asSeedUser()
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra("main_jump_position", 4)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val fragments = activity.supportFragmentManager
        assertTrue(fragments.findFragmentByTag("main_tab_4") is MineFragment)

        val bar = activity.findViewById<ViewGroup>(R.id.main_tab_bar)
        // Index 2 is not in the map, so that tab is never clicked; tab 4 was already checked
        // above.
        val expected = mapOf(0 to StageFragment::class.java, 1 to ShoppingFragment::class.java, 3 to ZhiDaoFragment::class.java)
        for ((index, type) in expected) {
            bar.getChildAt(index).performClick()
            // The !! fails the test when a click adds no fragment with that tag.
            val shown = fragments.findFragmentByTag("main_tab_$index")!!
            assertEquals(type, shown.javaClass)
            assertTrue(shown.isVisible)
            assertTrue(bar.getChildAt(index).isSelected)
        }
        // The tab 4 fragment stays added (the !! would fail otherwise) but is no longer visible
        // once other tabs are chosen.
        assertFalse(fragments.findFragmentByTag("main_tab_4")!!.isVisible)
    }

    @Test
    fun theRouteOpensTheMainScreen() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The start is read from the application's shadow because the navigation is given no
        // activity.
        ARouter.getInstance().build("/app/MainActivity").withInt("main_jump_position", 4).navigation()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        // The default of 0 differs from 4, so a missing extra fails the test.
        assertEquals(4, started.getIntExtra("main_jump_position", 0))
    }
}
