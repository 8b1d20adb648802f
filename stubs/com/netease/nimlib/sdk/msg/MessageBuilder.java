// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.local.LocalMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import java.io.File;

/** Makes messages to send (MsgService.sendMessage) or to read back from JSON. */
public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        LocalMessage message = LocalMessage.create(sessionId, sessionType, MsgTypeEnum.text);
        message.setContent(text);
        return message;
    }

    /** The image's size, width, height and MD5 are read from the file now. */
    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file) {
        LocalMessage message = LocalMessage.create(sessionId, sessionType, MsgTypeEnum.image);
        message.setAttachment(com.netease.nimlib.local.ImageAttach.fromFile(file));
        return message;
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        LocalMessage message = LocalMessage.create(sessionId, sessionType, MsgTypeEnum.custom);
        message.setAttachment(attachment);
        return message;
    }

    /** A message that is only a time anchor for history queries; it is never stored. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        LocalMessage message = LocalMessage.create(sessionId, sessionType, MsgTypeEnum.text);
        message.setTime(time);
        return message;
    }

    /** Reads a message written as JSON by this stand-in (RecentSession.getLastMsg); null if it cannot. */
    public static IMMessage createFromJson(String json) {
        return LocalMessage.fromJson(json);
    }
}
