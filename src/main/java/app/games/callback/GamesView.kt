package app.games.callback

import app.base.BaseView

/**
 * Adds no members of its own; games screens get the BaseView contract under this type.
 */
interface GamesView: BaseView {
}
