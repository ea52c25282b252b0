/*
 * Names one JSON file by its path plus a mode string.
 */
package rennotix.android.part107

data class JsonFile (
    val file_path: String,
    val mode: String)
