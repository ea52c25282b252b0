/*
 * Checks the favourite heart on a test page and the two places that open favourites: a Favorites
 * row on home and one on the category screen. Favourites are read straight from the fav
 * preferences, which hold one string set of question ids per category key.
 */
package rennotix.android.part107

import android.content.Context
import android.os.Bundle
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FavouritesTest {

    private val fav = RuntimeEnvironment.getApplication().getSharedPreferences("fav", Context.MODE_PRIVATE)

    @Before
    fun setUp() = resetApp()

    private fun homeTitles(home: MainActivity) =
        rows(home.findViewById(R.id.fragment_main_section_table)).map { texts(it)[0] }

    @Test
    fun heartTogglesAFavouriteThatHomeAndCategoryOpen() {
        // With no favourites, home shows no Favorites row.
        assertFalse(homeTitles(launchHome()).contains("Favorites"))
        val test = startTest(TestState.TEST, "airspace")
        // After the press the page shows airspace_2, the id that the heart stores below.
        press(test)
        val heart = page(test).requireView().findViewById<ImageButton>(R.id.like_button)
        assertEquals(R.drawable.ic_heart_empty, shadowOf(heart.drawable).createdFromResId)
        heart.performClick()
        assertEquals(R.drawable.ic_heart_full, shadowOf(heart.drawable).createdFromResId)
        assertEquals(setOf("airspace_2"), fav.getStringSet("airspace", null))

        val home = launchHome()
        // The Favorites row comes right after Exam and Marathon.
        assertEquals(listOf("Overall progress", "Exam", "Marathon", "Favorites"), homeTitles(home).take(4))
        row(home.findViewById(R.id.fragment_main_section_table), "Favorites").performClick()
        val favourites = startTest(shadowOf(home).nextStartedActivity)
        assertEquals(listOf("airspace_2"), favourites.appQuestions.map { it.originalQuestion.id })

        row(home.findViewById(R.id.fragment_main_section_table), "Airspace").performClick()
        idle()
        row(home.findViewById<RecyclerView>(R.id.fragment_category_table), "Favorites").performClick()
        val inCategory = startTest(shadowOf(home).nextStartedActivity)
        // Started from the category screen, the test runs in the category-favourites state.
        assertEquals(TestState.FAVOURITES_CATEGORY, inCategory.testState)
        assertEquals(listOf("airspace_2"), inCategory.appQuestions.map { it.originalQuestion.id })

        val again = page(inCategory).requireView().findViewById<ImageButton>(R.id.like_button)
        again.performClick()
        assertEquals(R.drawable.ic_heart_empty, shadowOf(again.drawable).createdFromResId)
        // Unliking the last favourite leaves an empty set; the key itself stays.
        assertEquals(emptySet<String>(), fav.getStringSet("airspace", null))

        // Opened again with no favourites left, the screen has no page, and saving its state must not crash.
        Robolectric.buildActivity(TestActivity::class.java, inCategory.intent).setup().saveInstanceState(Bundle())
    }
}
