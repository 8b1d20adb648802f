package app.promotion.link.detail

import app.base.BaseView

/**
 * Marker interface that adds no members to BaseView.
 */
interface PromotionsLinkDetailHost : BaseView
