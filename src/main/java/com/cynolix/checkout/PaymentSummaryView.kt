/*
 * Shows a checkout's money breakdown (subtotal, taxes and service fees, delivery fee, rewards,
 * promotions, gift cards, charity donation, tip and total) and lets the user pick a tip. The host
 * calls applyOrderType first to set the order-type flags. These flags decide which tip buttons,
 * delivery fee row and elvetro block appear, and applyOrderType may also push a default tip
 * through its callback. bindPaymentSummary then fills in the amounts, recomputes the catering
 * percentage tips and highlights the tip button that matches the cart's tip. The chosen tip button
 * is kept in the injected DefaultTipStorage: tap handlers write it and applyTipOnCart reads it.
 * User actions leave through callbacks registered with the set...Listener methods, which are
 * looked up only when a tap happens.
 */
package com.cynolix.checkout

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsManager
import app.analytics.ElvetroInfoTapped
import app.api.DebouncedClickListener
import app.api.PhoneFormatter
import app.api.equalsInt
import app.api.equalsValue
import app.api.isZero
import app.api.makeGone
import app.api.makeVisible
import app.api.multiplyScaled
import app.api.orZero
import app.api.formatCurrency
import app.checkout.DefaultTipStorage
import app.checkout.TaxesAndFees
import app.cart.PaymentSummary
import app.cart.PromotionCartItem
import app.cart.RewardCartItem
import app.giftcards.GiftCardDiscount
import app.res.R
import app.ui.binding.ImageRowBinding
import app.ui.binding.PaymentSummaryBinding
import app.ui.binding.RowBinding
import app.ui.binding.TwoTextBinding
import app.base.PlayServicesChecker
import com.cynolix.api.APIWarning
import com.cynolix.api.models.ElvetroPickupDetails
import com.cynolix.cart.Tip
import com.cynolix.elvetro.ElvetroPickupInfoActivity
import com.cynolix.ordersession.OrderType
import com.cynolix.stores.TipOverride
import java.math.BigDecimal
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The dependencies are resolved lazily through Koin's inject delegates, so PhoneFormatter,
 * DefaultTipStorage, PlayServicesChecker and AnalyticsManager must be registered before the first
 * member that uses them runs.
 */
class PaymentSummaryView(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs), KoinComponent {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this view; the
     * binding is public so hosts can reach its views directly.
     */
    val binding = PaymentSummaryBinding.inflate(LayoutInflater.from(context), this, true)
    private val phoneNumberFormatter by inject<PhoneFormatter>()
    private val tipSelection by inject<DefaultTipStorage>()
    private val googlePlayServices by inject<PlayServicesChecker>()
    private val analytics by inject<AnalyticsManager>()

    /**
     * The last summary passed to bindPaymentSummary; applyTipOnCart reads its tip to re-highlight
     * the pickup buttons.
     */
    private var paymentSummary: PaymentSummary? = null
    private var warnings = emptyList<APIWarning>()

    var userAuthenticated: Boolean? = null
    /**
     * Like the flags below, this is written only by applyOrderType and is false until that call.
     */
    private var elvetroOrder: Boolean = false
    var elvetroPickupInfo: ElvetroPickupDetails? = null
        set(value) {
            field = value
            refreshElvetroDetails()
        }
    private var deliveryOrder: Boolean = false
    private var hasCateringItems: Boolean = false
    /**
     * True for every order type except DELIVERY, so ELVETRO orders also take the pickup tip layout
     * and hide the delivery fee row.
     */
    private var notDeliveryOrder: Boolean = false

    private var onTaxesAndFeesClicked: ((TaxesAndFees) -> Unit)? = null
    private var onRemovePromoClicked: ((String) -> Unit)? = null

    private var onRemoveRewardClicked: ((RewardCartItem) -> Unit)? = null

    /**
     * Recomputed from the subtotal on each non-null bindPaymentSummary; they stay zero until then,
     * so catering tips built earlier carry zero.
     */
    private var tenPercentTip = BigDecimal.ZERO
    private var fifteenPercentTip = BigDecimal.ZERO
    private var twentyPercentTip = BigDecimal.ZERO

