/*
 * Checks the search tab and the single-question screen it opens. The first test types queries into
 * the SearchView and reads back the list. The second builds OneQuestionActivity directly with a
 * question from the bank and works through its menu.
 */
package rennotix.android.part107

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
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
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    @Before
    fun setUp() = resetApp()

    @Test
    fun typedTextListsMatchingQuestionsUnderTheirCategoryAndOpensOne() {
        val home = launchHome()
        // Selecting the bottom tab swaps in the search fragment, and idle lets that transaction
        // finish.
        home.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = R.id.searchFragment
        idle()
        val search = home.findViewById<SearchView>(R.id.searchView)
        val table = home.findViewById<RecyclerView>(R.id.fragment_search_table)

        // Lower-case text matches "Class G" because matching ignores case; the result is one
        // header and one question.
        search.setQuery("class g", false)
        assertEquals(listOf("Airspace", "Does a flight in Class G airspace need ATC authorization?"),
            rows(table).flatMap { texts(it) })
        search.setQuery("no such words", false)
        // A query that matches nothing gives no rows, not even headers.
        assertEquals(0, table.adapter!!.itemCount)

        search.setQuery("alcohol", false)
        // Only header rows have a title view, so this lists the headers: one category with two
        // matching questions beneath it, three items in all.
        assertEquals(listOf("Regulations"), rows(table).filter { it.findViewById<TextView>(R.id.title) != null }.map { texts(it)[0] })
        assertEquals(3, table.adapter!!.itemCount)
        // Row 2 is the second matching question, since the rows run header, question, question.
        rows(table)[2].performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(OneQuestionActivity::class.java.name, intent.component?.className)
        val question = intent.extras!!.get("QUESTION") as Question
        assertEquals("regulations_17", question.id)
        // The extra carries the question's category key along with it.
        assertEquals("regulations", question.categoryKey)
    }

    @Test
    fun oneQuestionShowsTheRightAnswersAndItsMenuActs() {
        launchHome()
        // The home launch reads the bank, which fills Storage.categories.
        val question = Storage.categories.first { it.key == "regulations" }.questions[0]
        val activity = Robolectric.buildActivity(OneQuestionActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), OneQuestionActivity::class.java).putExtra("QUESTION", question as android.os.Parcelable))
            .setup().get()
        assertEquals("Regulations #1", activity.title)
        val shown = rows(activity.findViewById(R.id.one_question_recycler_view)).map { texts(it) }
        // The right answer carries a "Correct answer" label, while a wrong one shows only its
        // text.
        assertTrue(shown.contains(listOf("B) 400 feet", "Correct answer")))
        assertTrue(shown.contains(listOf("A) 100 feet")))

        val fav = activity.getSharedPreferences("fav", Context.MODE_PRIVATE)
        shadowOf(activity).clickMenuItem(R.id.action_fav)
        // Favouriting here writes to the same fav store that the home Favorites row reads.
        assertEquals(setOf("regulations_1"), fav.getStringSet("regulations", null))
        assertTrue(rows(launchHome().findViewById(R.id.fragment_main_section_table)).any { texts(it)[0] == "Favorites" })
        shadowOf(activity).clickMenuItem(R.id.action_fav)
        assertEquals(emptySet<String>(), fav.getStringSet("regulations", null))

        shadowOf(activity).clickMenuItem(R.id.action_comment)
        val dialog = ShadowDialog.getLatestDialog()
        // The comment dialog shows the question's comment text unchanged.
        assertEquals(question.comment, dialog.findViewById<TextView>(R.id.commentTextView).text.toString())
        dialog.findViewById<Button>(R.id.idBtnDismiss).performClick()
        assertFalse(dialog.isShowing)
    }
}
