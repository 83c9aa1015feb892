/*
 * Shows the reader's settings screen, where six switches each mirror a boolean held in static
 * fields on MainActivity. Toggling a switch updates that field and writes the same value to a
 * private SharedPreferences file at once. onCreate loads the title string before calling
 * setupSettings, which inflates the bound layout, seeds every switch from MainActivity, attaches
 * the listeners and then sets the title. The remaining public methods take a View argument and
 * open a support email, a store search, or a license dialog closed by a small nested listener
 * class.
 */
package com.bratelor.simplepdfreaderpro.ui.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.databinding.AbstractSettingsBinding
import app.files.PrefKeys
import app.files.ToastUtil
import com.bratelor.simplepdfreaderpro.R

/**
 * 设置
 *
 */

class SettingsActivity : AppCompatActivity() {

    /**
     * These flags are a snapshot of MainActivity's values taken once in setupSettings, used only
     * to set each switch's initial checked state and not updated when a switch toggles.
     */
    private var gridEnabled: Boolean = false
    private var nightModeEnabled: Boolean = false

    private var horizontalEnabled: Boolean = false
    private var screenOnEnabled: Boolean = false

    private var hideZoomEnabled: Boolean = false
    private var swipeEnabled: Boolean = false

    /**
     * Opened in setupSettings under the settings pref key; the single editor built from it is
     * reused by all six listeners.
     */
    private var sharedPreferences: SharedPreferences? = null
    /**
     * Each listener puts its own key on this shared editor and commits synchronously, so the value
     * is on disk before the listener returns; commit's boolean result is ignored.
     */
    lateinit var editor: SharedPreferences.Editor

    /**
     * Each switch is tied to one MainActivity flag and one preference key; the fields are nullable
     * but assigned in setupSettings before any use.
     */
    private var gridSwitch: Switch? = null
    private var swipeSwitch: Switch? = null

    private var nightModeSwitch: Switch? = null
    private var horizontalSwitch: Switch? = null

    private var screenOnSwitch: Switch? = null
    private var hideZoomSwitch: Switch? = null

