package com.dramerex.android.entity.response

/** A message pushed over the websocket. */
class CommonMessage
