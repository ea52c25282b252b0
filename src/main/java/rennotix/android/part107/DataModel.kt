/*
 * Sealed set of item models: a title, an image name, an answer choice with selection and answered
 * flags, an explanation with an optional answer state, a bottom view with a button state, a
 * description and an empty cell. Because the class is sealed, a when over it can cover each
 * subclass without an else branch.
 */
package rennotix.android.part107

sealed class DataModel {
    data class QuestionTitle(
        val title: String,
    ) : DataModel()

    data class QuestionImage(
        val imageName: String,
    ) : DataModel()

    data class QuestionAnswerChoice(
        val answerChoice: String,
        val isUserChoice: Boolean,
        val isAnswered: Boolean,
    ) : DataModel()

    data class QuestionExplanation(
        val answerChoice: String,
        val isUserChoice: Boolean,
        val questionAnswerState: QuestionAnswerState?
    ) : DataModel()

    data class QuestionBottomView(
        val buttonState : ButtonState,
    ) : DataModel()

    data class QuestionDescription(
        val description: String,
    ) : DataModel()

    data class EmptyCell(
        val title: String,
    ) : DataModel()

}
