/*
 * Shows the user's favorite orders in a list and lets the user add one to the cart or delete it.
 * The binding is inflated in onCreateView; onActivityCreated then wires the RecyclerView to
 * FavoriteOrderAdapter and observes the activity-scoped FavoritesViewModel with the view's
 * lifecycle owner. Adapter clicks go to the view model, and its add and delete results come back
 * through observers that show a message and then clear the result. The latest list is kept in
 * favoriteOrders so trackScreen can report how many favorites were viewed.
 */
package com.cynolix.favorites

import app.analytics.FavoriteOrders
import app.analytics.FavoritesViewedEvent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiResult
import app.api.observeLoadingIndicator
import app.base.BaseMessageFragment
import app.ui.binding.RecyclerContainerBinding
import app.favorites.FavoriteOrder
import app.favorites.FavoriteOrderAdapter
import app.favorites.FavoritesViewModel
import app.favorites.SpacingItemDecoration
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import res.Dimens
import res.Strings

class FavoriteOrdersFragment : BaseMessageFragment() {
    /**
     * screenName returns this same instance on every read.
     */
    private val stateHolder: FavoriteOrders = FavoriteOrders()

    /**
     * activityViewModel makes Koin share one FavoritesViewModel with the host activity, so its
     * state survives this fragment's view being destroyed and recreated.
     */
    private val viewModel: FavoritesViewModel by activityViewModel()
    /**
     * Built on first use in onActivityCreated and kept for the fragment's lifetime, so a recreated
     * view reuses the same adapter and click callbacks.
     */
    private val favoriteOrdersAdapter: FavoriteOrderAdapter by lazy {
        FavoriteOrderAdapter(
            onAddFavoriteOrderToCart = this::onAddFavoriteOrderToCart,
            onDeleteFavoriteOrder = this::onDeleteFavoriteOrder
        )
    }

    /**
     * Stays null until the first favorites emission, and postOrderCount skips tracking while it is
     * null.
     */
    private var favoriteOrders: List<FavoriteOrder>? = null
    /**
     * _binding is set in onCreateView and cleared in onDestroyView. Reading binding outside that span throws.
     */
    private var _binding: RecyclerContainerBinding? = null
    val binding: RecyclerContainerBinding
        get() = _binding!!

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * binding can be read here because onCreateView has already run. The observers use the view
     * lifecycle owner, so they detach at onDestroyView instead of piling up across view
     * recreations.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super<BaseMessageFragment>.onActivityCreated(savedInstanceState)
        val dimensionPixelOffset = resources.getDimensionPixelOffset(Dimens.listItemSpacing)
        binding.listRecycler.addItemDecoration(SpacingItemDecoration(dimensionPixelOffset))
        binding.listRecycler.layoutManager = LinearLayoutManager(context)
        binding.listRecycler.adapter = favoriteOrdersAdapter
        val isLoading = viewModel.loading
        val owner = this.getViewLifecycleOwner()
        val loadingIndicator = binding.content.loadingIndicator
        isLoading.observeLoadingIndicator(owner, loadingIndicator)
        viewModel.favorites.observe(getViewLifecycleOwner()) {
            favoriteOrders = it
            favoriteOrdersAdapter.submitList(it)
        }
        // The safe cast turns any value that is not an ApiResult into null, and the handler
        // ignores null.
        viewModel.addResult.observe(this.getViewLifecycleOwner()) {
            this@FavoriteOrdersFragment.handleAddResponse(it as? ApiResult)
        }
        viewModel.deleteResult.observe(this.getViewLifecycleOwner()) {
            this@FavoriteOrdersFragment.handleDeleteResponse(it as? ApiResult)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflated = RecyclerContainerBinding.inflate(inflater, container, false)
        _binding = inflated
        return inflated.root
    }

    override fun onDestroyView() {
        super<BaseMessageFragment>.onDestroyView()
        // Clearing the field after super releases the destroyed view hierarchy that the binding
        // holds.
        _binding = null
    }

    override fun trackScreen() {
        super<BaseMessageFragment>.trackScreen()
        // Posting defers the count to a later main-thread message. If no favorites list has
        // arrived by then, no event is sent.
        mainHandler.post {
            postOrderCount()
        }
    }

    override val screenName: FavoriteOrders
        get() = stateHolder

    private fun onDeleteFavoriteOrder(favoriteOrder: FavoriteOrder) {
        viewModel.deleteFavoriteOrder(favoriteOrder)
    }

    /**
     * Both branches clear the add result after showing it, so an observer attached again later
     * does not show the same result twice.
     */
    private fun handleAddResponse(response: ApiResult?) {
        if (response != null) {
            if (!response.isSuccess()) {
                showApiResponse(response)
                viewModel.clearAddResult()
            } else {
                // On success, the add-to-cart string is passed as the fallback text.
                showApiResponseWithFallback(response, Strings.addFavoriteOrderToCartMessage)
                viewModel.clearAddResult()
            }
        }
    }

    /**
     * Works like handleAddResponse, but uses the delete message and clearDeleteResult.
     */
    private fun handleDeleteResponse(response: ApiResult?) {
        if (response != null) {
            if (!response.isSuccess()) {
                showApiResponse(response)
                viewModel.clearDeleteResult()
            } else {
                showApiResponseWithFallback(response, Strings.deleteFavoriteOrderMessage)
                viewModel.clearDeleteResult()
            }
        }
    }

    private fun postOrderCount() {
        val orders = favoriteOrders
        if (orders != null) {
            // The event carries the cached list size; for example, three cached orders give
            // FavoritesViewedEvent(count = 3).
            tracker.trackEvent(FavoritesViewedEvent(count = orders.size))
        }
    }

    private fun onAddFavoriteOrderToCart(favoriteOrder: FavoriteOrder) {
        viewModel.addFavoriteOrder(favoriteOrder)
    }

    companion object {
        fun newInstance(): FavoriteOrdersFragment {
            return FavoriteOrdersFragment()
        }
    }
}
