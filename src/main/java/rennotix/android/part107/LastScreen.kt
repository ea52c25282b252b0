/*
 * Enumerates two screen values, MAIN and CATEGORY, as a closed set.
 */
package rennotix.android.part107

enum class LastScreen {
    MAIN, CATEGORY
}
