package app.legends.become

import app.base.BaseView

/**
 * Adds nothing beyond BaseView. It only names this screen's view type.
 */
interface BecomeLegendsView:BaseView
