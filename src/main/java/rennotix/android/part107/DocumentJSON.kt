/*
 * Holds one document record: title, short title, key, link, content and an optional description.
 */
package rennotix.android.part107

data class DocumentJSON (
    val content: String,
    val description: String?,
    val key: String,
    val link: String,
    val short_title: String,
    val title: String)
