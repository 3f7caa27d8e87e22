/*
 * Uses a caller-built Intent unchanged as the launch Intent, and wraps the returned code and data
 * in an ActivityResult.
 */
package app.contract

import android.content.Context
import android.content.Intent
import app.activity.ActivityResult

class IdentityContract : ActivityResultContract() {
    override fun createIntent(context: Context, input: Any?): Intent {
        // The cast throws if input is null or not an Intent.
        return this.createIntent(context, input as Intent)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(resultCode, intent)
    }

    fun createIntent(context: Context, input: Intent): Intent {
        return input
    }

    companion object
}
