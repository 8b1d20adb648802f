package com.dramerex.android.entity.response

/** The stream tools texts for e-pals and for other users. */
class TwitchExtendContent {
    var epalContent: TwitchExtend? = null
    var noEpalContent: TwitchExtend? = null
}
