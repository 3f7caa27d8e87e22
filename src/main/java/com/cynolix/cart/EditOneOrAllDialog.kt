/*
 * Dialog that asks whether an edit applies to one cart item or to all of them. newInstance stores
 * the item type, product id, name and cart key in the arguments Bundle. Lazy properties read these
 * values back on first use. The edit buttons send all four values to the host activity's
 * EditOneOrAllListener and then dismiss. Cancel only dismisses.
 */
package com.cynolix.cart

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.EditOneOrAll
import app.ui.binding.ButtonBarBinding4
import com.cynolix.view.TaggedDialogFragment

class EditOneOrAllDialog : TaggedDialogFragment() {

  interface EditOneOrAllListener {
    fun onEditOne(
      type: CartListItemType,
      productId: Int,
      productName: String,
      productCartId: String
    )

    fun onEditAll(
      type: CartListItemType,
      productId: Int,
      productName: String,
      productCartId: String
    )
  }

  companion object {
    private const val ITEM_TYPE_ARG_KEY = "PRODUCT_TYPE_KEY"
    private const val PRODUCT_ID_ARG_KEY = "PRODUCT_ID_KEY"
    private const val PRODUCT_CART_ID_ARG_KEY = "PRODUCT_CART_ID_KEY"
    private const val PRODUCT_NAME_ARG_KEY = "PRODUCT_NAME_KEY"

    /**
     * Create the dialog through this method. The readers below use requireArguments and throw when
     * the arguments or either string are absent.
     */
    fun newInstance(
      type: CartListItemType,
      productId: Int,
      name: String,
      cartItemKey: String
    ): EditOneOrAllDialog {
      val dialog = EditOneOrAllDialog()
      val args = Bundle()
      args.putSerializable(ITEM_TYPE_ARG_KEY, type)
      args.putInt(PRODUCT_ID_ARG_KEY, productId)
      args.putString(PRODUCT_NAME_ARG_KEY, name)
      args.putString(PRODUCT_CART_ID_ARG_KEY, cartItemKey)
      dialog.arguments = args
      return dialog
    }
  }

  /**
   * Each value is read from the arguments on first access, in a click handler, and then cached.
   */
  private val itemType: CartListItemType by lazy { readItemTypeArg() }

  private val productId: Int   by lazy { readProductIdArg() }

  private val productName: String   by lazy { readProductNameArg() }
  private val cartItemKey: String   by lazy { readCartItemKeyArg() }

  private var binding: ButtonBarBinding4? = null
  private val b get() = binding!!

  private var listener: EditOneOrAllListener? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Runs in onCreate, so a screen view is recorded again whenever the fragment is recreated.
    viewModel.trackScreenView(requireActivity(), EditOneOrAll())
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = ButtonBarBinding4.inflate(inflater, container, false)
    return b.rootView
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // secondButton edits one item, firstButton edits all, and thirdButton cancels. Keep this
    // mapping if the layout changes.
    b.secondButton.setOnClickListener { onEditOneClicked() }
    b.firstButton.setOnClickListener { onEditAllClicked() }

    b.thirdButton.setOnClickListener { onCancelClicked() }
  }

  override fun getDialogTag(): String {
    return "EditOneOrAllDialog"
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The host activity must implement EditOneOrAllListener, or this cast throws.
    this.listener = activity as EditOneOrAllListener
  }

  override fun onDetach() {
    this.listener = null
    super.onDetach()
  }

  private fun readItemTypeArg(): CartListItemType {
    // The cast to a non-null type throws if the key is missing.
    return requireArguments().getSerializable(ITEM_TYPE_ARG_KEY) as CartListItemType
  }
  private fun readProductIdArg(): Int {
    // Bundle.getInt returns 0 when the key is missing, so no error is raised here.
    return requireArguments().getInt(PRODUCT_ID_ARG_KEY)
  }
  private fun readCartItemKeyArg(): String {
    return requireArguments().getString(PRODUCT_CART_ID_ARG_KEY)!!
  }
  private fun readProductNameArg(): String {
    return requireArguments().getString(PRODUCT_NAME_ARG_KEY)!!
  }

  private fun onEditOneClicked() {
    // Arguments are passed unchanged. The callback is skipped after detach, but the dialog still
    // dismisses.
    listener?.onEditOne(itemType, productId, productName, cartItemKey)
    dismiss()
  }

  private fun onEditAllClicked() {
    listener?.onEditAll(itemType, productId, productName, cartItemKey)
    dismiss()
  }

  private fun onCancelClicked() {
    dismiss()
  }
}
