/*
 * Keeps a crash count and the latest stack trace in the crash_reports preferences, and at a later
 * start may offer to e-mail that trace. setEnabled installs the reporter as the default
 * uncaught-exception handler, remembers the handler it replaces and posts the check to the main
 * thread. uncaughtException saves the crash and passes it on. askToSend shows the dialog only when
 * the count reaches the threshold and the interval since the last answer has passed; either answer
 * stamps the time, and only Send clears the count.
 */
package app.listeners

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.bratelor.simplepdfreaderpro.R
import java.io.PrintWriter
import java.io.StringWriter

/**
 * Saves uncaught crashes in the app's preferences and, once enough have been saved, asks at a
 * later start whether to e-mail the latest one to [email]. Asking again waits [setInterval] days.
 */
class CrashReporter(private val activity: Activity, private val email: String) : Thread.UncaughtExceptionHandler {

    private val preferences = activity.applicationContext.getSharedPreferences("crash_reports", Context.MODE_PRIVATE)
    private var previousHandler: Thread.UncaughtExceptionHandler? = null
    /**
     * With the default of 1, a single saved crash is enough to ask.
     */
    private var threshold = 1
    private var intervalDays = 0

    fun setEnabled(enabled: Boolean) {
        val current = Thread.getDefaultUncaughtExceptionHandler()
        if (enabled && current !== this) {
            // A reporter of an earlier start hands its place back, so each crash is saved once.
            previousHandler = (current as? CrashReporter)?.previousHandler ?: current
            Thread.setDefaultUncaughtExceptionHandler(this)
            // The check runs once the caller has also set the threshold and the interval.
            Handler(Looper.getMainLooper()).post { askToSend() }
        } else if (!enabled && current === this) {
            // Restores the handler found when the reporter was enabled, so the chain is as it was
            // before.
            Thread.setDefaultUncaughtExceptionHandler(previousHandler)
        }
    }

    fun setThreshold(crashes: Int) {
        threshold = crashes
    }

    fun setInterval(days: Int) {
        intervalDays = days
    }

    override fun uncaughtException(thread: Thread, error: Throwable) {
        val trace = StringWriter()
        error.printStackTrace(PrintWriter(trace))
        // commit writes synchronously, unlike apply, so the count and trace are stored before the
        // previous handler runs, which usually ends the process.
        preferences.edit()
            .putInt(countKey, preferences.getInt(countKey, 0) + 1)
            .putString(traceKey, trace.toString())
            .commit()
        previousHandler?.uncaughtException(thread, error) ?: error.printStackTrace()
    }

    private fun askToSend() {
        val now = System.currentTimeMillis()
        val askedAt = preferences.getLong(askedKey, 0L)
        // askedAt is 0 until an answer is given, so the interval never holds back the first offer;
        // with intervalDays 3 and an answer 2 days ago, now - askedAt is about 172,800,000 ms,
        // below 259,200,000, and nothing is shown.
        if (activity.isFinishing || preferences.getInt(countKey, 0) < threshold ||
            now - askedAt < intervalDays * dayMillis) {
            return
        }
        AlertDialog.Builder(activity)
            .setTitle(R.string.crash_title)
            .setMessage(R.string.crash_message)
            .setPositiveButton(R.string.label_send) { _, _ ->
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
                intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.crash_title))
                intent.putExtra(Intent.EXTRA_TEXT, preferences.getString(traceKey, ""))
                preferences.edit().remove(countKey).remove(traceKey).putLong(askedKey, now).apply()
                activity.startActivity(intent)
            }
            .setNegativeButton(R.string.label_later) { _, _ ->
                preferences.edit().putLong(askedKey, now).apply()
            }
            .show()
    }

    private companion object {
        const val countKey = "crash_count"
        const val traceKey = "crash_trace"
        const val askedKey = "crash_asked_at"
        const val dayMillis = 24L * 60 * 60 * 1000
    }
}
