package app.community.activities

import app.base.BaseView

/**
 * Declares no members of its own; everything comes from BaseView.
 */
interface CommunityCallback : BaseView {
}
