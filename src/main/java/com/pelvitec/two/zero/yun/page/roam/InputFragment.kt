/*
 * Both buttons report to confirmCall, if it is set, and then dismiss the dialog; confirm passes
 * the EditText's current text. defaultTagName and confirmCall are plain properties read when the
 * view is built and when a button is clicked, so they must be set before showWith.
 */
package com.pelvitec.two.zero.yun.page.roam

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelvitec.two.zero.yun.R

/**
 * A one-line text input dialog (e.g. renaming a scene). It opens with defaultTagName filled in and
 * passes the entered text to confirmCall.
 */
class InputFragment : DialogFragment() {

    var defaultTagName: String = ""
    var confirmCall: InputCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_input, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val editText = view.findViewById<EditText>(R.id.et_input)
        editText.setText(defaultTagName)
        // Puts the cursor after the prefilled text, e.g. at 5 for "Hall1", so typing appends
        // rather than inserting at the start.
        editText.setSelection(editText.text.length)
        view.findViewById<Button>(R.id.btn_input_confirm).setOnClickListener {
            confirmCall?.input(it, editText.text.toString())
            dismiss()
        }
        view.findViewById<Button>(R.id.btn_input_cancel).setOnClickListener {
            confirmCall?.cancel(it)
            dismiss()
        }
    }

    fun showWith(manager: FragmentManager) {
        show(manager, "input_fragment")
    }
}
