package com.dramerex.android.event

/** Posted when the system notice count should be read again. */
class OnNoticeCountRefresh