    /**
     * Labels read from the inflated layout at construction, so updateTipOptions can restore them
     * after a catering order swapped in the percentage labels.
     */
    private val defaultTip2Label: CharSequence = binding.tip2Button.text
    private val defaultTip3Label: CharSequence = binding.tip3Button.text
    private val defaultTip5Label: CharSequence = binding.tip5Button.text

    /**
     * The setter re-runs updateTipOptions. Before applyOrderType has run, both order flags are
     * false, so that run takes the delivery branch.
     */
    var storeAllowsTip: Boolean = false
        set(value) {
            field = value
            updateTipOptions()
        }

    /**
     * Must be assigned before bindPaymentSummary gets a non-empty gift card list, or reading it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var giftCardRemoveListener: GiftCardDiscountView.GiftCardDiscountListener

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // When the view is visible refresh elvetro details.
        if (visibility == View.VISIBLE) {
            refreshElvetroDetails()
        }
    }

    /**
     * Does nothing while no pickup details have been set.
     */
    private fun refreshElvetroDetails() {
        elvetroPickupInfo?.let {
            bindElvetroDetails(it)
        }
    }

    private fun bindElvetroDetails(elvetroPickupInfo: ElvetroPickupDetails) {
        // Joins the vehicle fields with commas, for example "make, model, color", inside the
        // order_summary_vehicle_details string.
        binding.elvetroLayout.vehicleText.text = context.getString(
            R.string.order_summary_vehicle_details,
            "${elvetroPickupInfo.make}, ${elvetroPickupInfo.model}, ${elvetroPickupInfo.color}",
        )
        binding.elvetroLayout.phoneText.text = context.getString(
            R.string.order_summary_phone_details,
            phoneNumberFormatter.formatPhone(elvetroPickupInfo.phoneNumber),
        )
        // The listener is set again on each bind, replacing the previous one, and debounced so
        // repeated taps open only one info screen.
        binding.elvetroLayout.infoButton.setOnClickListener(DebouncedClickListener { showElvetroInfo() })
    }

    /**
     * updateTipOnCart receives any default tip that applyTipOnCart decides the cart should carry;
     * it is not called when a stored choice already covers the cart.
     */
    fun applyOrderType(orderType: OrderType, hasCateringItems: Boolean, updateTipOnCart: (BigDecimal) -> Unit) {
        // All tip, fee and elvetro methods below read these flags, so they must be set before any
        // of those calls.
        this.notDeliveryOrder = orderType !== OrderType.DELIVERY
        this.elvetroOrder = orderType === OrderType.ELVETRO
        this.deliveryOrder = orderType === OrderType.DELIVERY
        this.hasCateringItems = hasCateringItems

        // Buttons and labels are set first; applyTipOnCart can then highlight a button via
        // updateTipSelection on the pickup path.
        updateTipOptions()
        applyTipOnCart(updateTipOnCart)
        updateDeliveryFeeVisibility()
        updateElvetroVisibility()
    }

    /**
     * Only DELIVERY orders show the delivery fee row.
     */
    private fun updateDeliveryFeeVisibility() {
        if (notDeliveryOrder) {
            makeGone(binding.deliveryFeeContainer)
        } else {
            makeVisible(binding.deliveryFeeContainer)
        }
    }

    /**
     * The divider and the charity section are shown or hidden together.
     */
    fun setCharityVisible(showCharity: Boolean) {
        if (showCharity) {
            makeVisible(binding.charityDivider)
            makeVisible(binding.charityContainer)
        } else {
            makeGone(binding.charityDivider)
            makeGone(binding.charityContainer)
        }
    }

    private fun updateElvetroVisibility() {
        if (elvetroOrder) {
            makeVisible(binding.elvetroLayout.elvetroContainer)
        } else {
            makeGone(binding.elvetroLayout.elvetroContainer)
        }
    }

    /**
     * Both counts must be positive; for example, 500 points with 0 available rewards hides the
     * add-reward row.
     */
    fun updateAddRewardVisibility(points: Int, availableRewards: Int) {
        if (points > 0 && availableRewards > 0) {
            makeVisible(binding.addRewardLayout)
        } else {
            makeGone(binding.addRewardLayout)
        }
    }

