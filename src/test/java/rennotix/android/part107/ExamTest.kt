/*
 * Checks exam and marathon runs over the 25-question bank, and the exam pass mark. One test
 * answers every exam question wrongly through the UI. The other sets the answer state directly and
 * calls the finish action at once.
 */
package rennotix.android.part107

import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExamTest {

    @Before
    fun setUp() = resetApp()

    private fun startFromHome(title: String): TestActivity {
        val home = launchHome()
        row(home.findViewById(R.id.fragment_main_section_table), title).performClick()
        return startTest(shadowOf(home).nextStartedActivity)
    }

    private fun image(test: TestActivity) =
        shadowOf(test.findViewById<ImageView>(R.id.imageViewTestEnd).drawable).createdFromResId

    @Test
    fun examAndMarathonTakeTheWholeSmallBankOnceEach() {
        val exam = startFromHome("Exam")
        // The number of distinct ids equals the bank size, which means all 25 questions appear,
        // each once.
        assertEquals(25, exam.appQuestions.map { it.originalQuestion.id }.toSet().size)
        repeat(25) {
            val wrong = page(exam).currentQuestion!!.mixedQuestion.let { q ->
                q.answer_choice.indices.first { it !in q.right_answers }
            }
            // Turns the index into its label: 0 is "A) ", 1 is "B) ", and so on.
            choose(exam, "${"ABCDEFG"[wrong]}) ")
            // Two presses per question: one answers it and one moves on.
            press(exam)
            press(exam)
        }
        assertEquals("Exam failed\nCorrect answers: 0/25", summary(exam))
        assertEquals(R.drawable.ic_exam_failed, image(exam))

        val marathon = startFromHome("Marathon")
        assertEquals(25, marathon.appQuestions.map { it.originalQuestion.id }.toSet().size)
    }

    /** At most 18 wrong answers pass the exam. */
    @Test
    fun examPassesWithEighteenMistakesAndFailsWithNineteen() {
        launchHome()
        fun finishWithMistakes(mistakes: Int): TestActivity {
            val exam = startTest(TestState.EXAM)
            exam.appQuestions.forEachIndexed { i, question ->
                question.isAnswered = true
                // The first `mistakes` questions are wrong and the rest are right, so 18 mistakes
                // leave 7 of 25 correct and 19 leave 6.
                question.isCorrectAnswered = i >= mistakes
            }
            // Calls the finish handler directly, skipping the pages in between.
            exam.clickOnBottomView(exam.appQuestions.last(), ButtonState.FINISH)
            return exam
        }
        val passed = finishWithMistakes(18)
        assertEquals("Exam successfully passed.\nCorrect answers: 7/25", summary(passed))
        assertEquals(R.drawable.ic_exam_passed, image(passed))
        val failed = finishWithMistakes(19)
        assertEquals("Exam failed\nCorrect answers: 6/25", summary(failed))
        assertEquals(R.drawable.ic_exam_failed, image(failed))
    }
}
