/*
 * Sealed row type, so a when over it needs only two branches: LibraryHeader with a title, or
 * LibraryItem with a title and key.
 */
package rennotix.android.part107

sealed class LibraryDataModel {

    data class LibraryHeader(val title: String) : LibraryDataModel()

    data class LibraryItem(val title: String, val key: String) : LibraryDataModel()
}