    /**
     * The three labels are reset first, so percentage labels from an earlier catering delivery
     * never remain on a pickup or plain delivery layout.
     */
    private fun updateTipOptions() {
        // Pickup and elvetro show the No Tip and $1 buttons and hide the third amount button. The
        // tip line appears only if the store allows tips. Delivery always shows the tip line,
        // whatever storeAllowsTip holds.
        binding.tip2Button.text = defaultTip2Label
        binding.tip3Button.text = defaultTip3Label
        binding.tip5Button.text = defaultTip5Label
        if (notDeliveryOrder) {
            binding.tipTitle.setText(R.string.payment_summary_tip_title_default)
            makeVisible(binding.noTipButton)
            makeVisible(binding.tip1Button)
            makeGone(binding.tip5Button)
            setTipLineItemVisible(storeAllowsTip)
            return
        } else {
            // Catering deliveries relabel buttons 2, 3 and 5 as 10%, 15% and 20%; their amounts
            // come from the percent fields.
            if (deliveryOrder && hasCateringItems) {
                binding.tip2Button.setText(R.string.payment_summary_ten_percent_tip_amount)
                binding.tip3Button.setText(R.string.payment_summary_fifteen_percent_tip_amount)
                binding.tip5Button.setText(R.string.payment_summary_twenty_percent_tip_amount)
            }
            binding.tipTitle.setText(R.string.prepayment_image_tip_title_delivery)
            makeGone(binding.noTipButton)
            makeGone(binding.tip1Button)
            makeVisible(binding.tip5Button)
            setTipLineItemVisible(true)
        }
    }

    /**
     * Shows the amount, or the placeholder for null or zero, then picks the button to highlight.
     * The choice depends on order type and exact amount, and custom is the fallback. Example: a
     * pickup tip of 4 highlights custom, and a pickup tip of 5 also highlights custom because
     * tip5Button is hidden there.
     */
    private fun updateTipSelection(tip: BigDecimal?) {
        if (tip == null || tip.isZero()) {
            binding.tipAmount.text = context.getString(R.string.text_placeholder)
        } else {
            binding.tipAmount.text = context.getString(R.string.payment_summary_current_amount, tip.toCurrency())
        }
        if (notDeliveryOrder) {
            if (tip == null || tip.isZero()) {
                selectTipButton(binding.noTipButton)
            } else if (tip.equalsInt(1)) {
                selectTipButton(binding.tip1Button)
            } else if (tip.equalsInt(2)) {
                selectTipButton(binding.tip2Button)
            } else if (tip.equalsInt(3)) {
                selectTipButton(binding.tip3Button)
            } else {
                selectTipButton(binding.tipCustomButton)
            }
        } else if (deliveryOrder && hasCateringItems) {
            if (tip == null || tip.isZero()) {
                selectTipButton(binding.tipCustomButton)
            } else if (tip.equalsValue(tenPercentTip)) {
                selectTipButton(binding.tip2Button)
            } else if (tip.equalsValue(fifteenPercentTip)) {
                selectTipButton(binding.tip3Button)
            } else if (tip.equalsValue(twentyPercentTip)) {
                selectTipButton(binding.tip5Button)
            } else {
                selectTipButton(binding.tipCustomButton)
            }
        } else if (tip == null || tip.isZero()) {
            selectTipButton(binding.tipCustomButton)
        } else if (tip.equalsInt(2)) {
            selectTipButton(binding.tip2Button)
        } else if (tip.equalsInt(3)) {
            selectTipButton(binding.tip3Button)
        } else if (tip.equalsInt(5)) {
            selectTipButton(binding.tip5Button)
        } else {
            selectTipButton(binding.tipCustomButton)
        }
    }

