/*
 * Sealed row model with subtypes wrapping a Question or a header title.
 */
package rennotix.android.part107

sealed class SearchModel {
    data class SearchQuestion(val question: Question) : SearchModel()
    data class SearchHeader(val title: String) : SearchModel()
}
