/*
 * Callback that receives a height; the scroll-mode listeners implement it.
 */
package app.creator.callback

interface ScrollOffsetListener {
    fun onOffsetChanged(height: Int)
}
