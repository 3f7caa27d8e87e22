/*
 * Applies the same log-then-breadcrumb pattern as BaseActivity to fragment callbacks. It also
 * covers the view-level steps, onCreateView and onViewStateRestored, and the deprecated
 * onActivityCreated. Each override logs before calling the Fragment implementation. Unlike the
 * activity version, pause, stop and destroy do not report isFinishing.
 */
package app.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import timber.log.Timber

abstract class BaseFragment : Fragment() {
    // logs fragment lifecycle callbacks

    override fun onCreate(savedInstanceState: Bundle?) {
        logMessage("onCreate savedInstanceState=${savedInstanceState != null}")
        Breadcrumbs.instance.record("onCreate", savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    /**
     * This returns whatever Fragment's default produces. A subclass that inflates its own layout
     * without calling super skips this log line and breadcrumb.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        logMessage("onCreateView savedInstanceState=${savedInstanceState != null}")
        Breadcrumbs.instance.record("onCreateView", savedInstanceState)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        logMessage("onViewStateRestored")
        Breadcrumbs.instance.record("onViewStateRestored", savedInstanceState)
        super.onViewStateRestored(savedInstanceState)
    }

    /**
     * onActivityCreated is deprecated in the Fragment library. It is still overridden so the
     * callback is logged for as long as the framework calls it.
     */
    @Suppress("Deprecation")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        logMessage("onActivityCreated savedInstanceState=${savedInstanceState != null}")
        Breadcrumbs.instance.record("onActivityCreated", savedInstanceState)
        super.onActivityCreated(savedInstanceState)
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
        logMessage("onPause")
        super.onPause()
    }

    override fun onStop() {
        logMessage("onStop")
        super.onStop()
    }

    /**
     * Here the breadcrumb is recorded before the log line, the reverse of the other callbacks.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        Breadcrumbs.instance.record("onSaveInstanceState", outState)
        logMessage("onSaveInstanceState")
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        logMessage("onDestroy")
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        logMessage(
            "onActivityResult requestCode: $requestCode resultCode: $resultCode data: " +
                data?.extras?.keySet()?.joinToString()
        )
        Breadcrumbs.instance.record("onActivityResult", data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Same format as BaseActivity.logMessage: tagged with the concrete subclass name, with
     * hashCode() appended.
     */
    protected fun logMessage(message: String) {
        Timber.tag(javaClass.simpleName).d("$message ${hashCode()}")
    }
}
