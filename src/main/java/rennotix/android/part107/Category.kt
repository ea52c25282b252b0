package rennotix.android.part107

/**
 * One category file of the bank (sources/<section key>/<category key>.json), read with Gson.
 */
data class Category(
    val key: String,
    val title: String,
    val title_prefix: String,
    val icon_name: String,
    val sections_keys: List<String>,
    val questions: List<Question>,
)