    /**
     * With a zero service fee, only the tax is shown under the taxes label and the info button is
     * hidden.
     */
    private fun bindTaxesAndFees(totalTax: BigDecimal, totalServiceFee: BigDecimal) {
        if (totalServiceFee.isZero()) {
            binding.taxesAndFeesAmount.text = totalTax.toCurrency()
            binding.taxesLabel.text = context.getString(R.string.payment_summary_taxes_label)
            makeGone(binding.taxesAndFeeInfoButton)
            return
        }

        // Example: tax 1.20 plus fee 0.80 shows 2.00 under the combined label, while the info tap
        // still passes the two parts separately.
        val totalTaxFee = totalTax + totalServiceFee
        binding.taxesAndFeesAmount.text = totalTaxFee.toCurrency()
        binding.taxesLabel.text = context.getString(R.string.payment_summary_taxes_and_fees_label)
        makeVisible(binding.taxesAndFeeInfoButton)
        binding.taxesAndFeeInfoButton.setOnClickListener(DebouncedClickListener {
            val taxesAndFees = TaxesAndFees(totalTax, totalServiceFee)
            // The callback is read at tap time, so it may be registered after binding; if none is
            // set, the tap does nothing.
            onTaxesAndFeesClicked?.invoke(taxesAndFees)
        })
    }

    private fun bindDeliveryFee(deliveryFee: BigDecimal) {
        // A zero fee shows the free string in bold green instead of an amount; the other branch
        // restores color and typeface, because the view is rebound on each summary.
        if (deliveryFee.isZero()) {
            binding.deliveryFeeText.text = context.getString(R.string.free)
            binding.deliveryFeeText.setTextColor(ContextCompat.getColor(context, R.color.color_primary_green))
            binding.deliveryFeeText.setTypeface(Typeface.DEFAULT_BOLD)
        } else {
            binding.deliveryFeeText.text = deliveryFee.toCurrency()
            binding.deliveryFeeText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
            binding.deliveryFeeText.setTypeface(Typeface.DEFAULT)
        }
    }

    /**
     * The rewards row is hidden for a zero discount and shown with the amount otherwise.
     */
    private fun bindRewardsDiscount(rewardsDiscount: BigDecimal) {
        if (rewardsDiscount.isZero()) {
            makeGone(binding.rewardsContainer)
        } else {
            makeVisible(binding.rewardsContainer)
            binding.rewardsAmount.text = rewardsDiscount.toCurrency()
        }
    }

    /**
     * Builds two lists: every promotion gets a removable row in promosListContainer, and only
     * those with showInCheckout also get a code-and-amount row in promosContainer. Both containers
     * are cleared first, so repeated calls never duplicate rows.
     */
    fun bindAppliedPromotions(appliedPromotions: List<PromotionCartItem>) {
        if (appliedPromotions.isEmpty()) {
            makeVisible(binding.addAPromoCodeButton)
            makeGone(binding.promosListContainer)
        } else {
            makeGone(binding.addAPromoCodeButton)
            makeVisible(binding.promosListContainer)
        }
        val inflater = LayoutInflater.from(context)
        binding.promosContainer.removeAllViews()
        binding.promosListContainer.removeAllViews()
        for (promotion in appliedPromotions) {
            val rowBinding = RowBinding.inflate(inflater, binding.promosListContainer, false)
            rowBinding.subtitleText.text = promotion.title
            rowBinding.titleText.text = promotion.description
            // The remove tap passes the promotion's cartItemKey, not its code.
            rowBinding.iconImage.setOnClickListener(DebouncedClickListener { onRemovePromoClicked?.invoke(promotion.cartItemKey) })
            if (promotion.showInCheckout) {
                val promoRowBinding = TwoTextBinding.inflate(inflater, binding.promosContainer, false)
                promoRowBinding.secondText.text = promotion.code
                // A promotion with no amount shows the placeholder text instead of a currency
                // value.
                if (promotion.amount == null) {
                    promoRowBinding.firstText.text = context.getString(R.string.text_placeholder)
                } else {
                    promoRowBinding.firstText.text = promotion.amount.toCurrency()
                }
                binding.promosContainer.addView(promoRowBinding.root)
            }
            binding.promosListContainer.addView(rowBinding.root)
        }
    }

