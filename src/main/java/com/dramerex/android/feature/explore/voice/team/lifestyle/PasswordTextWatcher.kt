package com.dramerex.android.feature.explore.voice.team.lifestyle

import android.text.Editable
import android.text.TextWatcher

/**
 * Refreshes the confirm state of the lifestyle room form whenever the password changes.
 */
class PasswordTextWatcher(private val fragment: EllaVioLifeStyleFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        fragment.updateConfirmState()
    }
}
