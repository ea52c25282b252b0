/*
 * Result of a payment request: whether it succeeded, plus an optional error message and an
 * optional payment URL.
 */
package rennotix.android.part107

data class PaymentResponse(
    val isSuccessful: Boolean,
    val errorMessage: String? = null,
    val paymentUrl: String? = null,
)
