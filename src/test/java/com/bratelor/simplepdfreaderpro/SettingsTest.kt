/*
 * Robolectric tests of SettingsActivity, reached the way a user reaches it: through MainActivity's
 * settings menu item. The switch test checks the switches against three parallel lists. Index i of
 * switches, companion and keys is the same setting, in the view, in MainActivity's static flags
 * and in SharedPreferences. The other tests follow the intents that the feedback and more-apps
 * rows start, the notice dialog and the up arrow.
 */
package com.bratelor.simplepdfreaderpro

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.Switch
import androidx.appcompat.app.AppCompatActivity
import app.files.PrefKeys
import app.files.ToastUtil
import com.bratelor.simplepdfreaderpro.TestSupport.app
import com.bratelor.simplepdfreaderpro.ui.activity.MainActivity
import com.bratelor.simplepdfreaderpro.ui.activity.SettingsActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * A getter, so each use fetches the preferences of the current test's application.
     */
    private val settings get() = app.getSharedPreferences(PrefKeys.instance.settingsPrefKey, Context.MODE_PRIVATE)
    private val switches = listOf(R.id.switchGrid, R.id.switchNight, R.id.switchHorizontal, R.id.switchswipe, R.id.switchScreenOn, R.id.switchhideZoom)
    /**
     * These are lambdas, so each flag is read when asserted rather than when the test object is
     * built.
     */
    private val companion = listOf({ MainActivity.gridEnabled }, { MainActivity.nightMode }, { MainActivity.horizontalEnabled },
        { MainActivity.swipeEnabled }, { MainActivity.keepScreenOn }, { MainActivity.hideZoomEnabled })
    private val keys = PrefKeys.instance.run { listOf(gridKey, nightModeKey, horizontalKey, swipeKey, screenOnKey, hideZoomKey) }

    @Before
    fun setUp() {
        TestSupport.reset()
        TestSupport.grantStorage()
    }

    /** Opens the settings screen from MainActivity's settings item. */
    private fun open(): AppCompatActivity {
        val main = TestSupport.startMain().get()
        shadowOf(main).clickMenuItem(R.id.action_settings)
        // The settings click only records the started intent, so the screen is built from that
        // intent and taken to resumed.
        return Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    @Test
    fun theSwitchesShowSetAndKeepTheSettings() {
        settings.edit().putBoolean(PrefKeys.instance.nightModeKey, true).commit()
        val screen = open()
        // Only night mode was stored as true, so only the second switch starts checked.
        assertEquals(listOf(false, true, false, false, false, false), switches.map { screen.findViewById<Switch>(it).isChecked })

        // Night is skipped because a click would turn it off; each other click turns its switch
        // from false to true, leaving all six set.
        switches.forEach { if (it != R.id.switchNight) screen.findViewById<Switch>(it).performClick() }
        assertTrue(companion.all { it() })
        assertTrue(keys.all { settings.getBoolean(it, false) })

        // reset sets the flags false but keeps the preferences, so a fresh MainActivity must read
        // them back for the flags to be true again.
        TestSupport.reset()
        TestSupport.startMain()
        assertTrue(companion.all { it() })
    }

    @Test
    fun feedbackMailsTheSupportAddressWhenAnAppTakesIt() {
        val screen = open()
        screen.findViewById<View>(R.id.tvFeedBack).performClick()
        // Nothing resolves a mailto SENDTO yet, so the click starts no activity.
        assertNull(shadowOf(screen).nextStartedActivity)

        val mailer = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail"; name = "Mail" } }
        // Registering a handler for the mailto intent lets the next click start the mail intent.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailer)
        screen.findViewById<View>(R.id.tvFeedBack).performClick()
        val mail = shadowOf(screen).nextStartedActivity
        assertEquals("mailto:", mail.dataString)
        assertArrayEquals(arrayOf("support@developer.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals(app.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT))
        // The body is three lines: OS release, device name and the app_version string.
        assertEquals("Android : ${android.os.Build.VERSION.RELEASE}\nModel : ${ToastUtil.getDeviceName()}\nApp Version : " +
            app.getString(R.string.app_version), mail.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun moreAppsOpensTheMarketSearchAndSurvivesNoMarket() {
        val screen = open()
        screen.findViewById<View>(R.id.tv_moreapps).performClick()
        val market = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, market.action)
        assertEquals("market://search?q=pub:\"Sample Publisher\"", market.dataString)

        // With activity checks on, starting an intent that nothing resolves fails, and the click
        // must handle that without starting anything.
        shadowOf(app).checkActivities(true)
        screen.findViewById<View>(R.id.tv_moreapps).performClick()
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun theNoticeShowsAndOkDismissesIt() {
        val screen = open()
        screen.findViewById<View>(R.id.tv_notice).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.ok).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun theTitleAndTheUpArrow() {
        val screen = open()
        assertEquals(app.getString(R.string.sttings_title), screen.title)
        // The home item is the up arrow, and handling it must finish the screen.
        shadowOf(screen).clickMenuItem(android.R.id.home)
        assertTrue(screen.isFinishing)
    }
}
