/*
 * Adds a text watcher that forwards only the text after each change. Each call adds another
 * watcher, and none is removed here.
 */
package com.galdarix.haibian.ui.login

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Calls afterTextChanged with the whole text after every change to this field, changes made by
 * setText included.
 */
fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            // A null Editable becomes the string "null" through Kotlin's nullable toString.
            afterTextChanged.invoke(editable.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    })
}
