/*
 * Checks the first home screen built from the bundled question bank, and how unpacking recovers
 * from a lost file and from a failed unpack. Each test resets app state first, then reads the home
 * list rows as lists of their strings.
 */
package rennotix.android.part107

import android.content.Context
import android.content.ContextWrapper
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Before
    fun setUp() = resetApp()

    private fun homeRows(): List<List<String>> {
        return rows(launchHome().findViewById<RecyclerView>(R.id.fragment_main_section_table)).map { texts(it) }
    }

    @Test
    fun startUnpacksTheBankAndShowsHomeWithProgress() {
        val home = homeRows()
        // The bank holds 25 questions, 22 in Regulations and 3 in Airspace, and progress starts at
        // zero.
        assertEquals(listOf("Overall progress", "0/25", "0%"), home[0])
        assertEquals("Exam", home[1][0])
        assertEquals("Marathon", home[2][0])
        // Compared as a set so that the order of the category rows does not matter.
        assertEquals(setOf(listOf("Regulations", "22 questions"), listOf("Airspace", "3 questions")),
            home.drop(3).toSet())

        val context = RuntimeEnvironment.getApplication()
        context.getSharedPreferences("completed", Context.MODE_PRIVATE).edit()
            .putStringSet("airspace", setOf("airspace_1", "airspace_2")).commit()
        resetApp()
        val again = homeRows()
        // Two completed out of 25 is 8 percent: 2 * 100 / 25 = 8.
        assertEquals(listOf("Overall progress", "2/25", "8%"), again[0])
        assertTrue(again.drop(3).contains(listOf("Airspace", "3 questions")))
    }

    @Test
    fun aMissingCategoryFileIsUnpackedAgainAndAFailedUnpackKeepsTheCategories() {
        homeRows()
        val context = RuntimeEnvironment.getApplication()
        // The next start has to unpack this file again for the Airspace row to show.
        File(context.filesDir, "sources/part107/airspace.json").delete()
        resetApp()
        assertTrue(homeRows().drop(3).contains(listOf("Airspace", "3 questions")))

        // Unpacking fails when the files folder can't hold the sources.
        val notAFolder = File(context.cacheDir, "files").apply { writeText("") }
        // The wrapper points getFilesDir at a plain file, so the sources folder cannot be created
        // beneath it.
        Storage.extract(object : ContextWrapper(context) {
            override fun getFilesDir() = notAFolder
        })
        // The categories loaded earlier are still in place after the failed extract.
        assertEquals(setOf("regulations", "airspace"), Storage.categories.map { it.key }.toSet())
    }
}
