/*
 * Checks the home screen's navigation drawer: opening and closing it from the toolbar button, and
 * what each menu row does. Rows are triggered through performIdentifierAction. Results are read
 * from the next started activity, the stored auto-scroll flag, or a snackbar.
 */
package rennotix.android.part107

import android.content.Intent
import android.os.Looper
import java.time.Duration
import android.widget.Switch
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DrawerTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = resetApp()

    /**
     * performIdentifierAction runs the item's selection handling just as a tap would, and idle
     * lets posted work finish.
     */
    private fun tap(activity: MainActivity, itemId: Int) {
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(itemId, 0)
        idle()
    }

    /** The drawer slides on draw frames, which nothing draws here: step its animation by hand. */
    private fun slide(drawer: DrawerLayout) = repeat(50) {
        // Fifty steps of 20 ms give the drawer one second of simulated time to settle, with
        // computeScroll moving the slide forward at each step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        drawer.computeScroll()
    }

    @Test
    fun drawerOpensFromTheBurgerAndEachRowDoesItsJob() {
        val activity = launchHome()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawerLayout)
        shadowOf(activity).clickMenuItem(android.R.id.home)
        slide(drawer)
        // The first home tap opens the drawer and the second closes it again.
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        shadowOf(activity).clickMenuItem(android.R.id.home)
        slide(drawer)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))

        val menu = activity.findViewById<NavigationView>(R.id.nav_view).menu
        assertEquals("Version 1", menu.findItem(R.id.app_version).title)
        // The version row is display-only.
        assertFalse(menu.findItem(R.id.app_version).isEnabled)

        // The switch is the row's action view; tapping the row and clicking the switch both toggle
        // the stored value.
        val switch = menu.findItem(R.id.nav_scroll).actionView as Switch
        tap(activity, R.id.nav_scroll)
        assertTrue(switch.isChecked)
        // The stored value follows the switch: true after the row tap, false after the direct
        // switch click.
        assertTrue(Storage.getAutoScrollValue(app))
        switch.performClick()
        assertFalse(Storage.getAutoScrollValue(app))

        tap(activity, R.id.disclaimer)
        assertEquals(InformationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        tap(activity, R.id.reset_progress)
        assertEquals(ResetProgressActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        tap(activity, R.id.nav_contact)
        // Contact opens the feedback page by its web address.
        assertEquals("https://feedback-portal.example/contacts/p107?platform=android", shadowOf(activity).nextStartedActivity.dataString)
        tap(activity, R.id.nav_rate)
        val rate = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, rate.action)
        // Rate first asks for a market-scheme view of the app's store listing.
        assertEquals("market://details?id=rennotix.android.part107", rate.dataString)
    }

    @Test
    fun rateWithNoMarketAppShowsASnackbar() {
        val activity = launchHome()
        // With checkActivities(true), startActivity fails for intents that no activity resolves,
        // so the market intent cannot open and the snackbar path runs instead.
        shadowOf(app).checkActivities(true)
        tap(activity, R.id.nav_rate)
        val text = activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals("Impossible to find an app in Google Play", text.text.toString())
    }

    @Test
    fun disclaimerShowsItsText() {
        // Built on its own, without going through the home screen.
        val activity = Robolectric.buildActivity(InformationActivity::class.java).setup().get()
        assertEquals("Disclaimer", activity.title)
        assertTrue(activity.findViewById<TextView>(R.id.textView2).text.contains("not affiliated"))
    }
}
