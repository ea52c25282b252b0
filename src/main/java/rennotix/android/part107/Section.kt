/*
 * Holds one section record, where description, icon name and path, and title prefix may be null,
 * and test accepts any value.
 */
package rennotix.android.part107

data class Section(
    val categories_folder: String,
    val categories_keys: List<String>,
    val description: String?,
    val group_key: String,
    val icon_name: String?,
    val icon_path: String?,
    val is_active: Boolean,
    val is_archived: Boolean,
    val key: String,
    val test: Any,
    val title: String,
    val title_prefix: String?
)
