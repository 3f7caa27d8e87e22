/*
 * Bottom sheet for entering a custom tip amount. Pressing keyboard Done or the pay button
 * validates the field. A valid amount becomes an AMOUNT Tip labelled "Custom", which is handed to
 * the hosting activity before the sheet dismisses. The host activity must implement
 * CustomTipDialogListener, or the cast in onAttach throws. View access through the binding is
 * valid only between onCreateView and onDestroyView.
 */
package com.cynolix.cart

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.DialogStyle
import app.api.createDoneActionListener
import app.api.focusAndShowKeyboard
import app.res.ResourceIds
import app.ui.binding.MoneyEntryBinding
import com.cynolix.view.BaseBottomSheetDialogFragment

class CustomTipDialog : BaseBottomSheetDialogFragment() {

  companion object

  interface CustomTipDialogListener {
    fun onCustomTipSelected(tip: Tip)
  }

  private val dialogOptions = DialogStyle()

  private var binding : MoneyEntryBinding? = null
  /**
   * Throws when used while binding is null, that is, before onCreateView or after onDestroyView.
   */
  private val b get() = binding!!
  private var listener: CustomTipDialogListener? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NORMAL, ResourceIds.PluralIds.dialogTheme)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = MoneyEntryBinding.inflate(inflater, container, false)
    return b.root
  }

  override fun getSheetConfig(): DialogStyle {
    return dialogOptions
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Clears the binding so the destroyed view hierarchy is not held.
    binding = null
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    b.amountField.textInputEditText.focusAndShowKeyboard()
    b.amountField.setOnEditorActionListener(createDoneActionListener(::onEditorAction))

    b.payButton.setOnClickListener(::onSubmitClicked)
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    this.listener = activity as CustomTipDialogListener
  }

  override fun onDetach() {
    this.listener = null
    super.onDetach()
  }

  private fun onEditorAction() {
    submitTip()
  }

  private fun onSubmitClicked(view: View) {
    submitTip()
  }

  private fun submitTip() {
    // validate is called before isValid is read. For an invalid amount nothing is dispatched and
    // the sheet stays open.
    b.amountField.validate()
    if (b.amountField.isValid()) {
      val amount = b.amountField.amount
      val tip = Tip(Tip.TipType.AMOUNT, "Custom", amount)
      dispatchTip(tip)
    }
  }

  private fun dispatchTip(tip: Tip) {
    // After onDetach the listener is null, so the callback is skipped but the sheet still
    // dismisses.
    listener?.onCustomTipSelected(tip)
    dismiss()
  }
}
