/*
 * Routes an incoming deep link to the matching screen, then finishes itself. The link's path comes
 * from the PATH extra. onCreate starts an app-launch check, and its result either opens the
 * forced-upgrade screen or goes to routeFromPath, which trims the path and chooses a route by
 * comparing it with string resources. Most routes build a TaskStackBuilder back stack and finish
 * at once. Others wait for an answer first: menu links may reload the menu and continue in the
 * productGroup observer, product links continue when sessionViewModel.loadThen calls back, and
 * ticket links continue in the past-order observer.
 */
package com.cynolix.deeplinks

import app.account.GuestUser
import app.analytics.DeepLinkRoutingScreen
import android.app.Activity
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.api.ApiResult
import app.base.BaseMessageActivity
import com.cynolix.R
import com.cynolix.authentication.SignUpActivity
import com.cynolix.authentication.User
import com.cynolix.main.MainActivity
import com.cynolix.main.MainNavigationType
import com.cynolix.menu.data.Product
import com.cynolix.menu.product.ProductDetailsActivity
import com.cynolix.menu.product.ProductGroupDetailsActivity
import com.cynolix.menu.product.ProductSource
import com.cynolix.ordersession.OrderSession
import com.cynolix.pastorders.PastOrderDetailsActivity
import com.cynolix.pastorders.PastOrdersActivity
import com.cynolix.profile.AccountDetailsActivity
import com.cynolix.sydaNix.SavedOfferActivity
import com.cynolix.welcome.AppLaunchResponse
import com.cynolix.welcome.AppLaunchViewModel
import com.cynolix.welcome.ForcedUpgradeActivity
import app.cart.edit.EditProductGroupViewModel2
import app.cart.edit.EditProductViewModel
import app.di.ConfiguredProductViewModel
import app.ordering.OrderSessionViewModel
import pastorders.PastOrderDetailViewModel
import pastorders.PastOrderDetailsLoaded
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeepLinkRoutingActivity : BaseMessageActivity() {

    private val launchViewModel by viewModel<AppLaunchViewModel>()

    private val sessionViewModel by viewModel<OrderSessionViewModel>()

    private val menuViewModel by viewModel<EditProductViewModel>()

    private val productViewModel by viewModel<EditProductGroupViewModel2>()

    private val deepLinkViewModel by viewModel<ConfiguredProductViewModel>()

    private val orderViewModel by viewModel<PastOrderDetailViewModel>()

    /**
     * Updated only by the session observer and false until the first session arrives.
     * continueWithOrder reads it to choose between routing straight away and reloading the menu
     * first.
     */
    private var sessionActive = false

    /**
     * Written by routeFromPath before any route runs. routeToProduct, routeToSharedPath and
     * routeToSavedOffer later parse the rest of the link from this normalized value, so they must
     * run after it.
     */
    private var path = ""

    private val stateProvider = DeepLinkRoutingScreen()

    /**
     * Analytics screen identity for the base activity; the same DeepLinkRoutingScreen instance is
     * returned on every read.
     */
    override val screenName: DeepLinkRoutingScreen
        get() = stateProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_deep_link_routing)

        // The launch check is narrowed by the raw, untrimmed-of-slashes PATH text. A path
        // containing both markers matches the first branch only. A missing extra counts as empty
        // text and gets the default check.
        when {
            (intent.getStringExtra("PATH") ?: "").trim().contains("/menu") -> launchViewModel.checkAppLaunch(giftCardsOnly = true)
            (intent.getStringExtra("PATH") ?: "").trim().contains("order/group") -> launchViewModel.checkAppLaunch(versionsOnly = true)
            else -> launchViewModel.checkAppLaunch()
        }

        // These observers carry every asynchronous answer the routing waits for, so each route
        // that loads data depends on its observer being registered here.
        launchViewModel.launchResult.observe(this, this::onLaunchResponse)
        orderViewModel.details.observe(this, this::onPastOrderResponse)
        deepLinkViewModel.productGroup.observe(this, this::onProductResponse)
        sessionViewModel.session.observe(this, this::onOrderSession)
    }

    private fun onLaunchResponse(response: AppLaunchResponse?) {
        // A null response is not a forced upgrade and falls through to routeFromPath, which then
        // routes as the guest user.
        if (response?.appLaunchState == AppLaunchResponse.AppLaunchState.FORCE_UPGRADE) {
            // Request code 1 is ignored when the result comes back: onActivityResult decides only
            // on the result code.
            startActivityForResult(ForcedUpgradeActivity.createIntent(this@DeepLinkRoutingActivity, response.serverText, response.forceUpgrade), 1)
        } else {
            routeFromPath(response)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // RESULT_OK or 1 (the upgrade screen closed without upgrading, as WelcomeActivity takes it)
        // resumes routing, whatever the request code. It always continues as the guest user, so
        // saved-offer links open only the points tab and sign-up links always open sign-up.
        if (resultCode == Activity.RESULT_OK || resultCode == 1) {
            routeFromPath(AppLaunchResponse(AppLaunchResponse.AppLaunchState.LAUNCH_APP, GuestUser.get()))
        }
    }

    private fun routeFromPath(launchResponse: AppLaunchResponse?) {
        // A null response or a null user becomes the guest user, so every route below always
        // receives a non-null User.
        val user = launchResponse?.user ?: GuestUser.get()

        path = (intent.getStringExtra("PATH") ?: "").trim()
        // Strips every trailing slash, so "a/b//" becomes "a/b" and an equality match against a
        // resource still works.
        while (path.lastOrNull() == '/') {
            path = path.substring(0, path.length - 1)
        }

        // Keeps only the text after the first "link/". For example "x/link/account" becomes
        // "account". A path without it is left as it is.
        if (path.contains("link/")) {
            path = path.substringAfter("link/")
        }

        when {
            path == getString(R.string.deep_link_account) -> routeToAccount(user)
            path == getString(R.string.deep_link_points) -> openMainTab(MainNavigationType.POINTS)
            path == getString(R.string.deep_link_sign_up) -> routeToSignUp(user)
            path == getString(R.string.deep_link_past_order) -> routeToTicket(user)
            path.contains(getString(R.string.deep_link_saved_offer)) -> {
                // Prefers the last segment of the intent's data URI. When there is no data URI,
                // the code is null and routeToSavedOffer falls back to parsing the path.
                val code = intent.data?.pathSegments?.last()
                routeToSavedOffer(user, code)
            }
            path == getString(R.string.deep_link_order) -> continueWithOrder()
            path.contains(getString(R.string.deep_link_menu)) -> continueWithOrder()
            path.contains(getString(R.string.deep_link_order_path)) -> continueWithOrder()
            path.contains(getString(R.string.deep_link_group_order)) -> routeToSharedPath()
            else -> openMainTab(MainNavigationType.MENU)
        }
    }

    private fun onPastOrderResponse(orderResponse: PastOrderDetailsLoaded?) {
        // A null value is ignored, so nothing navigates until real details arrive.
        if (orderResponse != null) {
            when (orderResponse.isAvailable) {
                true -> {
                    // Details are cleared in both branches before leaving, so the observer is not
                    // handed the same loaded value again.
                    orderViewModel.clearDetails()
                    openPastOrderDetails()
                }
                false -> {
                    orderViewModel.clearDetails()
                    // When the order is unavailable, the user lands on the past-orders list with
                    // the More tab beneath it, instead of on the details screen.
                    val taskStack = buildMenuBackStack()
                    taskStack.startActivities()
                    finish()
                }
            }
        }
    }

    private fun openPastOrderDetails() {
        // The details screen is pushed on top of the More tab and past-orders list, so Back
        // returns through both.
        val targetIntent = PastOrderDetailsActivity.createIntent(this@DeepLinkRoutingActivity)
        val taskStack = buildMenuBackStack()
        taskStack.addNextIntent(targetIntent)
        taskStack.startActivities()
        finish()
    }

    private fun openMainTab(navigationType: MainNavigationType) {
        val intent = MainActivity.factory.createCategoryIntent(this@DeepLinkRoutingActivity, navigationType)
        startActivity(intent)
        finish()
    }

    /**
     * Despite its name, this builds the More tab with the past-orders list above it. Callers may
     * add more intents before starting it.
     */
    private fun buildMenuBackStack(): TaskStackBuilder {
        val intent = MainActivity.factory.createCategoryIntent(this@DeepLinkRoutingActivity, MainNavigationType.MORE)
        val nextIntent = PastOrdersActivity.FACTORY.createIntent(this@DeepLinkRoutingActivity)

        val taskStackBuilder = TaskStackBuilder.create(this@DeepLinkRoutingActivity)
        taskStackBuilder.addNextIntent(intent)
        taskStackBuilder.addNextIntent(nextIntent)

        return taskStackBuilder
    }

    private fun continueWithOrder() {
        // With an active session the menu data is assumed ready. Otherwise reloadCorporateMenu
        // runs, and routing resumes in onProductResponse once productGroup emits.
        if (sessionActive) {
            routeToProduct()
        } else {
            deepLinkViewModel.reloadCorporateMenu()
        }
    }

    private fun onOrderSession(session: OrderSession) {
        sessionActive = session.isActive
    }

    private fun onProductResponse(response: Any?) {
        // Only a successful ApiResult continues. Null, a failure or any other type falls back to
        // the menu tab.
        if ((response as? ApiResult)?.isSuccess() == true) {
            routeToProduct()
        } else {
            openMainTab(MainNavigationType.MENU)
        }
    }

    private fun routeToProduct() {
        // The text after the first occurrence of the menu marker is split on "/". For example
        // "drinks/hot/tea" gives category "drinks" and slug "tea"; middle segments are ignored.
        // "drinks" gives a null slug. If the marker is absent, as with order-path links, the whole
        // path is split.
        val pathParts = getString(R.string.deep_link_menu)
        val pathPartsList = path.substringAfter(pathParts).split("/")
        val category = pathPartsList.firstOrNull()
        val itemSlug = when {
            pathPartsList.size > 1 -> pathPartsList.last()
            else -> null
        }

        val sessionActie = sessionActive

        // A missing slug is looked up as an empty string. The group lookup uses -1 when no product
        // was found.
        val menu = deepLinkViewModel.findProductBySlug(itemSlug ?: "")
        val cat = deepLinkViewModel.findCategory(category ?: "")
        val group = deepLinkViewModel.findProductById(menu?.menuId ?: -1)

        if (sessionActie) {

            // No item slug means a category link: open the product list instead of a product.
            if (itemSlug.isNullOrEmpty()) {
                // Go to the product list.

                val id = cat?.id ?: 1

                // Catering categories open the catering tab. Other categories open the menu tab at
                // the category id, which is 1 when the category was not found.
                if (cat?.isCatering == true) {
                    val taskStack = TaskStackBuilder.create(this@DeepLinkRoutingActivity)
                    taskStack.addNextIntent(MainActivity.factory.createCategoryIntent(this@DeepLinkRoutingActivity, MainNavigationType.CATERING))
                    taskStack.addNextIntent(MainActivity.factory.createIntent(this@DeepLinkRoutingActivity, MainNavigationType.CATERING))
                    taskStack.startActivities()
                    finish()
                } else {
                    val taskStack = TaskStackBuilder.create(this@DeepLinkRoutingActivity)
                    taskStack.addNextIntent(MainActivity.factory.createCategoryIntent(this@DeepLinkRoutingActivity, MainNavigationType.MENU, id))
                    taskStack.addNextIntent(MainActivity.factory.createCategoryIntent(this@DeepLinkRoutingActivity, MainNavigationType.MENU, id))
                    taskStack.startActivities()
                    finish()
                }
            } else {
                // Any missing id falls back to 1 here. The product id is only used once menu is
                // known to be non-null.
                val productId = menu?.menuId ?: 1

                val categoryId = cat?.id ?: 1

                val isCatering = cat?.isCatering == true

                val categoryIntent = if (!isCatering) {
                    MainActivity.factory.createCategoryIntent(this@DeepLinkRoutingActivity, MainNavigationType.MENU, categoryId)
                } else {
                    MainActivity.factory.createCategoryIntent(this@DeepLinkRoutingActivity, MainNavigationType.CATERING, categoryId)
                }

                if (menu != null) {
                    val productIntent: Intent
                    val exitIntent: Intent
                    // A Product opens product details and builds a request from menuViewModel. Any
                    // other menu type opens group details and builds its request from
                    // productViewModel. Both detail screens are given -1 as their id.
                    val request = when (menu) {
                        is Product -> {
                            productIntent = if (isCatering) {
                                MainActivity.factory.createCategoryIntent(this@DeepLinkRoutingActivity, MainNavigationType.CATERING, categoryId)
                            } else {
                                MainActivity.factory.createCategoryIntent(this@DeepLinkRoutingActivity, MainNavigationType.MENU, categoryId)
                            }

                            exitIntent = ProductDetailsActivity.newIntent(baseContext, -1, ProductSource.MENU)
                            menuViewModel.getProductRequest(productId)
                        }
                        else -> {
                            productIntent = if (isCatering) {
                                MainActivity.factory.createCategoryIntent(this@DeepLinkRoutingActivity, MainNavigationType.CATERING, categoryId)
                            } else {
                                MainActivity.factory.createCategoryIntent(this@DeepLinkRoutingActivity, MainNavigationType.MENU, categoryId)
                            }

                            exitIntent = ProductGroupDetailsActivity.buildIntent(baseContext, -1, productSource = ProductSource.MENU)
                            productViewModel.deleteGroupRequest(productId)
                        }
                    }

                    // Without a group, the request is not loaded. The user gets the category with
                    // the error flag set, stacked on the same category intent.
                    if (group == null) {
                        // If the group is null then we need to return
                        // to the category
                        val errorIntent = if (isCatering) {
                            MainActivity.factory.createCategoryIntent(this@DeepLinkRoutingActivity, MainNavigationType.CATERING, categoryId, true)
                        } else {
                            MainActivity.factory.createCategoryIntent(this@DeepLinkRoutingActivity, MainNavigationType.MENU, categoryId, true)
                        }

                        val taskStack = TaskStackBuilder.create(this@DeepLinkRoutingActivity)
                        taskStack.addNextIntent(productIntent)
                        taskStack.addNextIntent(errorIntent)
                        startStackAndFinish(taskStack)
                        return
                    }

                    val taskStack = TaskStackBuilder.create(this@DeepLinkRoutingActivity)
                    taskStack.addNextIntent(productIntent)
                    taskStack.addNextIntent(categoryIntent)
                    taskStack.addNextIntent(exitIntent)

                    // The stack starts only after loadThen runs the callback, so this activity
                    // stays open until the request has loaded.
                    sessionViewModel.loadThen(request) {
                        startStackAndFinish(taskStack)
                    }
                } else {
                    // If the menu item is null then we also need to return
                    // to the category
                    val catIntent = MainActivity.factory.createCategoryIntent(this@DeepLinkRoutingActivity, MainNavigationType.MENU, categoryId, true)

                    val taskStack = TaskStackBuilder.create(this@DeepLinkRoutingActivity)
                    taskStack.addNextIntent(catIntent)
                    taskStack.startActivities()
                    finish()
                }
            }
        } else {
            // Without an active session the user is sent to the DeepLink* activities, stacked
            // above a MainActivity entry as the Back target.
            if (itemSlug.isNullOrEmpty()) {
                // Go to the product list.

                val id = cat?.id ?: 1

                val onsiteIntent: Intent
                val offsiteIntent: Intent
                if (cat?.isCatering == true) {
                    // Both intents carry the raw category text from the path, which may be empty,
                    // along with the resolved id or its fallback of 1.
                    offsiteIntent = MainActivity.factory.createCategoryIntent(this@DeepLinkRoutingActivity, MainNavigationType.CATERING, categorySlug = category)
                    onsiteIntent = DeepLinkCateringActivity.createIntent(this@DeepLinkRoutingActivity, id, MainNavigationType.CATERING)
                } else {
                    offsiteIntent = MainActivity.factory.createCategoryIntent(this@DeepLinkRoutingActivity, categoryId = id, categorySlug = category)
                    onsiteIntent = DeepLinkCategoryActivity.createIntent(this@DeepLinkRoutingActivity, id, MainNavigationType.MENU, category)
                }

                val taskStack = TaskStackBuilder.create(this@DeepLinkRoutingActivity)
                taskStack.addNextIntent(offsiteIntent)
                taskStack.addNextIntent(onsiteIntent)
                taskStack.startActivities()
                finish()
            } else {
                val productId = menu?.menuId ?: 1
                val categoryId = cat?.id ?: 1

                val isCatering = cat?.isCatering == true

                val categoryIntent = if (isCatering) {
                    DeepLinkCateringActivity.createIntent(this@DeepLinkRoutingActivity, categoryId, MainNavigationType.CATERING)
                } else {
                    DeepLinkCategoryActivity.createIntent(this@DeepLinkRoutingActivity, categoryId, MainNavigationType.MENU, category)
                }

                // An unknown product opens the menu tab with the error flag, without a category
                // id, and nothing is loaded.
                if (menu == null) {
                    // If the menu item is null then we also need to return
                    // to the category

                    val taskStack = TaskStackBuilder.create(this@DeepLinkRoutingActivity)
                    taskStack.addNextIntent(MainActivity.factory.createCategoryIntent(this@DeepLinkRoutingActivity, MainNavigationType.MENU, deepLinkError = true))
                    taskStack.startActivities()
                    finish()
                    return
                }

                val productIntent: Intent
                val exitIntent: Intent
                val request = when (menu) {
                    is Product -> {
                        productIntent = if (isCatering) {
                            MainActivity.factory.createCategoryIntent(this@DeepLinkRoutingActivity, MainNavigationType.CATERING, categoryId)
                        } else {
                            MainActivity.factory.createCategoryIntent(this@DeepLinkRoutingActivity, MainNavigationType.MENU, categoryId)
                        }

                        // Product screens receive the category id, not the product id. The
                        // navigation type chooses between the catering and menu variants.
                        exitIntent = if (isCatering) {
                            DeepLinkProductActivity.createIntent(this@DeepLinkRoutingActivity, categoryId, MainNavigationType.CATERING_PRODUCT)
                        } else {
                            DeepLinkProductActivity.createIntent(this@DeepLinkRoutingActivity, categoryId, MainNavigationType.MENU_PRODUCT)
                        }
                        menuViewModel.getProductRequest(productId)
                    }
                    else -> {
                        productIntent = if (isCatering) {
                            MainActivity.factory.createCategoryIntent(this@DeepLinkRoutingActivity, MainNavigationType.CATERING, categoryId)
                        } else {
                            MainActivity.factory.createCategoryIntent(this@DeepLinkRoutingActivity, MainNavigationType.MENU, categoryId)
                        }

                        exitIntent = if (isCatering) {
                            // The group screen gets 0, not 1, when the category was not found, and
                            // it also receives the catering flag directly.
                            DeepLinkProductGroupActivity.createIntent(this@DeepLinkRoutingActivity, cat?.id ?: 0, isCatering, MainNavigationType.CATERING_GROUP_PRODUCT)
                        } else {
                            DeepLinkProductGroupActivity.createIntent(this@DeepLinkRoutingActivity, cat?.id ?: 0, isCatering, MainNavigationType.MENU_GROUP_PRODUCT)
                        }
                        productViewModel.deleteGroupRequest(productId)
                    }
                }

                // Three levels of Back: the product screen on top, then the category screen, then
                // the main tab.
                val taskStack = TaskStackBuilder.create(this@DeepLinkRoutingActivity)
                taskStack.addNextIntent(productIntent)
                taskStack.addNextIntent(categoryIntent)
                taskStack.addNextIntent(exitIntent)

                // As in the session branch, nothing is shown until the request loads and the
                // callback starts the stack.
                sessionViewModel.loadThen(request) {
                    startStackAndFinish(taskStack)
                }
            }
        }
    }

    private fun routeToSharedPath() {
        val taskStack = TaskStackBuilder.create(this@DeepLinkRoutingActivity)

        // Everything after the first occurrence of the group-order marker becomes the order id. A
        // link ending at the marker gives blank text and opens MainActivity with no group order.
        val orderId = path.substringAfter(getString(R.string.deep_link_group_order))

        val firstIntent = if (orderId.isBlank()) {
            MainActivity.factory.createIntent(this@DeepLinkRoutingActivity)
        } else {
            MainActivity.factory.createGroupOrderIntent(this@DeepLinkRoutingActivity, orderId)
        }

        taskStack.addNextIntent(firstIntent)
        taskStack.startActivities()
        finish()
    }

    private fun routeToTicket(user: User) {
        // Read from the intent's data URI, not from the PATH extra. Links with no data URI or no
        // such parameter count as having no ticket.
        val ticket = intent.data?.getQueryParameter("ticketNumber")

        if (user.authenticated) {
            if (!ticket.isNullOrEmpty()) {
                // The result arrives through the details observer, and onPastOrderResponse
                // completes the navigation from there.
                orderViewModel.loadDetails(ticket)
            } else {
                val taskStack = buildMenuBackStack()
                taskStack.startActivities()
                finish()
            }
        } else {
            // Signed-out users only get the More tab; they never see the past-orders list.
            val accountIntent = MainActivity.factory.createCategoryIntent(this@DeepLinkRoutingActivity, MainNavigationType.MORE)
            launchAndFinish(accountIntent)
        }
    }

    private fun routeToAccount(user: User) {
        // The More-tab intent is the base in both cases. The account screen is stacked on it only
        // for authenticated users.
        val taskStack = MainActivity.factory.createCategoryIntent(this@DeepLinkRoutingActivity, MainNavigationType.MORE)
        val accountIntent = AccountDetailsActivity.createIntent(this)

        if (user.authenticated) {
            val stackBuilder = TaskStackBuilder.create(this)
            stackBuilder.addNextIntent(taskStack)
            stackBuilder.addNextIntent(accountIntent)
            startStackAndFinish(stackBuilder)
        } else {
            launchAndFinish(taskStack)
        }
    }

    private fun routeToSavedOffer(user: User, qrToken: String?) {
        // When no token was passed, the text after "<saved-offer marker>/" in the path is used
        // instead. If that delimiter is absent, substringAfter returns the whole path.
        val code = qrToken ?: path.substringAfter("${getString(R.string.deep_link_saved_offer)}/")
        val taskStack = MainActivity.factory.createCategoryIntent(this@DeepLinkRoutingActivity, MainNavigationType.POINTS)
        val offerIntent = SavedOfferActivity.createIntent(this, code)

        // The offer opens only for a user who is not equal to the guest user and when the code is
        // non-blank. Otherwise just the points tab opens.
        if (user != GuestUser.get() && !code.isBlank()) {
            val stackBuilder = TaskStackBuilder.create(this)
            stackBuilder.addNextIntent(taskStack)
            stackBuilder.addNextIntent(offerIntent)
            startStackAndFinish(stackBuilder)
        } else {
            launchAndFinish(taskStack)
        }
    }

    private fun routeToSignUp(user: User) {
        val taskStack = MainActivity.factory.createCategoryIntent(this@DeepLinkRoutingActivity, MainNavigationType.MENU)
        val signUpIntent = SignUpActivity.createIntent(this)

        // Only the guest user is sent on to sign-up. Every other user lands on the menu tab.
        if (user == GuestUser.get()) {
            val stackBuilder = TaskStackBuilder.create(this)
            stackBuilder.addNextIntent(taskStack)
            stackBuilder.addNextIntent(signUpIntent)
            startStackAndFinish(stackBuilder)
        } else {
            launchAndFinish(taskStack)
        }
    }

    /**
     * Every route ends with finish, so this routing activity never stays in the back stack.
     */
    private fun launchAndFinish(launchIntent: Intent) {
        startActivity(launchIntent)
        finish()
    }

    private fun startStackAndFinish(taskStack: TaskStackBuilder) {
        // The last intent added is the visible screen. Earlier intents become its Back history.
        taskStack.startActivities()
        finish()
    }

    companion object {
        fun createIntent(context: Context, path: String? = null): Intent {
            // NEW_TASK with CLEAR_TASK replaces the existing task, so routing always starts from
            // an empty stack. A null path is stored as a null extra, and onCreate reads that as
            // empty text.
            return Intent(context, DeepLinkRoutingActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtra("PATH", path)
        }
    }
}
