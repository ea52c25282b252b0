package rennotix.android.part107

/**
 * The buttons of the test summary.
 */
enum class ButtonTextEndType {
    START_AGAIN, WORK_ON_MISTAKES, SHOW_ANSWERS, EXIT
}
