package rennotix.android.part107

/**
 * What the question page's bottom button does when pressed.
 */
enum class ButtonState {
    ANSWER, NEXT, FINISH
}
