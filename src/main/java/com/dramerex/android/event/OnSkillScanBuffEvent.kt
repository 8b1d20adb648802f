package com.dramerex.android.event

/** Posted when the server announces a new skill-scan buff. */
class OnSkillScanBuffEvent
