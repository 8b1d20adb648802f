package feature.explore.knight.response.guardian

import app.base.BaseView

/**
 * Adds nothing beyond BaseView; it only names this screen's contract.
 */
interface GuardianRankView : BaseView
