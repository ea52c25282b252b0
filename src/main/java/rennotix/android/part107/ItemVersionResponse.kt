/*
 * Pairs lists of Image and JsonFile entries; either list may be null.
 */
package rennotix.android.part107

data class ItemVersionResponse (
    val images: List<Image>?,
    val json_files: List<JsonFile>?
)
