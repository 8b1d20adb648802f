package com.dramerex.android.entity.dto

/** Sent by its API call; no caller in the tree builds one or sets a field. */
class RenreTroSettingDTO
