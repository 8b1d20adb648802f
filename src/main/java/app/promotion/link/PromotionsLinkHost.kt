package app.promotion.link

import app.base.BaseView

/**
 * Marker interface that adds no members to BaseView.
 */
interface PromotionsLinkHost : BaseView
