package app.promotion.link.edit

import app.base.BaseView

/**
 * Marker interface that adds no members to BaseView.
 */
interface PromotionsLinkEditHost : BaseView
