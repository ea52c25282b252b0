/*
 * Checks how a test screen handles ads, depending on the stored full-access flag. Each test starts
 * from a fresh home screen, opens a test on the airspace category and reads private TestActivity
 * fields through reflection.
 */
package rennotix.android.part107

import android.content.Context
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdsTest {

    @Before
    fun setUp() {
        resetApp()
        launchHome()
    }

    /**
     * A renamed field makes getDeclaredField throw NoSuchFieldException; it does not return null.
     */
    private fun field(test: TestActivity, name: String): Any? =
        TestActivity::class.java.getDeclaredField(name).apply { isAccessible = true }.get(test)

    private fun bottomViewHeight(test: TestActivity) =
        page(test).requireView().findViewById<View>(R.id.bottom_view).layoutParams.height

    @Test
    fun unpaidUserGetsAdRequestsAndTheTestStillRuns() {
        val test = startTest(TestState.TEST, "airspace")
        assertNotNull(field(test, "bannerAd"))
        assertNotNull(field(test, "interstitialAdLoader"))
        // A nonzero height means the bottom area is kept for the banner.
        assertNotEquals(0, bottomViewHeight(test))
        choose(test, "A) Class B")
        press(test)
        // Grading still works with ads on: after choosing "A) Class B" and pressing, the first
        // question counts as correct.
        assertEquals(true, test.appQuestions[0].isCorrectAnswered)
    }

    @Test
    fun fullAccessMakesNoAdCallAndCollapsesTheBottomView() {
        // commit writes synchronously, so the flag is in place before the test screen starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("full", Context.MODE_PRIVATE).edit()
            .putBoolean("full_access", true).commit()
        val test = startTest(TestState.TEST, "airspace")
        assertNull(field(test, "bannerAd"))
        assertNull(field(test, "interstitialAdLoader"))
        assertEquals(0, bottomViewHeight(test))
    }
}
