/*
 * Shows two file lists, all files and recent files, as ViewPager pages driven by a bottom
 * navigation bar, and builds those pages only once storage read access is held. onCreate loads
 * saved settings into the companion fields, then either builds the pages or asks for permission. A
 * denial leads to a dialog that asks again or opens the system app settings, and coming back from
 * there checks the permission again. Night mode changes recolor the pager at once, while a grid
 * change sets a flag that onResume uses to rebuild both lists.
 */
package com.bratelor.simplepdfreaderpro.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import app.files.ui.FilePagerAdapter
import app.databinding.AbstractHomeBinding
import app.files.PrefKeys
import app.files.ToastUtil
import app.listeners.CrashReporter
import app.ui.allfiles.AllFilesFragment
import app.ui.allfiles.RecentFilesFragment
import com.bratelor.simplepdfreaderpro.R

class MainActivity : AppCompatActivity(), SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Request code for the runtime permission prompt; onRequestPermissionsResult acts only on
     * results that carry it.
     */
    private val storagePermissionCode = 123
    private val settingsRequestCode = 222


    private lateinit var viewPager: ViewPager
    private lateinit var adapter: FilePagerAdapter
    /**
     * Set when the grid setting changes; onResume rebuilds both lists and clears it, so the
     * rebuild waits until the activity is in front again.
     */
    private var pendingReload = false

    /**
     * Settings held in static fields, written by loadPreferences and onSharedPreferenceChanged, so
     * they keep their values across instances of this activity within the same process.
     */
    companion object {
        var gridEnabled = false
        var nightMode = false
        var horizontalEnabled = false
        var keepScreenOn = false
        var swipeEnabled = false
        var hideZoomEnabled = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_settings -> openSettings()
        }
        // Returns false in every case, even after opening settings, so normal menu processing
        // continues.
        return false
    }




    fun hasStoragePermission(): Boolean {
        // Below API 23 permissions are granted at install time, so only newer versions are
        // checked, and only the read permission is tested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == storagePermissionCode) {
            // Only the first result is checked; both request sites list the read permission first.
            if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        setupAdapter()
                        viewPager.offscreenPageLimit = 2
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            } else {
                // After a denial the system reports no rationale when the user has blocked further
                // prompts, so action 1 sends them to app settings instead of asking again.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showPermissionDialog(this, 0)
                } else {
                    showPermissionDialog(this, 1)
                }
            }
        }


    }

    private fun showPermissionDialog(context: Context, action: Int) {
        val alertBuilder = androidx.appcompat.app.AlertDialog.Builder(context)
        alertBuilder.setCancelable(true)
        alertBuilder.setTitle(resources.getString(R.string.permission_title))
        alertBuilder.setMessage(resources.getString(R.string.permission_message))
        // The grant button asks again at runtime for action 0 and opens app settings for any other
        // value.
        alertBuilder.setPositiveButton(resources.getString(R.string.label_grant)) { _, _ ->
            if (action == 0) {
                ActivityCompat.requestPermissions(context as Activity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), storagePermissionCode)
            } else {
                openAppSettings()
            }
        }
        alertBuilder.setNegativeButton(resources.getString(R.string.label_exit), { _, _ ->
            finish()
        })
        val dialog = alertBuilder.create()
        // Overrides the builder's cancelable flag, so back presses and outside taps cannot dismiss
        // the dialog and the user must choose grant or exit.
        dialog.setCancelable(false)
        dialog.show()
    }

    fun requestStoragePermission() {
        try {
            ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), storagePermissionCode)
        } catch (e: Exception) {
            e.printStackTrace()
            // Rethrown after logging; onCreate catches it and carries on without building the
            // pages.
            throw e;
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The settings screen's result code is ignored; the permission itself decides whether to
        // build the pages or close the activity.
        if (requestCode == settingsRequestCode) {
            if (hasStoragePermission()) {
                viewPager.offscreenPageLimit = 2
                setupAdapter()
            } else {
                finish()
            }
        }
    }

    private fun openAppSettings() {
        try {
            val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:$packageName"))
            // Started for a result so that onActivityResult can check the permission again when
            // the user returns.
            startActivityForResult(intent, settingsRequestCode)
        } catch (exp: Exception) {
            ToastUtil.helper.showToast(this, exp.message.toString())
            exp.printStackTrace()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: AbstractHomeBinding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        val preferences = getSharedPreferences(PrefKeys.instance.settingsPrefKey, Context.MODE_PRIVATE)

        preferences.registerOnSharedPreferenceChangeListener(this)
        loadPreferences(preferences)
        viewPager = binding.viewPager
        adapter = FilePagerAdapter(supportFragmentManager)
        if (hasStoragePermission()) {
            viewPager.offscreenPageLimit = 2
            setupAdapter()
        } else {

            try {
                requestStoragePermission()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val navView = binding.bottomNavigation

        //initializing the previously selected item
        var selectedItem = navView.menu.getItem(0)
        // Checks the first menu item to match the pager's starting page 0; this item is passed to
        // PageChangeListener as the one to uncheck on the next page change.
        selectedItem.isChecked = true

        navView.setOnNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.navigation_home -> {
                    viewPager.currentItem = 0
                }

                R.id.navigation_recent -> {
                    viewPager.currentItem = 1
                }
            }
            // Returning false keeps the navigation view from marking the tapped item itself;
            // PageChangeListener checks it once the pager lands on the page.
            false
        }

        viewPager.addOnPageChangeListener(PageChangeListener(selectedItem, navView))

        try {

            val reporter = CrashReporter(this, "support@pdfreader.example")

            reporter.setEnabled(true)

            reporter.setThreshold(4)

            reporter.setInterval(6)

        } catch (exp: Exception) {
            exp.printStackTrace()
        }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
        if (key == PrefKeys.instance.nightModeKey) {
            updateBackground()
        } else if (key == PrefKeys.instance.gridKey) {
            // The grid flag is updated now, but the lists are rebuilt only in onResume.
            gridEnabled = sharedPreferences.getBoolean(PrefKeys.instance.gridKey, resources.getBoolean(R.bool.default_grid_enabled))
            pendingReload = true
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            if (pendingReload) {
                // Rebuilds both pages' lists so they pick up the new grid setting; any exception
                // here is logged and leaves the flag set, so the next onResume tries again.
                adapter.getAllFilesFragment().setupAdapter()
                adapter.getRecentFilesFragment().setupRecyclerView(false)
                pendingReload = false
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun openSettings() {
        startActivity(Intent(this, SettingsActivity::class.java))
    }

    private fun updateBackground() {
        if (nightMode) {
            findViewById<ViewPager>(R.id.viewpager).setBackgroundColor(ContextCompat.getColor(this, R.color.nightBackgroundColor))
        } else {
            findViewById<ViewPager>(R.id.viewpager).setBackgroundColor(ContextCompat.getColor(this, R.color.simpleBackgroundColor))
        }
    }

    private fun setupAdapter(){
         // Adds the pages in the order the bottom navigation expects: position 0 is all files and
         // position 1 is recent files.
         adapter.addFragment(AllFilesFragment())
         adapter.addFragment(RecentFilesFragment())
        viewPager.adapter = adapter
    }

    private fun loadPreferences(preferences: SharedPreferences) {
        // Grid always starts from the resource default and is overridden only by a saved value;
        // the other settings keep their current static values when no key is saved.
        gridEnabled = resources.getBoolean(R.bool.default_grid_enabled)

        if (preferences.contains(PrefKeys.instance.gridKey)) {
            gridEnabled = preferences.getBoolean(PrefKeys.instance.gridKey, resources.getBoolean(R.bool.default_grid_enabled))
        }

        if (preferences.contains(PrefKeys.instance.nightModeKey)) {
            nightMode = preferences.getBoolean(PrefKeys.instance.nightModeKey, false)
            updateBackground()
        }

        if (preferences.contains(PrefKeys.instance.screenOnKey)) {
            keepScreenOn = preferences.getBoolean(PrefKeys.instance.screenOnKey, false)
        }

        if (preferences.contains(PrefKeys.instance.swipeKey)) {
            swipeEnabled = preferences.getBoolean(PrefKeys.instance.swipeKey, false)
        }

        if (preferences.contains(PrefKeys.instance.horizontalKey)) {
            horizontalEnabled = preferences.getBoolean(PrefKeys.instance.horizontalKey, false)
        }

        if (preferences.contains(PrefKeys.instance.hideZoomKey)) {
            hideZoomEnabled = preferences.getBoolean(PrefKeys.instance.hideZoomKey, false)
        }
    }


}
