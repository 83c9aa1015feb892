/*
 * Static helpers in the companion object: one builds a device label from Build.MANUFACTURER and
 * Build.MODEL, and one shows a long toast. Only one toast is kept in currentToast, and it is
 * cancelled before the next one is shown.
 */
package app.files

import android.content.Context
import android.os.Build
import android.widget.Toast

class ToastUtil {

    companion object helper {

        private var currentToast: Toast? = null

        fun getDeviceName(): String {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            // If the model already begins with the manufacturer (ignoring case), only the model is
            // shown. Otherwise the capitalised manufacturer is put in front of it, for example
            // "Google" and "Pixel" give "Google Pixel".
            return if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
                capitalize(model)
            } else {
                capitalize(manufacturer) + " " + model
            }
        }

        fun capitalize(s: String?): String {
            if (s == null || s.isEmpty()) {
                return ""
            }
            val first = s[0]
            // Only the first character is changed; the rest of the string keeps its case.
            return if (Character.isUpperCase(first)) {
                s
            } else {
                Character.toUpperCase(first) + s.substring(1)
            }
        }


        /**
         * Cancelling the stored toast first makes a new message replace the visible one instead of
         * waiting behind it.
         */
        fun showToast(context: Context, message: String) {
            if (getCurrentToast() != null) {
                getCurrentToast()!!.cancel()
            }
            storeToast(Toast.makeText(context, message, Toast.LENGTH_LONG))
            getCurrentToast()!!.show()
        }


        fun storeToast(toast: Toast?) {
            currentToast = toast
        }

        fun getCurrentToast(): Toast? {
            return currentToast
        }


    }
}
