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
      updateElvetroMode()
    }

  /**
   * Setting null leaves the previously bound views unchanged.
   */
  var store: Store? = null
    set(value) {
      field = value
      value?.let { store ->
        bindStore(store)
        updateElvetroMode()
      }
    }

  /**
   * This rebinds the whole store, so it also tracks another screen view.
   */
  var shouldShowCreateGroupOrder: Boolean = true
    set(value) {
      field = value
      store?.let { bindStore(it) }
    }

  init {
    isClickable = true
    isFocusable = true
    setBackgroundResource(BackgroundIds.storeDetailsBackground)
  }

  /**
   * Property initializers and init blocks run in declaration order. The init block above therefore
   * runs before this inflation and must not touch binding.
   */
  val binding: StoreDetailsBinding = StoreDetailsBinding.inflate(LayoutInflater.from(context), this, true)

  private fun bindCharity(charity: Charity) {
    // A blank charity name hides the section even when events are active.
    when {
      charity.charityName.isBlank() -> {
        binding.charityTitle.makeGone()
        binding.charityName.makeGone()
        binding.charityDivider.makeGone()
      }
      charity.hasActiveEvents -> {
        binding.charityTitle.makeVisible()
        binding.charityTitle.text = context.getString(ResourceIds.charityEventTitle, charity.eventName)

        binding.charityName.makeVisible()
        binding.charityName.text = charity.charityName

        binding.charityDivider.makeVisible()
      }
      else -> {
        binding.charityTitle.makeGone()
        binding.charityName.makeGone()
        binding.charityDivider.makeGone()
      }
    }
  }

  /**
   * This sets only the enabled state of inStoreButton and groupButton. Group button visibility is
   * decided in bindStore.
   */
  private fun bindStatus(store: Store) {
    when (store.status) {
      OPEN ->
          when (store.allowsOrdering) {
            AVAILABLE -> {
              binding.onlineStatus.makeGone()
              binding.inStoreButton.enable()
              binding.groupButton.enable()
            }
            UNAVAILABLE -> {
              binding.onlineStatus.setText(ResourceIds.onlineOrderingUnavailable)
              binding.onlineStatus.makeVisible()
              binding.inStoreButton.disable()
              binding.groupButton.disable()
            }
            TEMPORARILY_UNAVAILABLE -> {
              binding.onlineStatus.setText(ResourceIds.onlineOrderingTemporarilyUnavailable)
              binding.onlineStatus.makeVisible()
              binding.inStoreButton.disable()
              binding.groupButton.disable()
            }
          }
      CLOSED -> {
        binding.onlineStatus.setText(ResourceIds.storeClosed)
        binding.onlineStatus.makeVisible()
        binding.inStoreButton.disable()
        binding.groupButton.disable()
      }
      COMING_SOON -> {
        binding.onlineStatus.setText(ResourceIds.storeComingSoon)
        binding.onlineStatus.makeVisible()
        binding.inStoreButton.disable()
        binding.groupButton.disable()
      }
      CLOSED_FOR_REMODELING -> {
        binding.onlineStatus.setText(ResourceIds.closedForRemodeling)
        binding.onlineStatus.makeVisible()
        binding.inStoreButton.disable()
        binding.groupButton.disable()
      }
    }
  }

  private fun bindPhoneNumber(phoneNumberInput: String?) {
    // formatNumber returns null when it cannot format. Null input, a null result or a blank result
    // all hide the field.
    val phoneNumber =
        phoneNumberInput
            ?.let { PhoneNumberUtils.formatNumber(it, "US") }
            ?.takeIf { !it.isBlank() }

    if (phoneNumber == null) {
      binding.phoneNumberText.makeGone()
    } else {
      binding.phoneNumberText.makeVisible()
      binding.phoneNumberText.text = phoneNumber
      Linkify.addLinks(binding.phoneNumberText, Linkify.PHONE_NUMBERS)
    }
  }

  private fun bindAddress(store: Store) {
    binding.title.text = store.title
    binding.address.text = store.address
    binding.streetAddress2.text = store.address2

    // The text is still set when blank, so a value from an earlier store is cleared.
    if (store.address2.isBlank()) {
      binding.streetAddress2.makeGone()
    } else {
      binding.streetAddress2.makeVisible()
    }

    binding.cityStateZip.text =
        context.getString(ResourceIds.cityStateZipFormat, store.city, store.state, store.zipCode)
  }

  private fun bindHours(store: Store) {
    // Hours show only when the store allows them and has intervals.
    if (!store.showHours || !store.hours.hasHours) {
      binding.storeHours.makeGone()
      return
    }

    binding.storeHours.text = storeHourFormatter.formatIntervals(store.hours, context)
    binding.storeHours.makeVisible()
  }

  private fun bindHourExceptions(store: Store) {
    // Exceptions need showHours as well as hasExceptions.
    if (!store.showHours || !store.hours.hasExceptions) {
      binding.storeHoursExceptions.makeGone()
      return
    }

    binding.storeHoursExceptions.text = storeHourFormatter.formatExceptions(store.hours, context)
    binding.storeHoursExceptions.makeVisible()
  }

  /**
   * Window pickup needs OPEN and AVAILABLE. Elvetro additionally needs authenticated. Any other
   * mode hides and disables both sections.
   */
  private fun updateElvetroMode() {
    store?.let { store ->
      when (store.elvetroMode) {
        WINDOW -> {
          binding.elvetroSection.makeGone()
          if (store.status == OPEN && store.allowsOrdering == AVAILABLE) {
            binding.windowPickupButton.enable()
          } else {
            binding.windowPickupButton.disable()
          }
          binding.windowSection.makeVisible()
        }
        CAR -> {
          binding.windowSection.makeGone()

          if (authenticated) {
            binding.elvetroDescription.text = context.getString(ResourceIds.elvetroDescriptionSignedIn)
            binding.elvetroButton.makeVisible()
            binding.elvetroSignUpButton.makeGone()
            binding.elvetroSignInButton.makeGone()
          } else {
            binding.elvetroDescription.text = context.getString(ResourceIds.elvetroDescriptionSignedOut)
            binding.elvetroButton.makeGone()
            binding.elvetroSignUpButton.makeVisible()
            binding.elvetroSignInButton.makeVisible()
          }

          // When signed out this button is already gone. It is disabled as well, so it stays inert
          // if shown.
          if (store.status == OPEN && store.allowsOrdering == AVAILABLE && authenticated) {
            binding.elvetroButton.enable()
          } else {
            binding.elvetroButton.disable()
          }

          binding.elvetroSection.makeVisible()
        }
        else -> {
          binding.windowSection.makeGone()
          binding.windowPickupButton.disable()
          binding.elvetroSection.makeGone()
          binding.elvetroButton.disable()
        }
      }
    }
  }

  private fun bindStore(store: Store) {
    // Every bind records a screen view, including rebinds from shouldShowCreateGroupOrder.
    analytics.trackScreenView(null, StoreDetailScreen(store.storeNumber))

    bindAddress(store)
    bindHours(store)
    bindHourExceptions(store)
    bindPhoneNumber(store.phoneNumber)
    bindCharity(store.charity)
    bindStatus(store)

    // The group button is shown only when all three hold. Otherwise it is gone, even if bindStatus
    // enabled it.
    if (authenticated && store.groupOrderingEnabled && shouldShowCreateGroupOrder) {
      binding.groupButton.makeVisible()
    } else {
      binding.groupButton.makeGone()
    }

    // Listeners are replaced on every bind, so each one captures the store bound most recently.
    // Clicks before a listener is set are dropped.
    binding.inStoreButton.setOnClickListener(DebouncedClickListener { listener?.onInStoreOrder(store) })
    binding.groupButton.setOnClickListener(DebouncedClickListener { listener?.onGroupOrder(store) })
    binding.windowPickupButton.setOnClickListener(
        DebouncedClickListener { listener?.onWindowPickup(store) })
    binding.elvetroButton.setOnClickListener(
        DebouncedClickListener { listener?.onElvetroOrder(store) })
    binding.elvetroSignUpButton.setOnClickListener(
        DebouncedClickListener { listener?.onElvetroSignUp() })
    binding.elvetroSignInButton.setOnClickListener(
        DebouncedClickListener { listener?.onElvetroSignIn() })
    binding.createGroupOrderButton.setOnClickListener { listener?.onCreateGroupOrder() }
  }

  interface Listener {
    fun onInStoreOrder(store: Store)

    fun onGroupOrder(store: Store)

    fun onWindowPickup(store: Store)

    fun onElvetroOrder(store: Store)

    fun onElvetroSignUp()

    fun onElvetroSignIn()

    fun onCreateGroupOrder(): Boolean
  }
}
