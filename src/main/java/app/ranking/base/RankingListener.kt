package app.ranking.base

import app.base.BaseView

/**
 * Declares no members of its own; everything comes from BaseView.
 */
interface RankingListener : BaseView {}
