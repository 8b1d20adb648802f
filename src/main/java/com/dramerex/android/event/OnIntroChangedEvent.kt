package com.dramerex.android.event

/**
 * An edited introduction: introType 0 is the cover introduction, any other value the text one.
 */
class OnIntroChangedEvent {
    var introType: Int = 0
    var intro: String = ""
}
