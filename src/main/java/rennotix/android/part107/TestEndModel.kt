/*
 * Sealed hierarchy whose three subclasses describe text, picture or button items, so a `when` over
 * them can be exhaustive.
 */
package rennotix.android.part107

sealed class TestEndModel {
    data class TextView(val title: String, val fontSize: Float) : TestEndModel()
    data class PictureView(val picName: String) : TestEndModel()
    data class ButtonView(val type: ButtonTextEndType) : TestEndModel()
}
