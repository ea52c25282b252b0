/*
 * Marks whether a shown answer choice is right or wrong.
 */
package rennotix.android.part107

enum class QuestionAnswerState {
    RIGHT_ANSWER,
    WRONG_ANSWER,
}
