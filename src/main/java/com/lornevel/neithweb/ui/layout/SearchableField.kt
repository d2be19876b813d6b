/*
 * Provides a text field with a dropdown of at most five suggestions filtered from a list of
 * strings, and only a committed value counts as the field's result. Typing goes through the
 * TextWatcher, which filters case-insensitively and calls showSuggestions, and taps and focus gain
 * also call showSuggestions. showSuggestions posts work that refills the adapter, then shows or
 * resizes the PopupWindow under the field. Text set by code detaches the watcher or sets
 * isRestoring, so it doesn't reopen the popup. On focus loss, typed text that differs from the
 * committed value is wiped, and only that value is saved across state restoration.
 */
package com.lornevel.neithweb.ui.layout

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.PopupWindow

import com.lornevel.neithweb.databinding.SearchableFieldBinding

class SearchableField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val bindings = SearchableFieldBinding.inflate(LayoutInflater.from(context), this)
    private val editText: EditText = bindings.searchableFieldEditText

    /**
     * Full source list, replaced by setItems, and every suggestion list is derived from it.
     */
    private var originalList: List<String> = emptyList()
    /**
     * The adapter is built over this list, so a row position from a click indexes the rows
     * currently shown.
     */
    private val filteredList = mutableListOf<String>()
    /**
     * Committed value returned by getText; empty means nothing is selected.
     */
    private var selected: String = ""

    private val popupWindow: PopupWindow = PopupWindow(context)
    private val listView: ListView = ListView(context)
    private var adapter: ArrayAdapter<String> = ArrayAdapter(
        context,
        android.R.layout.simple_spinner_dropdown_item,
        filteredList
    )
    private var isReadOnly = false

    /**
     * Set only while onRestoreInstanceState writes the saved text, so the watcher doesn't open
     * suggestions then.
     */
    private var isRestoring = false

    private val textChangedListener = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(s: Editable?) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Read-only fields and restored text never trigger suggestions.
            if (isReadOnly || isRestoring) return
            val query = s.toString().trim()
            // An empty query shows the whole list, but only while focused. A non-empty one keeps
            // substring matches, e.g. "ab" over ["Abc", "xAB", "cd"] gives ["Abc", "xAB"].
            if (query.isEmpty()) {
                if (editText.hasFocus()) {
                    showSuggestions(originalList)
                }
            } else {
                val matchedItems = originalList.filter { it.contains(query, ignoreCase = true) }
                showSuggestions(matchedItems)
            }
        }
    }

    init {
        listView.adapter = adapter
        listView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        popupWindow.contentView = listView
        // The popup doesn't take focus, so the keyboard stays on the EditText and typing can
        // continue while suggestions are shown.
        popupWindow.isFocusable = false
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        popupWindow.elevation = 8f

        // Every tap release reopens the full list, even when already focused. Returning false lets
        // the EditText still handle the touch, placing the cursor and opening the keyboard.
        editText.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (!editText.isFocused) {
                    editText.requestFocus()
                }
                showSuggestions(originalList)
            }
            false
        }

        editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                showSuggestions(originalList)
            } else {
                popupWindow.dismiss()

                // Text that isn't the committed value is discarded, e.g. editing "Paris" to "Par"
                // clears both the text and selected. The watcher is detached so the clear doesn't
                // reopen suggestions.
                val currentText = editText.text.toString().trim()
                if (currentText != selected) {
                    editText.removeTextChangedListener(textChangedListener)
                    selected = ""
                    editText.setText("")
                    editText.addTextChangedListener(textChangedListener)
                }

                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.hideSoftInputFromWindow(editText.windowToken, 0)
            }
        }

        editText.addTextChangedListener(textChangedListener)

        // A click commits the shown row. clearFocus then runs the focus listener, where the text
        // equals selected and so is kept.
        listView.setOnItemClickListener { _, _, position, _ ->
            val valueSelected = filteredList[position]
            selected = valueSelected
            editText.removeTextChangedListener(textChangedListener)
            editText.setText(valueSelected)
            editText.setSelection(valueSelected.length)
            editText.addTextChangedListener(textChangedListener)

            popupWindow.dismiss()
            editText.clearFocus()
        }
    }

    private fun showSuggestions(listToShow: List<String>) {
        // Nothing is shown when read-only or when there is no data at all.
        if (isReadOnly) return
        if (originalList.isEmpty() && listToShow.isEmpty()) return

        // Posting defers the work until after layout, so the field's width is known. With a width
        // of zero it returns before showing, though the adapter is already refilled.
        this@SearchableField.post {
            val limitedList = listToShow.take(5)
            filteredList.clear()
            filteredList.addAll(limitedList)
            adapter.clear()
            adapter.addAll(limitedList)
            adapter.notifyDataSetChanged()

            val fieldWidth = this@SearchableField.width
            if (fieldWidth <= 0) return@post
            popupWindow.width = fieldWidth

            val displayFrame = Rect()
            this@SearchableField.getWindowVisibleDisplayFrame(displayFrame)
            val location = IntArray(2)
            this@SearchableField.getLocationOnScreen(location)
            // Pixels between the field's bottom edge and the bottom of the window's visible
            // display frame.
            val spaceBelow = displayFrame.bottom - (location[1] + this@SearchableField.height)

            // The cap is 250dp converted to pixels, e.g. 500 px at density 2.0. With more room
            // than that below, the height is fixed to the cap; otherwise it wraps content.
            val maxHeight = (250 * resources.displayMetrics.density).toInt()
            popupWindow.height = if (spaceBelow > maxHeight) maxHeight else WindowManager.LayoutParams.WRAP_CONTENT

            // The first call anchors the popup directly below the field, and later calls only
            // resize it in place.
            if (!popupWindow.isShowing) {
                popupWindow.showAsDropDown(this@SearchableField, 0, 0)
            } else {
                popupWindow.update(this@SearchableField, fieldWidth, popupWindow.height)
            }
        }
    }

    fun setItems(items: List<String>, defaultValue: String? = null) {
        originalList = items
        // A default is accepted only if it is in the list. Otherwise an existing selection
        // survives only if the new list still contains it.
        if (defaultValue != null && items.contains(defaultValue)) {
            selected = defaultValue
            setText(defaultValue)
        } else if (!items.contains(selected)) {
            selected = ""
            editText.setText("")
        }

        // A focused field refreshes its open suggestions with the new list.
        if (editText.hasFocus()) {
            editText.post {
                showSuggestions(items)
            }
        }
    }

    fun setReadOnly(readOnly: Boolean) {
        isReadOnly = readOnly
        if (readOnly) {
            // TYPE_NULL stops keyboard input, and isReadOnly also blocks suggestions.
            editText.inputType = InputType.TYPE_NULL
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(editText.windowToken, 0)
        } else {
            editText.inputType = InputType.TYPE_CLASS_TEXT
        }
    }

    /**
     * Returns the committed value, not whatever is typed.
     */
    fun getText(): String = selected

    /**
     * Commits the value without checking it against the list.
     */
    fun setText(value: String) {
        editText.removeTextChangedListener(textChangedListener)
        selected = value
        editText.setText(value)
        editText.addTextChangedListener(textChangedListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        popupWindow.dismiss()
    }

    /**
     * The parent state is nested inside a Bundle beside the committed value.
     */
    override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle()
        bundle.putParcelable("superState", super.onSaveInstanceState())
        bundle.putString("selectedSaved", selected)
        return bundle
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // A state that isn't a Bundle goes to the parent unchanged.
        val fallbackState = if (state is Bundle) {
            selected = state.getString("selectedSaved", "")
            isRestoring = true
            editText.setText(selected)
            isRestoring = false
            state.getParcelable<Parcelable>("superState")
        } else {
            state
        }
        super.onRestoreInstanceState(fallbackState)
    }
}
