/*
 * Carries a list of Error entries as its only field.
 */
package rennotix.android.part107

data class ErrorValidateCode (
    val errors: List<Error>
)