    /**
     * The reward list is cleared and rebuilt on each call; an empty list hides it.
     */
    fun bindUsedRewards(usedRewards: List<RewardCartItem>) {
        if (usedRewards.isEmpty()) {
            makeGone(binding.rewardListLayout)
        } else {
            makeVisible(binding.rewardListLayout)
        }
        val inflater = LayoutInflater.from(binding.root.context)
        binding.rewardListLayout.removeAllViews()
        for (cartRewardItem in usedRewards) {
            val rewardBinding = ImageRowBinding.inflate(inflater, binding.rewardListLayout, false)
            // The title is the uppercased generic_reward string, a space, the reward name and an
            // exclamation mark.
            rewardBinding.title.text = "${binding.root.context.getString(R.string.generic_reward).uppercase()} ${cartRewardItem.reward.name}!"
            // rewards.Reward carries no expiry (neither does the API reward item), so no "expires" line.
            makeGone(rewardBinding.subtitle)
            // This plain listener is not debounced, unlike the other actions in this view.
            rewardBinding.icon.setOnClickListener {
                onRemoveRewardClicked?.invoke(cartRewardItem)
            }
            binding.rewardListLayout.addView(rewardBinding.root)
        }
    }

    /**
     * Joins all warning messages with newlines. If that text is blank, which includes an empty
     * list or all-blank messages, the warning view is hidden and the promo divider shown;
     * otherwise the reverse.
     */
    private fun bindWarnings() {
        val allWarnings = warnings.joinToString("\n") { getWarningMessage(it) }
        val noWarnings = allWarnings.isBlank()

        if (noWarnings) {
            makeGone(binding.warningMessages)
            makeVisible(binding.promosDivider)
        } else {
            binding.warningMessages.text = allWarnings
            makeVisible(binding.warningMessages)
            makeGone(binding.promosDivider)
        }
    }

    private fun getWarningMessage(warning: APIWarning): CharSequence = warning.message

    /**
     * Replaces the gift card rows with one GiftCardDiscountView per discount. The add button
     * follows Play Services availability alone, and the divider follows whether any discount
     * exists.
     */
    private fun bindGiftCards(giftCardDiscounts: List<GiftCardDiscount>) {
        with(binding.giftCardContainer) {
            removeAllViews()
            for (discount in giftCardDiscounts) {
                GiftCardDiscountView(this@PaymentSummaryView.context).apply {
                    bind(discount, this@PaymentSummaryView.giftCardRemoveListener)
                    this@with.addView(this)
                }
            }
        }

        if (googlePlayServices.isPlayServicesAvailable()) {
            makeVisible(binding.addGiftCardButton)
        } else {
            makeGone(binding.addGiftCardButton)
        }
        if (giftCardDiscounts.isEmpty()) {
            makeGone(binding.giftCardDivider)
        } else {
            makeVisible(binding.giftCardDivider)
        }
    }

    /**
     * Warnings are always stored and shown; a null summary leaves every amount row as it was.
     */
    fun bindPaymentSummary(paymentSummary: PaymentSummary?, warnings: List<APIWarning>) {
        this.paymentSummary = paymentSummary
        this.warnings = warnings

        bindWarnings()

        if (paymentSummary != null) {
            binding.subtotalText.text = paymentSummary.subTotal.toCurrency()

            // The percentages must be computed before updateTipSelection, which compares the tip
            // against them. Example: a subtotal of 40.00 gives 4.00, 6.00 and 8.00, subject to the
            // scaling done by multiplyScaled.
            tenPercentTip = paymentSummary.subTotal.multiplyScaled(BigDecimal("0.10"))
            fifteenPercentTip = paymentSummary.subTotal.multiplyScaled(BigDecimal("0.15"))
            twentyPercentTip = paymentSummary.subTotal.multiplyScaled(BigDecimal("0.20"))

            bindRewardsDiscount(paymentSummary.rewardsDiscount)
            bindDeliveryFee(paymentSummary.deliveryFee)
            bindTaxesAndFees(paymentSummary.taxes, paymentSummary.serviceFee)
            updateTipSelection(paymentSummary.tip)
            bindGiftCards(paymentSummary.giftCardDiscounts)
            updateCharityDonation(paymentSummary.donation)
            binding.totalText.text = paymentSummary.total.toCurrency()
        }
    }

