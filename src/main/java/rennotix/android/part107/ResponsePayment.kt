/*
 * Holds the single payment_url string of a payment response.
 */
package rennotix.android.part107

data class ResponsePayment(
    val payment_url: String
)
