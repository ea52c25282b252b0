/*
 * Sets up the app's single activity: it wires the bottom navigation bar to the navigation host,
 * asks Storage to load info and categories, and starts the AppMetrica and Mobile Ads libraries. A
 * launch counter kept in Storage decides when to show a bottom-sheet prompt asking the user to
 * rate the app or send feedback. Choosing to rate goes through openRateDialog, which tries the
 * in-app Play review flow and falls back to opening the store listing. Once rating is chosen, the
 * counter is set to 6, which stops both the prompt and the counting.
 */
package rennotix.android.part107

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.yandex.mobile.ads.common.MobileAds

import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig

class MainActivity : AppCompatActivity() {

    override fun onSupportNavigateUp(): Boolean{
        // navigateUp returns false when the controller is already at its start destination, so the
        // activity's own up handling runs only in that case.
        return navController.navigateUp()
            || super.onSupportNavigateUp()
    }

    /**
     * Assigned in onCreate; onSupportNavigateUp relies on onCreate having run first.
     */
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The controller must exist before the bottom bar is bound to it on the next lines.
        navController = findNavController(R.id.nav_host_fragment)

        val bottomNavigationView = findViewById<BottomNavigationView>(R.id.bottom_nav_view)
        bottomNavigationView.setupWithNavController(navController)
        title = "Part 107"

        Storage.getInfo(this)
        Storage.getCategories(baseContext)

        // Creating an extended library configuration.
        val config = AppMetricaConfig.newConfigBuilder(
            "YOUR_APPMETRICA_API_KEY"
        ).build()
        // Initializing the AppMetrica SDK.
        AppMetrica.activate(this, config)


        // Initializing the Mobile Ads SDK.
        MobileAds.initialize(this) {
            Log.d(YANDEX_MOBILE_ADS_TAG, "SDK initialized")
        }

        // The stored value works as a launch counter. The prompt shows only when the value read is
        // 1 or 4. For example, a stored 1 shows the prompt and saves 2, while a stored 4 shows it
        // and saves 5. At 5 or more, nothing happens, and the 6 written after rating keeps it that
        // way.
        val value = Storage.getRateValue(this)
        if (value == 1 || value == 4) {
            showRateDialog()
        }
        // The counter stops rising at 5, so it never reaches 6 by itself; only openRateDialog
        // writes 6.
        if (value < 5) {
            Storage.setRateValue(this, value + 1)
        }
    }

    fun showRateDialog() {
        // Declared before it is assigned so that the click lambdas below can refer to the dialog.
        // Clicks only arrive after apply returns, by which time the variable holds the dialog.
        var rateDialog: BottomSheetDialog? = null
        rateDialog = BottomSheetDialog(this).apply {
            val view = this@MainActivity.layoutInflater.inflate(
                R.layout.bottom_sheet_dialog_rate,
                null
            )
            view.findViewById<TextView>(R.id.textViewClose)
                .setOnClickListener {
                    // Closing the prompt leaves the counter untouched, so the prompt can return on
                    // a later launch.
                    rateDialog?.dismiss()
                }

            view.findViewById<Button>(R.id.idButtonMessage)
                .setOnClickListener {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://feedback-portal.example/contacts/p107?platform=android")
                        )
                    )
                    rateDialog?.dismiss()
                }

            view.findViewById<Button>(R.id.idButtonRate)
                .setOnClickListener {
                    // The dialog is handed over so it can be dismissed once the review or store
                    // step has finished.
                    openRateDialog(rateDialog)
                }

            setCancelable(false)
            setContentView(view)
            setCanceledOnTouchOutside(true)
            show()
        }
    }

    fun openRateDialog(rateDialog: BottomSheetDialog?){
        // requestReviewFlow runs asynchronously. Its completion listener is the only place where
        // the review flow or the store fallback is started.
        val manager = ReviewManagerFactory.create(this@MainActivity)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We can get the ReviewInfo object
                val reviewInfo: ReviewInfo = task.result
                // The review flow's completion does not say whether a review was left, so the same
                // handling follows in every case.
                val flow = manager.launchReviewFlow(this@MainActivity, reviewInfo)
                flow.addOnCompleteListener { _ ->
                    Storage.setRateValue(this@MainActivity,6)
                    rateDialog?.dismiss()
                    // The flow has finished, continue regardless of the result.
                }
            } else {
                // The counter is stored as 6 before the fallback, so even a failed review request
                // ends the prompting.
                Storage.setRateValue(this@MainActivity,6)
                // There was some problem, open the store page instead.
                val url = try {
                    val pm = packageManager
                    // getPackageInfo throws NameNotFoundException when the Play Store package is
                    // not installed. In that case the web store URL is chosen instead of the
                    // market scheme.
                    pm.getPackageInfo("com.android.vending", 0)
                    "market://details?id="
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    "https://play.google.com/store/apps/details?id="
                }

                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(url + packageName)
                    )
                )
                rateDialog?.dismiss()
            }
        }
    }

    companion object {
        /**
         * Tag for logs.
         */
        private const val YANDEX_MOBILE_ADS_TAG = "13428528"
    }
}
