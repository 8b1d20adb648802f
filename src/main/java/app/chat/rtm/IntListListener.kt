/*
 * Callback that receives the selected indexes as one list of Ints.
 */
package app.chat.rtm

interface IntListListener {
    fun onSelectedIndexes(indexes: List<Int>)
}
