/*
 * Wraps onTick as a suspend lambda that forwards each received Int.
 */
package app.util2

@Suppress("MemberVisibilityCanBePrivate", "unused")
public fun CountDownTick(onTick: (Int) -> Unit): suspend (Int) -> Unit = {onTick(it)}