    /**
     * Filled in onCreate before setupSettings reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var title: String

    private fun setupSettings() {

        // Inflates activity_settings as the content view and returns its binding, the source of
        // every switch below.
        val settingsBinding: AbstractSettingsBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_settings)

        //Setup variables to show states of switches

        gridEnabled = MainActivity.gridEnabled
        swipeEnabled = MainActivity.swipeEnabled

        horizontalEnabled = MainActivity.horizontalEnabled
        nightModeEnabled = MainActivity.nightMode

        screenOnEnabled = MainActivity.keepScreenOn
        hideZoomEnabled = MainActivity.hideZoomEnabled

        sharedPreferences = getSharedPreferences(
            PrefKeys.instance.settingsPrefKey,
            Context.MODE_PRIVATE
        )

        editor = sharedPreferences!!.edit()

        screenOnSwitch = settingsBinding.screenOnSwitch
        // The initial state is set before the listener is attached, so seeding the switch does not
        // write back to preferences.
        screenOnSwitch!!.isChecked = screenOnEnabled
        // A toggle updates MainActivity's static flag in memory immediately and persists it, so
        // code reading the static sees the change without rereading preferences.
        screenOnSwitch!!.setOnCheckedChangeListener { _, isChecked ->
            MainActivity.keepScreenOn = isChecked

            editor.putBoolean(PrefKeys.instance.screenOnKey, isChecked)
            editor.commit()
        }

        //Grid View
        gridSwitch = settingsBinding.gridSwitch
        gridSwitch!!.isChecked = gridEnabled
        gridSwitch!!.setOnCheckedChangeListener { _, isChecked ->
            MainActivity.gridEnabled = isChecked

            editor.putBoolean(PrefKeys.instance.gridKey, isChecked)
            editor.commit()
        }

        swipeSwitch = settingsBinding.swipeSwitch
        swipeSwitch!!.isChecked = swipeEnabled
        swipeSwitch!!.setOnCheckedChangeListener { _, isChecked ->
            MainActivity.swipeEnabled = isChecked

            editor.putBoolean(PrefKeys.instance.swipeKey, isChecked)
            editor.commit()
        }

        horizontalSwitch = settingsBinding.horizontalSwitch
        horizontalSwitch!!.isChecked = horizontalEnabled
        horizontalSwitch!!.setOnCheckedChangeListener { _, isChecked ->
            MainActivity.horizontalEnabled = isChecked

            editor.putBoolean(PrefKeys.instance.horizontalKey, isChecked)
            editor.commit()
        }

        //Night Mode
        nightModeSwitch = settingsBinding.nightSwitch
        nightModeSwitch!!.isChecked = nightModeEnabled
        nightModeSwitch!!.setOnCheckedChangeListener { _, isChecked ->
            MainActivity.nightMode = isChecked

            editor.putBoolean(PrefKeys.instance.nightModeKey, isChecked)
            editor.commit()
        }

        hideZoomSwitch = settingsBinding.hideZoomSwitch
        hideZoomSwitch!!.isChecked = hideZoomEnabled
        hideZoomSwitch!!.setOnCheckedChangeListener { _, isChecked ->
            MainActivity.hideZoomEnabled = isChecked

            editor.putBoolean(PrefKeys.instance.hideZoomKey, isChecked)
            editor.commit()
        }

        // A failure here, such as a null support action bar, is printed and ignored, so the
        // switches already wired above keep working.
        try {
            //Set the title and enable back button

            setTitle(title)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        } catch (e: Exception) {

            e.printStackTrace()
        }

    }

    //E-mail clicked
    fun openEmailIntet(view: View) {
        try {
            val appVersion = this.resources.getString(R.string.app_version)
            val versionName = this.resources.getString(R.string.app_name)
            val sdkVersion = Build.VERSION.RELEASE
            val model = ToastUtil.helper.getDeviceName()

            val emailId = arrayOf("support@developer.example")

            // The body lists the OS release, device model and app version, one per line, for
            // example "Android : 14", "Model : X", "App Version : 1.0".
            val message = "Android : " + sdkVersion + "\nModel : " + model +
                    "\nApp Version : " +
                    appVersion

            // SENDTO with a mailto URI limits resolution to email apps; the recipient, the subject
            // (the app name) and the body go in extras.
            val emailIntent =
                Intent(Intent.ACTION_SENDTO)
            emailIntent.data = Uri.parse("mailto:")
            emailIntent.putExtra(Intent.EXTRA_EMAIL, emailId)
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, versionName)
            emailIntent.putExtra(Intent.EXTRA_TEXT, message)
            // The intent is started only when some activity resolves it, so with no email app
            // installed the tap does nothing.
            if (emailIntent.resolveActivity(packageManager) != null) {
                startActivity(emailIntent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /*
        More Apps clicked
     */
    fun moreApps(view: View) {
        try {
            // Opens a store search by publisher; if no app handles the market scheme,
            // startActivity throws ActivityNotFoundException, which the catch prints.
            val sendIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://search?q=pub:\"Sample Publisher\"")
            )
            startActivity(sendIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = this.resources.getString(R.string.sttings_title)

        setupSettings()
    }


    //Back button pressed
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the action bar's up button is handled, finishing back to the caller; other items
        // return false.
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return false
        }
    }

    //Notice for open source licenses
    fun showNoticeDialog(view: View) {
        val noticeDialog = Dialog(this)
        // The dialog can be cancelled with back as well as with its ok view.
        noticeDialog.setCancelable(true)
        noticeDialog.setTitle("Open Source License")
        noticeDialog.setContentView(R.layout.notice_layout)

        // The notice layout must contain a view with id ok that is a TextView; otherwise the cast
        // throws.
        val okButton = noticeDialog.findViewById<View>(R.id.ok) as TextView
        okButton.setOnClickListener(DismissClickListener(noticeDialog))

        noticeDialog.show()
    }

    /**
     * Holds the dialog so a single click on the ok view dismisses it.
     */
    private class DismissClickListener(private val dialog: Dialog) : View.OnClickListener {

        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }


}
