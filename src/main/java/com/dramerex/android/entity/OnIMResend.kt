/*
 * Holds one NetEase IM SDK message as a read-only property.
 */
package com.dramerex.android.entity

import com.netease.nimlib.sdk.msg.model.IMMessage

class OnIMResend(val imMessage: IMMessage) {
}