    /**
     * Decides whether to push a tip to the cart when the order type is applied. Catering delivery
     * pushes the percentage for the stored button, and a custom choice returns without pushing so
     * the user's own amount stands. Any other stored value, such as UNSET, NONE or OPTION1,
     * becomes OPTION3 at 15%.
     */
    private fun applyTipOnCart(updateTipOnCart: (BigDecimal) -> Unit) {
        if (deliveryOrder && hasCateringItems) {
            val newTip = when (tipSelection.selectedTip) {
                TipButton.OPTION2 -> buildOption2Tip().value
                TipButton.OPTION3 -> buildOption3Tip().value
                TipButton.OPTION5 -> buildOption5Tip().value
                TipButton.CUSTOM -> {
                    return
                }
                else -> {
                    tipSelection.selectedTip = TipButton.OPTION3
                    buildOption3Tip().value
                }
            }
            updateTipOnCart(newTip)
        } else if (deliveryOrder && tipSelection.selectedTip == TipButton.UNSET) {
            tipSelection.selectedTip = TipButton.OPTION3
            updateTipOnCart(buildOption3Tip().value)
        } else if (notDeliveryOrder) {
            if (tipSelection.selectedTip == TipButton.UNSET) {
                updateTipOnCart(TipOverride.DefaultTip.PICKUP.value.orZero)
                tipSelection.selectedTip = TipButton.NONE
            } else {
                updateTipSelection(paymentSummary?.tip)
            }
        }
    }

    /**
     * Exactly one of the six buttons ends up selected when the argument is one of them; the
     * buttons are compared by identity.
     */
    private fun selectTipButton(button: TextView) {
        setTipButtonSelected(binding.noTipButton, binding.noTipButton == button)
        setTipButtonSelected(binding.tip1Button, binding.tip1Button == button)
        setTipButtonSelected(binding.tip2Button, binding.tip2Button == button)
        setTipButtonSelected(binding.tip3Button, binding.tip3Button == button)
        setTipButtonSelected(binding.tip5Button, binding.tip5Button == button)
        setTipButtonSelected(binding.tipCustomButton, binding.tipCustomButton == button)
    }

    /**
     * Both the text color and the selected state are set, so drawables that depend on state and
     * the text stay in step.
     */
    private fun setTipButtonSelected(textView: TextView, isSelected: Boolean) {
        val colorResId = if (isSelected) R.color.white else R.color.tip_button_unselected
        val color = ContextCompat.getColor(textView.context, colorResId)
        textView.setTextColor(color)
        textView.isSelected = isSelected
    }

    /**
     * Any non-null donation, zero included, shows the line item with its amount; null shows the
     * add button instead.
     */
    private fun updateCharityDonation(donation: BigDecimal?) {
        if (donation == null) {
            makeVisible(binding.addDonationButton)
            makeGone(binding.charityLineItem)
        } else {
            makeGone(binding.addDonationButton)
            makeVisible(binding.charityLineItem)
            binding.charityText.text = context.getString(
                R.string.payment_summary_current_amount,
                donation.toCurrency(),
            )
        }
    }

    /**
     * The whole tip section, title and buttons, is shown or hidden together.
     */
    private fun setTipLineItemVisible(visible: Boolean) {
        if (visible) {
            makeVisible(binding.tipContainer)
        } else {
            makeGone(binding.tipContainer)
        }
    }

    /**
     * The label and amount depend on the catering flag at call time; a percentage tip carries the
     * amount last computed from the subtotal.
     */
    private fun buildOption2Tip(): Tip {
        return if (deliveryOrder && hasCateringItems) {
            Tip(Tip.TipType.AMOUNT, "10%", tenPercentTip)
        } else {
            Tip(Tip.TipType.AMOUNT, "$2", BigDecimal.valueOf(2.00))
        }
    }

    private fun buildOption3Tip(): Tip {
        return if (deliveryOrder && hasCateringItems) {
            Tip(Tip.TipType.AMOUNT, "15%", fifteenPercentTip)
        } else {
            Tip(Tip.TipType.AMOUNT, "$3", BigDecimal.valueOf(3.00))
        }
    }

    private fun buildOption5Tip(): Tip {
        return if (deliveryOrder && hasCateringItems) {
            Tip(Tip.TipType.AMOUNT, "20%", twentyPercentTip)
        } else {
            Tip(Tip.TipType.AMOUNT, "$5", BigDecimal.valueOf(5.00))
        }
    }

