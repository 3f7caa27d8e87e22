/*
 * A custom FrameLayout that shows one store's detail sheet. Assigning store binds the address,
 * hours, phone, charity footer, ordering status, group-order button and click handlers, then
 * recomputes the window and car pickup sections. Changing authenticated reruns only the pickup
 * logic, while shouldShowCreateGroupOrder triggers a full rebind. Every button tap is forwarded to
 * listener, so with no listener set, taps do nothing.
 */
package com.cynolix.stores

import android.content.Context
import android.telephony.PhoneNumberUtils
import android.text.util.Linkify
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.analytics.AnalyticsManager
import app.analytics.StoreDetailScreen
import app.api.DebouncedClickListener
import app.api.disable
import app.api.enable
import app.api.makeGone
import app.api.makeVisible
import app.delivery.StoreHoursFormatter2
import app.res.BackgroundIds
import app.res.ResourceIds
import app.ui.binding.StoreDetailsBinding
import com.cynolix.api.models.StoreLocation.AllowOrdering.AVAILABLE
import com.cynolix.api.models.StoreLocation.AllowOrdering.TEMPORARILY_UNAVAILABLE
import com.cynolix.api.models.StoreLocation.AllowOrdering.UNAVAILABLE
import com.cynolix.api.models.StoreLocation.ElvetroMode.CAR
import com.cynolix.api.models.StoreLocation.ElvetroMode.WINDOW
import com.cynolix.api.models.StoreLocation.Status.CLOSED
import com.cynolix.api.models.StoreLocation.Status.CLOSED_FOR_REMODELING
import com.cynolix.api.models.StoreLocation.Status.COMING_SOON
import com.cynolix.api.models.StoreLocation.Status.OPEN
import com.cynolix.charity.Charity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class StoreDetailsView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs), KoinComponent {

  /**
   * Both dependencies come from Koin through KoinComponent and are resolved on first use.
   */
  private val analytics by inject<AnalyticsManager>()
  private val storeHourFormatter by inject<StoreHoursFormatter2>()

  var listener: Listener? = null

  /**
   * Only the elvetro and window sections are refreshed here. Group button visibility is
   * recomputed only on the next bindStore.
   */
  var authenticated: Boolean = false
    set(value) {
      field = value
      // This does nothing until a store has been assigned, since updateElvetroMode exits on a null
      // store.
      updateElvetroMode()
    }

  var store: Store? = null
    set(value) {
      field = value
      // Assigning null stores it but leaves the previously bound views on screen unchanged.
      value?.let { store ->
        bindStore(store)
        updateElvetroMode()
      }
    }

  var shouldShowCreateGroupOrder: Boolean = true
    set(value) {
      field = value
      // A full rebind, so each change of this flag also reports another analytics screen view.
      store?.let { bindStore(it) }
    }

  init {
    // A clickable view consumes touches, so taps on the sheet do not fall through to views behind
    // it.
    isClickable = true
    isFocusable = true
    setBackgroundResource(BackgroundIds.storeDetailsBackground)
  }

  /**
   * The layout is inflated with attachToParent true, so its views become children of this
   * FrameLayout.
   */
  val binding: StoreDetailsBinding = StoreDetailsBinding.inflate(LayoutInflater.from(context), this, true)

  /**
   * A blank charity name hides the footer even when events are active. A named charity shows it
   * only with active events; for example, a name plus hasActiveEvents true shows the event title
   * and the charity name.
   */
  private fun bindCharity(charity: Charity) {
    when {
      charity.charityName.isBlank() -> {
        binding.footerTitle.makeGone()
        binding.footerSubtitle.makeGone()
        binding.divider.makeGone()
      }
      charity.hasActiveEvents -> {
        binding.footerTitle.makeVisible()
        binding.footerTitle.text = context.getString(ResourceIds.charityEventTitle, charity.eventName)

        binding.footerSubtitle.makeVisible()
        binding.footerSubtitle.text = charity.charityName

        binding.divider.makeVisible()
      }
      else -> {
        binding.footerTitle.makeGone()
        binding.footerSubtitle.makeGone()
        binding.divider.makeGone()
      }
    }
  }

  /**
   * Only OPEN with AVAILABLE hides the status line and enables the in-store and group buttons.
   * Every other combination shows a matching message and disables both. The group button's
   * visibility is decided separately in bindStore.
   */
  private fun bindStatus(store: Store) {
    when (store.status) {
      OPEN ->
          when (store.allowsOrdering) {
            AVAILABLE -> {
              binding.status.makeGone()
              binding.actionButton.enable()
              binding.secondButton.enable()
            }
            UNAVAILABLE -> {
              binding.status.setText(ResourceIds.onlineOrderingUnavailable)
              binding.status.makeVisible()
              binding.actionButton.disable()
              binding.secondButton.disable()
            }
            TEMPORARILY_UNAVAILABLE -> {
              binding.status.setText(ResourceIds.onlineOrderingTemporarilyUnavailable)
              binding.status.makeVisible()
              binding.actionButton.disable()
              binding.secondButton.disable()
            }
          }
      CLOSED -> {
        binding.status.setText(ResourceIds.storeClosed)
        binding.status.makeVisible()
        binding.actionButton.disable()
        binding.secondButton.disable()
      }
      COMING_SOON -> {
        binding.status.setText(ResourceIds.storeComingSoon)
        binding.status.makeVisible()
        binding.actionButton.disable()
        binding.secondButton.disable()
      }
      CLOSED_FOR_REMODELING -> {
        binding.status.setText(ResourceIds.closedForRemodeling)
        binding.status.makeVisible()
        binding.actionButton.disable()
        binding.secondButton.disable()
      }
    }
  }

  private fun bindPhoneNumber(phoneNumberInput: String?) {
    // The number is formatted with US as the default country. A null input or a null or blank
    // formatting result hides the summary.
    val phoneNumber =
        phoneNumberInput
            ?.let { PhoneNumberUtils.formatNumber(it, "US") }
            ?.takeIf { !it.isBlank() }

    if (phoneNumber == null) {
      binding.summary.makeGone()
    } else {
      binding.summary.makeVisible()
      binding.summary.text = phoneNumber
      // Turns the shown number into a tappable phone link.
      Linkify.addLinks(binding.summary, Linkify.PHONE_NUMBERS)
    }
  }

  private fun bindAddress(store: Store) {
    binding.title.text = store.title
    binding.subtitle.text = store.address
    binding.caption.text = store.address2

    // Hiding a blank second address line keeps it from taking up empty space.
    if (store.address2.isBlank()) {
      binding.caption.makeGone()
    } else {
      binding.caption.makeVisible()
    }

    // City, state and zip are merged into one line through the format resource.
    binding.label.text =
        context.getString(ResourceIds.cityStateZipFormat, store.city, store.state, store.zipCode)
  }

  private fun bindHours(store: Store) {
    // Hours show only when the store allows it and has any. The exceptions line below uses the
    // same gate with hasExceptions.
    if (!store.showHours || !store.hours.hasHours) {
      binding.detail.makeGone()
      return
    }

    binding.detail.text = storeHourFormatter.formatIntervals(store.hours, context)
    binding.detail.makeVisible()
  }

  private fun bindHourExceptions(store: Store) {
    if (!store.showHours || !store.hours.hasExceptions) {
      binding.hint.makeGone()
      return
    }

    binding.hint.text = storeHourFormatter.formatExceptions(store.hours, context)
    binding.hint.makeVisible()
  }

  /**
   * Window pickup needs OPEN and AVAILABLE. Elvetro additionally needs authenticated. Any other
   * mode hides and disables both sections.
   */
  private fun updateElvetroMode() {
    store?.let { store ->
      when (store.elvetroMode) {
        WINDOW -> {
          binding.footerPanel.makeGone()
          // For example, a WINDOW store that is OPEN but TEMPORARILY_UNAVAILABLE shows the panel
          // with its button disabled.
          if (store.status == OPEN && store.allowsOrdering == AVAILABLE) {
            binding.firstButton.enable()
          } else {
            binding.firstButton.disable()
          }
          binding.contentPanel.makeVisible()
        }
        CAR -> {
          binding.contentPanel.makeGone()

          // Signed-in users see the order button; signed-out users see the sign-up and sign-in
          // buttons instead.
          if (authenticated) {
            binding.heading.text = context.getString(ResourceIds.elvetroDescriptionSignedIn)
            binding.thirdButton.makeVisible()
            binding.fourthButton.makeGone()
            binding.bottomButton.makeGone()
          } else {
            binding.heading.text = context.getString(ResourceIds.elvetroDescriptionSignedOut)
            binding.thirdButton.makeGone()
            binding.fourthButton.makeVisible()
            binding.bottomButton.makeVisible()
          }

          // The order button is also disabled while signed out, even though it is hidden then.
          if (store.status == OPEN && store.allowsOrdering == AVAILABLE && authenticated) {
            binding.thirdButton.enable()
          } else {
            binding.thirdButton.disable()
          }

          binding.footerPanel.makeVisible()
        }
        else -> {
          binding.contentPanel.makeGone()
          binding.firstButton.disable()
          binding.footerPanel.makeGone()
          binding.thirdButton.disable()
        }
      }
    }
  }

  private fun bindStore(store: Store) {
    // A screen view is tracked on every bind, keyed by store number.
    analytics.trackScreenView(null, StoreDetailScreen(store.storeNumber))

    bindAddress(store)
    bindHours(store)
    bindHourExceptions(store)
    bindPhoneNumber(store.phoneNumber)
    bindCharity(store.charity)
    bindStatus(store)

    // The group button is visible only when the user is signed in, the store has group ordering
    // enabled and the host allows it.
    if (authenticated && store.groupOrderingEnabled && shouldShowCreateGroupOrder) {
      binding.secondButton.makeVisible()
    } else {
      binding.secondButton.makeGone()
    }

    // Handlers are rebuilt on every bind and capture this store, so taps always report the store
    // bound most recently. The debounced wrapper guards against repeated rapid taps.
    binding.actionButton.setOnClickListener(DebouncedClickListener { listener?.onInStoreOrder(store) })
    binding.secondButton.setOnClickListener(DebouncedClickListener { listener?.onGroupOrder(store) })
    binding.firstButton.setOnClickListener(
        DebouncedClickListener { listener?.onWindowPickup(store) })
    binding.thirdButton.setOnClickListener(
        DebouncedClickListener { listener?.onElvetroOrder(store) })
    binding.fourthButton.setOnClickListener(
        DebouncedClickListener { listener?.onElvetroSignUp() })
    binding.bottomButton.setOnClickListener(
        DebouncedClickListener { listener?.onElvetroSignIn() })
    // The close icon uses a plain listener, and the Boolean that closeSheetIfOpen returns is
    // ignored.
    binding.icon.setOnClickListener { listener?.closeSheetIfOpen() }
  }

  /**
   * Implemented by the host to act on the sheet's buttons. Each ordering callback receives the
   * store that was bound when the tap happened.
   */
  interface Listener {
    fun onInStoreOrder(store: Store)

    fun onGroupOrder(store: Store)

    fun onWindowPickup(store: Store)

    fun onElvetroOrder(store: Store)

    fun onElvetroSignUp()

    fun onElvetroSignIn()

    fun closeSheetIfOpen(): Boolean
  }
}
