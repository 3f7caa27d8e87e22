/*
 * Custom LinearLayout holding an inflated search-input layout used for notes; bindNotes sets the
 * text and a listener that receives the text only when the field loses focus.
 */
package app.cart.edit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.api.hideKeyboard
import app.api.setLayoutSize
import app.ui.binding.SearchInputBinding

class NotesView constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
  /**
   * Inflation attaches the layout to this view, so the binding exists as soon as construction
   * finishes.
   */
  private var _binding: SearchInputBinding? = SearchInputBinding.inflate(LayoutInflater.from(context), this, true)

  val binding: SearchInputBinding
    get() = _binding!!

  init {
    setLayoutSize(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
  }

  fun bindNotes(notes: String, notesListener: NotesListener) {
    binding.inputEditText.setText(notes)
    binding.inputEditText.setOnFocusChangeListener { view, hasFocus -> onNotesFocusChanged(notesListener, view, hasFocus) }
  }

  private fun onNotesFocusChanged(notesListener: NotesListener, view: View, hasFocus: Boolean) {
    // Gaining focus does nothing; losing focus reports the full text and dismisses the keyboard.
    if (!hasFocus) {
      notesListener.onNotesChanged(binding.inputEditText.text.toString())
      view.hideKeyboard()
    }
  }

  interface NotesListener {
    fun onNotesChanged(notes: String)
  }
}
