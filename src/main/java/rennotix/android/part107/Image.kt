/*
 * Describes one image entry by mode, with an optional file path and optional renamed-from and
 * renamed-to names.
 */
package rennotix.android.part107

data class Image (
    val file_path: String?,
    val mode: String,
    val renamed_from: String?,
    val renamed_to: String?)
