/*
 * A marker interface with no members, so implementing it adds no methods or state.
 */
package app.login.type

interface LoginTypeMarker {
}
