package com.dramerex.android.entity.response

/** A message pushed over the websocket: its event type, and the event's own JSON as a string. */
class CommonMessage(val eventType: String? = null, val payload: String = "")
