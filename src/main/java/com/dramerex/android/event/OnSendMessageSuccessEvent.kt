package com.dramerex.android.event

import com.dramerex.android.entity.imbean.IMMessageWrapper

/** Posted after a message was sent. */
class OnSendMessageSuccessEvent(val wrapper: IMMessageWrapper)
