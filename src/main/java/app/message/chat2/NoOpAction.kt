/*
 * An empty action, for callers that require a callback.
 */
package app.message.chat2

val NoOpAction = {}
