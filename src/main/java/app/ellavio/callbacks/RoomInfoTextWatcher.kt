/*
 * Keeps the room info field on one line and keeps its counter current. Newlines are stripped from
 * both the field and the shared ref, and 15 characters shows as 15/200.
 */
package app.ellavio.callbacks

import android.text.Editable
import android.text.TextWatcher
import com.dramerex.android.databinding.ActivityEditRoomInfoBinding
import kotlin.jvm.internal.Ref

internal class RoomInfoTextWatcher(
    private val textRef: Ref.ObjectRef<String>,
    private val binding: ActivityEditRoomInfoBinding
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        s?.let {
            if (it.toString().contains("\n")) {
                val newLine = it.toString().replace("\n", "")
                textRef.element = newLine
                // setText fires this watcher again, but the new text holds no newline, so the
                // rewrite does not repeat.
                binding.etRoomInfo.setText(newLine)
                binding.etRoomInfo.setSelection(newLine.length)
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        binding.tvRoomInfoCount.text = String.format("%d/200", s?.length)
    }
}
