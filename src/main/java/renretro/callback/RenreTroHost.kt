package renretro.callback

import app.base.BaseView

/**
 * Marker type that adds nothing to BaseView.
 */
interface RenreTroHost : BaseView
