/*
 * Base class for activities that writes a debug log line for each lifecycle callback and then
 * calls the AppCompatActivity implementation. Callbacks that carry a Bundle or Intent also pass it
 * to Breadcrumbs. Logging happens before super, so the entry is written even if the framework call
 * throws. Each line is tagged with the concrete subclass name and ends with the instance hash
 * code, so two instances of the same screen can be told apart.
 */
package app.base

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import timber.log.Timber

abstract class BaseActivity : AppCompatActivity() {
    // logs activity lifecycle callbacks

    override fun onCreate(savedInstanceState: Bundle?) {
        // Only whether saved state exists is logged, not its contents; true means the activity is
        // being recreated.
        logMessage("onCreate savedInstanceState=${savedInstanceState != null}")
        Breadcrumbs.instance.record("onCreate", savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        logMessage("onRestoreInstanceState")
        Breadcrumbs.instance.record("onRestoreInstanceState", savedInstanceState)
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onStart() {
        logMessage("onStart")
        super.onStart()
    }

    override fun onResume() {
        logMessage("onResume")
        super.onResume()
    }

    override fun onPause() {
        logMessage("onPause isFinishing=$isFinishing")
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        logMessage("onSaveInstanceState")
        Breadcrumbs.instance.record("onSaveInstanceState", outState)
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        logMessage("onStop isFinishing=$isFinishing")
        super.onStop()
    }

    override fun onDestroy() {
        logMessage("onDestroy isFinishing=$isFinishing")
        super.onDestroy()
    }

    /**
     * The log lists only the names of the extras keys, joined with commas. A null Intent, or one
     * with no extras, prints "null".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        logMessage(
            "onActivityResult requestCode: $requestCode resultCode: $resultCode data: " +
                data?.extras?.keySet()?.joinToString()
        )
        Breadcrumbs.instance.record("onActivityResult", data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * javaClass is the runtime subclass, so a subclass named LoginActivity logs "onStart 12345678"
     * under the tag LoginActivity, where the number is hashCode().
     */
    protected fun logMessage(message: String) {
        Timber.tag(javaClass.simpleName).d("$message ${hashCode()}")
    }
}
