/*
 * Lets a caller be notified with the text string that was selected.
 */
package app.message.detail.listener

interface OnTextSelectListener {
    fun onTextSelected(text: String)
}
