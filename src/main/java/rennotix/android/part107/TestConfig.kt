/*
 * Data holder for four settings: two boolean flags, a question count and a time value.
 */
package rennotix.android.part107

data class TestConfig(
    val is_test_allowed_in_sections: Boolean,
    val is_with_test_by_all: Boolean,
    val questions_amount: Int,
    val time: Int,
)
