package com.dramerex.android.event

/** An introduction text was edited; [introType] 0 is the cover introduction. */
class OnIntroChangedEvent {
    var introType = 0
    var intro = ""
}
