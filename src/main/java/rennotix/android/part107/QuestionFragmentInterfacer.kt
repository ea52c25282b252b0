/*
 * Callbacks from a question screen for answer-choice taps and bottom-button taps.
 */
package rennotix.android.part107

interface QuestionFragmentInterfacer {
    fun clickOnChoiceAnswer(question: AppQuestion)
    fun clickOnBottomView(question: AppQuestion, buttonState: ButtonState)
}
