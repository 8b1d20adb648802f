// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import java.util.Map;
import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;

/** The stand-in's message. The sender keeps its own object; the receiver gets a copy made as if sent over the wire. */
public final class LocalMessage implements IMMessage {
    private String uuid;
    private String sessionId;
    private SessionTypeEnum sessionType;
    private MsgTypeEnum msgType;
    private String fromAccount;
    private String content;
    private long time;
    private MsgDirectionEnum direct = MsgDirectionEnum.Out;
    private MsgStatusEnum status = MsgStatusEnum.sending;
    private Map<String, Object> remoteExtension;
    private transient MsgAttachment attachment;
    private CustomMessageConfig config;
    private boolean inBlackList;
    private int subtype;

    private LocalMessage() {
    }

    public static LocalMessage create(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType) {
        LocalMessage message = new LocalMessage();
        message.uuid = UUID.randomUUID().toString().replace("-", "");
        message.sessionId = sessionId;
        message.sessionType = sessionType;
        message.msgType = msgType;
        message.time = System.currentTimeMillis();
        return message;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
    }

    @Override
    public String getAttachStr() {
        return attachment == null ? null : attachment.toJson(false);
    }

    @Override
    public CustomMessageConfig getConfig() {
        return config;
    }

    @Override
    public void setConfig(CustomMessageConfig config) {
        this.config = config;
    }

    @Override
    public boolean isInBlackList() {
        return inBlackList;
    }

    void setInBlackList(boolean inBlackList) {
        this.inBlackList = inBlackList;
    }

    int getSubtype() {
        return subtype;
    }

    boolean countsAsUnread() {
        return config == null || config.enableUnreadCount;
    }

    boolean pushes() {
        return config == null || config.enablePush;
    }

    /** Marks the message as going out from the account. */
    void sending(String from) {
        fromAccount = from;
        direct = MsgDirectionEnum.Out;
        status = MsgStatusEnum.sending;
        inBlackList = false;
        if (attachment instanceof ImageAttach) {
            ((ImageAttach) attachment).uploaded();
        }
    }

    /** The receiver's copy: its session is the sender, the extension and attachment are what went over the wire. */
    LocalMessage receivedCopy() {
        LocalMessage copy = new LocalMessage();
        copy.uuid = uuid;
        copy.sessionId = sessionType == SessionTypeEnum.P2P ? fromAccount : sessionId;
        copy.sessionType = sessionType;
        copy.msgType = msgType;
        copy.fromAccount = fromAccount;
        copy.content = content;
        copy.time = time;
        copy.direct = MsgDirectionEnum.In;
        copy.status = MsgStatusEnum.success;
        copy.remoteExtension = Json.copy(remoteExtension);
        copy.attachment = attachment == null ? null : attachmentFromJson(msgType, attachment.toJson(true));
        if (config != null) {
            copy.config = new CustomMessageConfig();
            copy.config.enablePush = config.enablePush;
            copy.config.enableUnreadCount = config.enableUnreadCount;
            copy.config.enableRoaming = config.enableRoaming;
        }
        copy.subtype = subtype;
        return copy;
    }

    private static MsgAttachment attachmentFromJson(MsgTypeEnum type, String json) {
        if (json == null) {
            return null;
        }
        // Only an image message's attachment is parsed back into its own class here, and every
        // other type is kept as its raw JSON. The SDK also gives audio, video, file and location
        // messages their own attachment classes, and it parses custom attachments through a parser
        // registered with MsgService.
        return type == MsgTypeEnum.image ? ImageAttach.fromJson(json) : new RawAttach(json);
    }

    /** The message as JSON, the form RecentSession.getLastMsg gives and MessageBuilder.createFromJson reads. */
    String toJson() {
        try {
            JSONObject object = new JSONObject();
            object.put("uuid", uuid);
            object.put("sessionId", sessionId);
            object.put("sessionType", sessionType == null ? null : sessionType.name());
            object.put("msgType", msgType == null ? null : msgType.name());
            object.put("fromAccount", fromAccount);
            object.put("content", content);
            object.put("time", time);
            object.put("direct", direct.name());
            object.put("status", status == null ? null : status.name());
            object.put("subtype", subtype);
            if (remoteExtension != null) {
                object.put("remoteExtension", Json.wrap(remoteExtension));
            }
            if (attachment != null) {
                object.put("attachment", attachment.toJson(false));
            }
            return object.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static LocalMessage fromJson(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            LocalMessage message = new LocalMessage();
            message.uuid = object.optString("uuid", null);
            message.sessionId = object.optString("sessionId", null);
            String sessionType = object.optString("sessionType", null);
            message.sessionType = sessionType == null ? null : SessionTypeEnum.valueOf(sessionType);
            String msgType = object.optString("msgType", null);
            message.msgType = msgType == null ? null : MsgTypeEnum.valueOf(msgType);
            message.fromAccount = object.optString("fromAccount", null);
            message.content = object.optString("content", null);
            message.time = object.optLong("time");
            message.direct = MsgDirectionEnum.valueOf(object.optString("direct", MsgDirectionEnum.In.name()));
            String status = object.optString("status", null);
            message.status = status == null ? null : MsgStatusEnum.valueOf(status);
            message.subtype = object.optInt("subtype");
            JSONObject extension = object.optJSONObject("remoteExtension");
            message.remoteExtension = extension == null ? null : Json.toMap(extension);
            message.attachment = attachmentFromJson(message.msgType, object.optString("attachment", null));
            return message;
        } catch (JSONException | IllegalArgumentException e) {
            return null;
        }
    }
}
