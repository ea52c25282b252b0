/*
 * Checks when the rate prompt dialog appears on home and what its three buttons do. The launch
 * count is read and set through Storage's rate value. ShadowDialog is reset before a launch so
 * that only a dialog from that launch is seen.
 */
package rennotix.android.part107

import android.app.Dialog
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RatePromptTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = resetApp()

    @Test
    fun promptShowsOnTheSecondAndFifthLaunchOnly() {
        // Seven launches in a row: the dialog shows on launches 2 and 5 only, and the stored value
        // ends at 5 rather than 7.
        val shownOn = (1..7).filter { launchNumber ->
            ShadowDialog.reset()
            launchHome()
            ShadowDialog.getLatestDialog()?.isShowing == true
        }
        assertEquals(listOf(2, 5), shownOn)
        assertEquals(5, Storage.getRateValue(app))
    }

    @Test
    fun writeToUsOpensTheFeedbackPageAndCloseDismisses() {
        // A value of 1 makes the next launch the second one, which prompts; further down, 4 makes
        // it the fifth.
        Storage.setRateValue(app, 1)
        val activity = launchHome()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<Button>(R.id.idButtonMessage).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://feedback-portal.example/contacts/p107?platform=android", intent.dataString)
        assertFalse(dialog.isShowing)

        Storage.setRateValue(app, 4)
        launchHome()
        val second = ShadowDialog.getLatestDialog()
        second.findViewById<TextView>(R.id.textViewClose).performClick()
        assertFalse(second.isShowing)
    }

    @Test
    fun rateWithoutPlayStoreOpensTheStorePageAndStopsThePrompt() {
        Storage.setRateValue(app, 4)
        val activity = launchHome()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<Button>(R.id.idButtonRate).performClick()
        var intent: Intent? = null
        // The rate button reaches the store page asynchronously, so the loop idles and polls up to
        // 50 times, 100 ms apart, for about five seconds.
        for (i in 0 until 50) {
            idle()
            intent = shadowOf(activity).nextStartedActivity
            if (intent != null) break
            Thread.sleep(100)
        }
        assertEquals("https://play.google.com/store/apps/details?id=rennotix.android.part107", intent?.dataString)
        // A value of 6 is past the last prompting launch, so later launches stay silent.
        assertEquals(6, Storage.getRateValue(app))
        assertFalse(dialog.isShowing)
        ShadowDialog.reset()
        launchHome()
        assertNull(ShadowDialog.getLatestDialog())
    }
}
