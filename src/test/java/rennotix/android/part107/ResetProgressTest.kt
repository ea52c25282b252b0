/*
 * Checks the reset-progress screen: a Select all row above one switch row per category, and a
 * button that resets the chosen categories once confirmed. Setup seeds one completed id in each
 * category and then builds the screen. State is read back from the completed preferences and from
 * the row switches.
 */
package rennotix.android.part107

import android.content.Context
import android.content.DialogInterface
import android.widget.Button
import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ResetProgressTest {

    private val completed = RuntimeEnvironment.getApplication().getSharedPreferences("completed", Context.MODE_PRIVATE)
    private lateinit var activity: ResetProgressActivity
    private lateinit var table: RecyclerView

    @Before
    fun setUp() {
        resetApp()
        // the bank is read at the app's start, before this screen
        launchHome()
        // Seeded after the home launch and before the screen is built, so both categories have
        // progress that could be lost.
        completed.edit().putStringSet("regulations", setOf("regulations_1"))
            .putStringSet("airspace", setOf("airspace_1")).commit()
        activity = Robolectric.buildActivity(ResetProgressActivity::class.java).setup().get()
        table = activity.findViewById(R.id.reset_progress_table)
    }

    private fun tap(title: String) = row(table, title).performClick()

    /**
     * Rows with no text are skipped, and the row titles become the map keys.
     */
    private fun checked(): Map<String, Boolean> = rows(table).filter { texts(it).isNotEmpty() }
        .associate { texts(it)[0] to it.findViewById<Switch>(R.id.reset_switch).isChecked }

    private fun button() = activity.findViewById<Button>(R.id.reset_progress_button)

    /**
     * which is a dialog button constant: the negative button cancels and the positive one resets.
     */
    private fun confirm(which: Int) {
        button().performClick()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(which).performClick()
        idle()
    }

    @Test
    fun resetEmptiesTheChosenCategoriesOnly() {
        assertEquals("Reset progress", activity.title)
        assertEquals(mapOf("Select all categories" to false, "Regulations" to false, "Airspace" to false), checked())
        tap("Regulations")
        // Once a category is chosen, the button label becomes the action.
        assertEquals("Reset progress", button().text)
        confirm(DialogInterface.BUTTON_NEGATIVE)
        // Cancelling leaves the stored data untouched.
        assertEquals(setOf("regulations_1"), completed.getStringSet("regulations", null))

        confirm(DialogInterface.BUTTON_POSITIVE)
        assertEquals(emptySet<String>(), completed.getStringSet("regulations", null))
        assertEquals(setOf("airspace_1"), completed.getStringSet("airspace", null))
        // After the reset the chosen switch turns off and the button goes back to its prompt text.
        assertEquals(false, checked()["Regulations"])
        assertEquals("Select categories to reset progress", button().text)
    }

    @Test
    fun selectAllKeepsInStepWithTheCategoryRows() {
        tap("Regulations")
        tap("Airspace")
        // Checking every category row checks Select all too, and unchecking one clears it.
        assertEquals(mapOf("Select all categories" to true, "Regulations" to true, "Airspace" to true), checked())
        tap("Airspace")
        assertEquals(mapOf("Select all categories" to false, "Regulations" to true, "Airspace" to false), checked())
        tap("Select all categories")
        // Select all checks every row, and a second tap clears every row.
        assertEquals(mapOf("Select all categories" to true, "Regulations" to true, "Airspace" to true), checked())
        tap("Select all categories")
        assertEquals(mapOf("Select all categories" to false, "Regulations" to false, "Airspace" to false), checked())
        assertEquals("Select categories to reset progress", button().text)
    }
}
