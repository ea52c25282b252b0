/*
 * Displays the activity_information layout under the title "Disclaimer", which onCreate sets after
 * setting the content view.
 */
package rennotix.android.part107

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class InformationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_information)

        setTitle("Disclaimer")
    }
}
