/*
 * Checks MainActivity's start-up and screen-wide behaviour under Robolectric: the storage
 * permission request and its denial paths, the bottom navigation kept in step with the pager, the
 * settings menu item, night and grid settings applied from SettingsActivity, and the crash
 * reporter's saving, chaining and e-mail offer. Each test begins from TestSupport.reset, and tests
 * that need the lists grant storage before starting. Preferences are read and written directly
 * under the names the app uses, so a test can seed a state before a start and inspect it after.
 */
package com.bratelor.simplepdfreaderpro

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.provider.Settings
import android.view.View
import android.widget.Switch
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager
import app.files.PrefKeys
import com.bratelor.simplepdfreaderpro.TestSupport.app
import com.bratelor.simplepdfreaderpro.TestSupport.clickDialog
import com.bratelor.simplepdfreaderpro.TestSupport.grantStorage
import com.bratelor.simplepdfreaderpro.TestSupport.pdf
import com.bratelor.simplepdfreaderpro.TestSupport.storage
import com.bratelor.simplepdfreaderpro.TestSupport.waitFor
import com.bratelor.simplepdfreaderpro.ui.activity.MainActivity
import com.bratelor.simplepdfreaderpro.ui.activity.SettingsActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @Before
    fun setUp() = TestSupport.reset()

    private val settings get() = app.getSharedPreferences(PrefKeys.instance.settingsPrefKey, Context.MODE_PRIVATE)
    /**
     * Same preference file name as CrashReporter uses, so the tests can seed and read its count
     * and trace.
     */
    private val crashes get() = app.getSharedPreferences("crash_reports", Context.MODE_PRIVATE)

    private fun pager(activity: Activity) = activity.findViewById<ViewPager>(R.id.viewpager)

    @Test
    fun withoutPermissionItAsksAndShowsTheTabsOnceGranted() {
        val activity = TestSupport.startMain().get()
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE))
        // Without permission the pager gets no adapter, so no tab is built.
        assertNull(pager(activity).adapter)

        // The grant is recorded before the result is delivered, so the activity finds the
        // permission held whichever way it checks.
        grantStorage()
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(2, pager(activity).adapter!!.count)
    }

    /** Starts without permission, denies the request ([rationale]: the user may be asked again) and taps Grant. */
    private fun denyThenTapGrant(rationale: Boolean): Pair<MainActivity, ShadowActivity.PermissionsRequest> {
        val activity = TestSupport.startMain().get()
        val request = shadowOf(activity).lastRequestedPermission
        // The rationale flag decides what the app's Grant button does: true asks the system again,
        // false leads to the app's settings page, as the two tests below check.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, rationale)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        clickDialog(DialogInterface.BUTTON_POSITIVE)
        return activity to request
    }

    @Test
    fun aDenialOffersToAskAgainOrToExit() {
        val (activity, first) = denyThenTapGrant(rationale = true)
        val again = shadowOf(activity).lastRequestedPermission
        // Grant made a new request rather than repeating the old one.
        assertNotSame(first, again)
        // An empty result array, as for a dismissed request, leads back to the dialog, where the
        // negative button ends the activity.
        activity.onRequestPermissionsResult(again.requestCode, again.requestedPermissions, intArrayOf())
        clickDialog(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun afterNeverAskAgainGrantOpensTheAppSettingsAndTheirResultDecides() {
        val activity = denyThenTapGrant(rationale = false).first
        val settingsScreen = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settingsScreen.action)
        assertEquals("package:" + app.packageName, settingsScreen.dataString)
        grantStorage()
        // The settings screen returns RESULT_CANCELED in both halves; what differs is whether the
        // permission is held, so the app goes by the permission and not by the result code.
        shadowOf(activity).receiveResult(settingsScreen, Activity.RESULT_CANCELED, null)
        assertEquals(2, pager(activity).adapter!!.count)

        // The permission is taken back so the second activity starts without it.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val second = denyThenTapGrant(rationale = false).first
        shadowOf(second).receiveResult(shadowOf(second).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertTrue(second.isFinishing)
    }

    @Test
    fun theBottomNavigationAndThePagerFollowEachOther() {
        grantStorage()
        val activity = TestSupport.startMain().get()
        val nav = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        nav.findViewById<View>(R.id.navigation_recent).performClick()
        // Tapping the recent item moves the pager to page 1; setting the page directly below moves
        // the checked item the other way.
        assertEquals(1, pager(activity).currentItem)
        assertTrue(nav.menu.getItem(1).isChecked)
        nav.findViewById<View>(R.id.navigation_home).performClick()
        assertEquals(0, pager(activity).currentItem)

        pager(activity).currentItem = 1
        assertTrue(nav.menu.getItem(1).isChecked)
        assertFalse(nav.menu.getItem(0).isChecked)
    }

    @Test
    fun theSettingsItemOpensTheSettingsScreen() {
        grantStorage()
        val activity = TestSupport.startMain().get()
        shadowOf(activity).clickMenuItem(R.id.action_settings)
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theStoredNightSettingPaintsThePagerAndAChangeRepaintsIt() {
        settings.edit().putBoolean(PrefKeys.instance.nightModeKey, true).commit()
        grantStorage()
        val activity = TestSupport.startMain().get()
        val night = ContextCompat.getColor(activity, R.color.nightBackgroundColor)
        // The night colour comes from the setting stored before the start.
        assertEquals(night, (pager(activity).background as ColorDrawable).color)

        val settingsScreen = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // The switch in a second activity repaints the pager of MainActivity, which is still
        // running, with no pause or resume in between.
        settingsScreen.findViewById<Switch>(R.id.switchNight).performClick()
        val day = ContextCompat.getColor(activity, R.color.simpleBackgroundColor)
        assertEquals(day, (pager(activity).background as ColorDrawable).color)
    }

    @Test
    fun aGridChangeRebuildsBothListsOnResume() {
        grantStorage()
        pdf(File(storage, "a.pdf"))
        val controller = TestSupport.startMain()
        val activity = controller.get()
        val all = TestSupport.list(activity, 0)
        waitFor("the scan") { all.adapter?.itemCount == 1 }
        val before = all.adapter
        // The grid switch takes effect on resume: after pause and resume the first list has a new
        // adapter and both lists use the grid's column count.
        Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
            .findViewById<Switch>(R.id.switchGrid).performClick()
        controller.pause().resume()

        val columns = activity.resources.getInteger(R.integer.grid_coloumn_size)
        assertTrue(before !== all.adapter)
        assertEquals(columns, (all.layoutManager as GridLayoutManager).spanCount)
        assertEquals(columns, (TestSupport.list(activity, 1).layoutManager as GridLayoutManager).spanCount)
    }

    @Test
    fun aCrashIsSavedAndHandedToThePreviousHandler() {
        val seen = mutableListOf<Throwable>()
        val previous = Thread.UncaughtExceptionHandler { _, e -> seen += e }
        Thread.setDefaultUncaughtExceptionHandler(previous)
        // Starting twice makes a second reporter that replaces the first; it must take over the
        // first one's previous handler, so the crash is saved once and the test handler sees it
        // once.
        TestSupport.startMain()
        TestSupport.startMain()
        val worker = Thread { throw IllegalStateException("boom in worker") }
        // The exception escapes the worker thread and goes to the default handler; join waits
        // until it has been handled.
        worker.start(); worker.join()

        assertEquals("boom in worker", seen.single().message)
        assertEquals(1, crashes.getInt("crash_count", 0))
        assertTrue(crashes.getString("crash_trace", "")!!.contains("IllegalStateException: boom in worker"))

        (Thread.getDefaultUncaughtExceptionHandler() as app.listeners.CrashReporter).setEnabled(false)
        // Disabling puts back exactly the handler installed at the top of the test.
        assertSame(previous, Thread.getDefaultUncaughtExceptionHandler())
    }

    @Test
    fun enoughSavedCrashesAskToSendTheReportByEmail() {
        // Four saved crashes are enough to ask at start, while three in the next test are not.
        crashes.edit().putInt("crash_count", 4).putString("crash_trace", "trace text").commit()
        val activity = TestSupport.startMain().get()
        clickDialog(DialogInterface.BUTTON_POSITIVE)
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:support@pdfreader.example", mail.dataString)
        assertEquals("trace text", mail.getStringExtra(Intent.EXTRA_TEXT))
        // Send clears the count, so the same report is not offered again.
        assertEquals(0, crashes.getInt("crash_count", 0))
    }

    @Test
    fun fewCrashesOrARecentNoDoNotAsk() {
        crashes.edit().putInt("crash_count", 3).commit()
        TestSupport.startMain()
        assertNull(ShadowDialog.getLatestDialog())

        crashes.edit().putInt("crash_count", 4).commit()
        TestSupport.startMain()
        clickDialog(DialogInterface.BUTTON_NEGATIVE)
        // Forgetting the shown dialogs lets the null check below see only what the third start
        // shows.
        ShadowDialog.reset()
        TestSupport.startMain()
        assertNull(ShadowDialog.getLatestDialog())
        // Later keeps the count, so the recent answer alone stops the third start from asking.
        assertEquals(4, crashes.getInt("crash_count", 0))
    }
}
