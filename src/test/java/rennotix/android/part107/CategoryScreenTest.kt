/*
 * Checks the category screen reached from home: its progress header, the All questions row, and
 * rows that split the category into runs of twenty. Each test starts the test screen from the
 * activity that the click launched, then checks which questions and which page it received.
 */
package rennotix.android.part107

import android.widget.Button
import android.widget.NumberPicker
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CategoryScreenTest {

    @Before
    fun setUp() = resetApp()

    /**
     * Clicking the home row navigates inside MainActivity, so after idling the category list is
     * found on the same activity.
     */
    private fun openCategory(home: MainActivity, title: String): RecyclerView {
        row(home.findViewById(R.id.fragment_main_section_table), title).performClick()
        idle()
        assertEquals(R.id.sectionFragment, home.findNavController(R.id.nav_host_fragment).currentDestination?.id)
        return home.findViewById(R.id.fragment_category_table)
    }

    @Test
    fun categoryScreenStartsTestsFromThePickerAndTheChunkRows() {
        val home = launchHome()
        val list = openCategory(home, "Regulations")
        assertEquals(listOf("Regulations", "0/22", "0%"), texts(rows(list)[0]))
        assertEquals(listOf("All questions", "Questions 1-20", "Questions 21-22"), rows(list).drop(1).map { texts(it)[0] })

        row(list, "All questions").performClick()
        val sheet = ShadowDialog.getLatestDialog()
        val picker = sheet.findViewById<NumberPicker>(R.id.spinner)
        // The picker value is a zero-based index, so the last of 22 entries, at maxValue, reads
        // Question 22.
        assertEquals("Question 22", picker.displayedValues[picker.maxValue])
        // Value 4 is the fifth question, so the test screen has to open on page 4 of all 22.
        picker.value = 4
        sheet.findViewById<Button>(R.id.idBtnChoice).performClick()
        val test = startTest(shadowOf(home).nextStartedActivity)
        assertEquals(22, test.appQuestions.size)
        assertEquals(4, pager(test).currentItem)

        row(list, "Questions 21-22").performClick()
        val chunk = startTest(shadowOf(home).nextStartedActivity)
        // The last chunk holds what remains after 20, which is questions 21 and 22.
        assertEquals(listOf("regulations_21", "regulations_22"), chunk.appQuestions.map { it.originalQuestion.id })

        // The toolbar Up item goes back to the home destination.
        shadowOf(home).clickMenuItem(android.R.id.home)
        idle()
        assertEquals(R.id.mainFragment, home.findNavController(R.id.nav_host_fragment).currentDestination?.id)
    }

    @Test
    fun chunkRowsCoverTwentyQuestionsEach() {
        // A single 40-question category tests the split: 40 / 20 gives exactly two chunks with no
        // short tail.
        Storage.categories = mutableListOf(Category("big", "Big", "Big", "exam", listOf("part107"),
            (1..40).map { Question("big_$it", listOf("yes", "no"), null, null, null, listOf(0), "Question $it", "big") }))
        val list = openCategory(launchHome(), "Big")
        // drop(2) skips the header row and the All questions row.
        assertEquals(listOf("Questions 1-20", "Questions 21-40"), rows(list).drop(2).map { texts(it)[0] })
    }
}
