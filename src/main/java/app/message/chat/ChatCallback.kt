package app.message.chat

import app.base.BaseView

/**
 * Adds no members of its own; a chat screen is typed as a BaseView.
 */
interface ChatCallback:BaseView{

}
