// Stand-in for the code the Kotlin Android Extensions compiler plugin (gone from Kotlin 2) generated
// for layout activity_settings_actvity: one view property per id the activities use.
@file:Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS") // findViewById is @Nullable; the plugin's views were platform types
package kotlinx.android.synthetic.main.activity_settings_actvity

import android.app.Activity
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.alvelor.finedine.R
import com.balysv.materialripple.MaterialRippleLayout

/**
 * Each property here looks its view up with findViewById on every access, while the plugin's
 * generated code cached views per activity after the first lookup. Only Activity receivers are
 * declared, while the plugin also offered Fragment and View ones.
 */
val Activity.backButtonRipple: MaterialRippleLayout get() = findViewById(R.id.backButtonRipple)
val Activity.backButtonCorner: View get() = findViewById(R.id.backButtonCorner)
val Activity.backButtonCardView: CardView get() = findViewById(R.id.backButtonCardView)
val Activity.brighnessCardView: CardView get() = findViewById(R.id.brighnessCardView)
val Activity.activeModeCardView: CardView get() = findViewById(R.id.activeModeCardView)
val Activity.lockMenuCardView: CardView get() = findViewById(R.id.lockMenuCardView)
val Activity.stagingModeCardView: CardView get() = findViewById(R.id.stagingModeCardView)
val Activity.stagingConnectionSwitch: CompoundButton get() = findViewById(R.id.stagingConnectionSwitch)
val Activity.lockMenuSwitch: CompoundButton get() = findViewById(R.id.lockMenuSwitch)
val Activity.wifiConnectionSwitch: CompoundButton get() = findViewById(R.id.wifiConnectionSwitch)
val Activity.settingsTitle: TextView get() = findViewById(R.id.settingsTitle)
val Activity.usageAcessText: TextView get() = findViewById(R.id.usageAcessText)
val Activity.grantOverlayPermissionText: TextView get() = findViewById(R.id.grantOverlayPermissionText)
val Activity.writeSettingsHintTextView: TextView get() = findViewById(R.id.writeSettingsHintTextView)
val Activity.activeWifiText: TextView get() = findViewById(R.id.activeWifiText)
val Activity.otherNetworksText: TextView get() = findViewById(R.id.otherNetworksText)
val Activity.brightnessTextView: TextView get() = findViewById(R.id.brightnessTextView)
val Activity.defaultLauncherText: TextView get() = findViewById(R.id.defaultLauncherText)
val Activity.lockYourMenuSwitchText: TextView get() = findViewById(R.id.lockYourMenuSwitchText)
val Activity.usageAccessRightIcon: ImageView get() = findViewById(R.id.usageAccessRightIcon)
val Activity.usageAccessCheckbox: ImageView get() = findViewById(R.id.usageAccessCheckbox)
val Activity.grantOverlayPermissionCheckbox: ImageView get() = findViewById(R.id.grantOverlayPermissionCheckbox)
val Activity.grantOverlayPermissionRightIcon: ImageView get() = findViewById(R.id.grantOverlayPermissionRightIcon)
val Activity.wifiConnectionRightIcon: ImageView get() = findViewById(R.id.wifiConnectionRightIcon)
val Activity.defaultLauncherRightIcon: ImageView get() = findViewById(R.id.defaultLauncherRightIcon)
val Activity.button1: View get() = findViewById(R.id.button1)
val Activity.button2: View get() = findViewById(R.id.button2)
val Activity.button3: View get() = findViewById(R.id.button3)
val Activity.view11: View get() = findViewById(R.id.view11)
val Activity.view111: View get() = findViewById(R.id.view111)
val Activity.activeNetworks: View get() = findViewById(R.id.activeNetworks)
val Activity.otherNetworks: View get() = findViewById(R.id.otherNetworks)
val Activity.brighnessSlider: SeekBar get() = findViewById(R.id.brighnessSlider)
