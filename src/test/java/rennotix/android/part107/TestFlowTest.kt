/*
 * Robolectric tests that drive a TestActivity through the helpers in TestSupport. Each test starts
 * from a fresh bank and a launched home screen, then opens a test with a state and a category key.
 * It picks answer rows by their text and presses the page's bottom button. It then checks the
 * pager position, the button label, the category's completed set in preferences, and the summary
 * text.
 */
package rennotix.android.part107

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TestFlowTest {

    /**
     * Keyed by category, this holds the ids of questions answered right: a right answer adds its
     * id and a wrong one removes it.
     */
    private val completed = RuntimeEnvironment.getApplication().getSharedPreferences("completed", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        // Storage and TestStorage live for the whole process, so they are reset before home reads
        // the bank again.
        resetApp()
        launchHome()
    }

    @Test
    fun categoryTestGradesKeepsProgressAndEndsWithASummary() {
        // Marking airspace_2 done beforehand lets the wrong answer below show that an id is
        // removed.
        completed.edit().putStringSet("airspace", setOf("airspace_2")).commit()
        val test = startTest(TestState.TEST, "airspace")
        // With nothing chosen, the button only moves on; after a pick it reads Answer.
        assertEquals("Next", bottomButton(test).text)
        choose(test, "A) Class B")
        assertEquals("Answer", bottomButton(test).text)
        press(test)
        assertTrue(pageTexts(test).contains("You answered correctly"))
        assertEquals(setOf("airspace_1", "airspace_2"), completed.getStringSet("airspace", null))

        press(test)
        assertEquals(1, pager(test).currentItem)
        choose(test, "B) Yes")
        press(test)
        assertTrue(pageTexts(test).containsAll(listOf("You answered incorrectly", "Correct answer")))
        // The wrong answer to question 2 takes airspace_2 out of the seeded set, leaving only
        // airspace_1.
        assertEquals(setOf("airspace_1"), completed.getStringSet("airspace", null))

        press(test)
        choose(test, "A) In NOTAMs")
        press(test)
        // Once the last question is graded, the button finishes the test instead of moving on.
        assertEquals("Finish", bottomButton(test).text)
        press(test)
        // Questions 1 and 3 were right and question 2 wrong, which gives 2/3.
        assertEquals("The test is completed\nCorrect answers: 2/3", summary(test))
    }

    /** Right only when the chosen set equals right_answers; a single-answer question keeps one pick. */
    @Test
    fun gradingComparesTheChosenSetWithTheRightAnswers() {
        // Each call opens a new activity on the given question, so no picks carry over between
        // calls.
        fun grade(questionNumber: Int, vararg picks: String): Boolean? {
            val test = startTest(TestState.TEST, "regulations", questionNumber)
            picks.forEach { choose(test, it) }
            press(test)
            return test.appQuestions[questionNumber].isCorrectAnswered
        }
        assertEquals(true, grade(0, "A) 100 feet", "B) 400 feet"))
        // Question 0 keeps one pick, so B then A leaves only A, which is not the right answer; A
        // then B leaves B and grades right.
        assertEquals(false, grade(0, "B) 400 feet", "A) 100 feet"))
        assertEquals(true, grade(11, "A) Assess", "B) Brief"))
        assertEquals(false, grade(11, "A) Assess"))
        assertEquals(false, grade(11, "A) Assess", "B) Brief", "C) File"))
        // Question 11 keeps several picks, yet clicking B twice does not leave exactly A and B
        // chosen.
        assertEquals(false, grade(11, "A) Assess", "B) Brief", "B) Brief"))
    }

    @Test
    fun nextGoesToTheNextUnansweredQuestionAndWrapsAround() {
        val test = startTest(TestState.TEST, "airspace")
        // Tapping the third strip button jumps the pager straight to page 2.
        test.findViewById<LinearLayout>(R.id.linearLayoutView).getChildAt(2).performClick()
        idle()
        assertEquals(2, pager(test).currentItem)
        choose(test, "A) In NOTAMs")
        press(test)
        // Next goes to the first unanswered question, here wrapping from 2 back to 0.
        press(test)
        assertEquals(0, pager(test).currentItem)
        // From 0, Next moves to 1 and leaves question 0 ungraded.
        press(test)
        assertEquals(1, pager(test).currentItem)
        assertEquals(null, test.appQuestions[0].isCorrectAnswered)
        // From 1, Next skips the answered question 2 and wraps back to 0.
        press(test)
        assertEquals(0, pager(test).currentItem)
    }

    @Test
    fun autoScrollMovesOnAfterARightAnswerOnly() {
        Storage.setAutoScroll(RuntimeEnvironment.getApplication(), true)
        val test = startTest(TestState.TEST, "airspace")
        choose(test, "A) Class B")
        press(test)
        // The pager moved on its own after the right answer.
        assertEquals(1, pager(test).currentItem)
        choose(test, "B) Yes")
        press(test)
        // After a wrong answer the pager stays, so the graded page can be read.
        assertEquals(1, pager(test).currentItem)
        press(test)
        choose(test, "A) In NOTAMs")
        press(test)
        // The last one answered, the pager stays there and its strip button keeps the selected size.
        assertEquals(2, pager(test).currentItem)
        val strip = test.findViewById<LinearLayout>(R.id.linearLayoutView)
        assertTrue(strip.getChildAt(2).layoutParams.width > strip.getChildAt(1).layoutParams.width)
    }

    @Test
    fun commentButtonShowsTheCommentOnlyWhereThereIsOne() {
        val test = startTest(TestState.TEST, "regulations")
        val commentButton = page(test).requireView().findViewById<View>(R.id.comment_button)
        assertEquals(View.VISIBLE, commentButton.visibility)
        commentButton.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Higher is allowed within 400 feet of a structure, up to 400 feet above its top.",
            dialog.findViewById<TextView>(R.id.commentTextView).text.toString())
        dialog.findViewById<Button>(R.id.idBtnDismiss).performClick()
        assertFalse(dialog.isShowing)

        // With nothing chosen, the press only moves on, to question 1, which has no comment.
        press(test)
        assertEquals(1, pager(test).currentItem)
        assertEquals(View.GONE, page(test).requireView().findViewById<View>(R.id.comment_button).visibility)
    }

    @Test
    fun summaryButtonsWorkOnMistakesStartAgainShowAnswersAndExit() {
        val test = startTest(TestState.TEST, "airspace")
        // Each pass picks a row, grades it, then moves on. Class G is wrong and the other two are
        // right.
        listOf("B) Class G", "A) No", "A) In NOTAMs").forEach {
            choose(test, it)
            press(test)
            press(test)
        }
        assertEquals("The test is completed\nCorrect answers: 2/3", summary(test))
        val mistakes = test.findViewById<Button>(R.id.workOnMistakeButton)
        assertTrue(mistakes.isEnabled)
        mistakes.performClick()
        idle()
        // Work on mistakes keeps only the one question answered wrong.
        assertEquals(1, test.findViewById<LinearLayout>(R.id.linearLayoutView).childCount)
        choose(test, "A) Class B")
        press(test)
        press(test)
        assertEquals("The work on mistakes is completed\nCorrect answers: 1/1", summary(test))
        // With no mistakes left, the button is disabled.
        assertFalse(mistakes.isEnabled)

        test.findViewById<Button>(R.id.showAnswersButton).performClick()
        idle()
        // Show answers hides the summary and brings back the graded pages.
        assertEquals(null, summary(test))
        assertTrue(pageTexts(test).contains("You answered correctly"))

        press(test)
        assertEquals("The work on mistakes is completed\nCorrect answers: 1/1", summary(test))
        test.findViewById<Button>(R.id.startAgainButton).performClick()
        idle()
        assertEquals(null, summary(test))
        // Start again clears the grades, so the page is ungraded and offers Next again.
        assertFalse(pageTexts(test).contains("You answered correctly"))
        assertEquals("Next", bottomButton(test).text)

        choose(test, "A) Class B")
        press(test)
        press(test)
        test.findViewById<Button>(R.id.ExitButton).performClick()
        assertTrue(test.isFinishing)
    }
}
