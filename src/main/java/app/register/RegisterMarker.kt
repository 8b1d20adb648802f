/*
 * Empty marker interface with no members and no behavior.
 */
package app.register

interface RegisterMarker
