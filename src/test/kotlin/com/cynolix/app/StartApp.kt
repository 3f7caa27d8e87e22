package com.cynolix.app

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.idleUntil
import com.cynolix.testing.startedBy
import com.cynolix.welcome.WelcomeActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command (`mvn -q test -Dtest=StartApp`, left out of the test run): starts the
 * local backend and the app from its launcher, follows it to the screen it opens and prints the
 * texts that screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @get:Rule val server = LocalBackendRule()

    @Test
    fun start() {
        println("local backend: ${server.backend.baseUrl()}")
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val next = startedBy(welcome)
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(next.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(screen, next).setup().visible().get()
        runCatching { idleUntil(2_000) { false } }
        println("screen: ${screen.simpleName}")
        (activity as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager?.fragments?.forEach { println("fragment: ${it.javaClass.simpleName}") }
        printTexts(activity.window.decorView, "")
    }

    private fun printTexts(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("$indent${view.javaClass.simpleName}: ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i), "$indent  ")
    }
}
