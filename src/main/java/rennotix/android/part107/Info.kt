/*
 * Bundles groups, a name, an integer version, a TestConfig and a nullable access-denied flag.
 */
package rennotix.android.part107

data class Info (
    val groups: List<Group>,
    val name: String,
    val test_config: TestConfig,
    val version: Int,
    val is_app_access_should_be_denied: Boolean?
)