    /**
     * Logs the tap before opening the elvetro pickup info screen.
     */
    private fun showElvetroInfo() {
        analytics.trackEvent(ElvetroInfoTapped())
        context.startActivity(ElvetroPickupInfoActivity.createIntent(context, false))
    }

    /**
     * Each setter replaces the button's previous listener and wraps it in DebouncedClickListener
     * to absorb rapid repeat taps.
     */
    fun setAddRewardClickListener(clickListener: () -> Unit) = binding.addRewardButton.setOnClickListener(DebouncedClickListener { clickListener.invoke() })
    fun setAddPromoClickListener(clickListener: () -> Unit) = binding.addAPromoCodeButton.setOnClickListener(DebouncedClickListener { clickListener.invoke() })
    fun setAddDonationClickListener(clickListener: () -> Unit) = binding.addDonationButton.setOnClickListener(DebouncedClickListener { clickListener.invoke() })
    fun setEditDonationClickListener(clickListener: () -> Unit) = binding.editDonationButton.setOnClickListener(DebouncedClickListener { clickListener.invoke() })
    fun setOnVerifyGiftCardClickListener(clickListener: () -> Unit) = binding.addGiftCardButton.setOnClickListener(DebouncedClickListener { clickListener.invoke() })
    /**
     * Stored rather than attached, because bindTaxesAndFees builds the click listener and reads
     * this callback when the button is tapped.
     */
    fun setOnTaxesAndFeesClickListener(clickListener: (TaxesAndFees) -> Unit) {
        this.onTaxesAndFeesClicked = clickListener
    }

    fun setOnRemovePromoClickListener(clickListener: (String) -> Unit) {
        this.onRemovePromoClicked = clickListener
    }

    fun setOnRemoveRewardClickListener(clickListener: (RewardCartItem) -> Unit) {
        this.onRemoveRewardClicked = clickListener
    }

    /**
     * These private wrappers forward to the app.api helpers so calls in this class stay short.
     */
    private fun makeGone(view: View) = view.makeGone()

    private fun makeVisible(view: View) = view.makeVisible()

    private fun BigDecimal.toCurrency() = formatCurrency()

    private fun BigDecimal.isZero() = isZero

    private val Tip.value get() = amount

    /**
     * Exposes the stored tip choice as a property backed by getSelectedTip and setSelectedTip.
     */
    private var DefaultTipStorage.selectedTip: TipButton
        get() = getSelectedTip()
        set(value) = setSelectedTip(value)

    /**
     * Hides the add-reward row whatever the point and reward counts are.
     */
    fun hideAddRewardLayout() {
        makeGone(binding.addRewardLayout)
    }

    /**
     * Each button first reports its tip to the host, then records which button was chosen. No-tip
     * sends a REMOVE tip and custom sends a CUSTOM tip, neither with an amount. Buttons 2, 3 and 5
     * build their tips at tap time, so they follow the current catering flag.
     */
    fun setOnTipClickListener(clickListener: (Tip) -> Unit) {
        binding.noTipButton.setOnClickListener(DebouncedClickListener {
            clickListener.invoke(Tip(Tip.TipType.REMOVE, "Remove"))
            tipSelection.selectedTip = TipButton.NONE
        })
        binding.tip1Button.setOnClickListener(DebouncedClickListener {
            clickListener.invoke(Tip(Tip.TipType.AMOUNT, "$1", BigDecimal.valueOf(1.00)))
            tipSelection.selectedTip = TipButton.OPTION1
        })
        binding.tip2Button.setOnClickListener(DebouncedClickListener {
            clickListener.invoke(buildOption2Tip())
            tipSelection.selectedTip = TipButton.OPTION2
        })
        binding.tip3Button.setOnClickListener(DebouncedClickListener {
            clickListener.invoke(buildOption3Tip())
            tipSelection.selectedTip = TipButton.OPTION3
        })
        binding.tip5Button.setOnClickListener(DebouncedClickListener {
            clickListener.invoke(buildOption5Tip())
            tipSelection.selectedTip = TipButton.OPTION5
        })
        binding.tipCustomButton.setOnClickListener(DebouncedClickListener {
            clickListener.invoke(Tip(Tip.TipType.CUSTOM, "Custom"))
            tipSelection.selectedTip = TipButton.CUSTOM
        })
    }
}
