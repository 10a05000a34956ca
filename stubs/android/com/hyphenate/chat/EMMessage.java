/*
 * Stand-in for the Hyphenate IM SDK's EMMessage, which no registry serves: one chat message with
 * its body, sender, recipient, time, status and string attributes. Its status callback is told of
 * the outcome of sending on the chat client's thread.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {

    public enum Type {TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE}

    public enum Direct {SEND, RECEIVE}

    public enum Status {SUCCESS, FAIL, INPROGRESS, CREATE}

    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis());

    private final String msgId;
    private final long msgTime;
    private final Type type;
    private final Direct direct;
    private final Map<String, String> attributes;
    private volatile Status status;
    private volatile EMCallBack callback;
    private EMMessageBody body;
    private String from;
    private String to;
    volatile boolean unread;

    private EMMessage(String msgId, long msgTime, Type type, Direct direct, Map<String, String> attributes, EMMessageBody body, String to) {
        this.msgId = msgId;
        this.msgTime = msgTime;
        this.type = type;
        this.direct = direct;
        this.attributes = attributes;
        this.body = body;
        this.to = to;
        this.status = Status.CREATE;
    }

    private static EMMessage send(Type type, EMMessageBody body, String to) {
        return new EMMessage(String.valueOf(NEXT_ID.incrementAndGet()), System.currentTimeMillis(), type, Direct.SEND,
                new HashMap<String, String>(), body, to);
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return send(Type.TXT, new EMTextMessageBody(content), to);
    }

    /**
     * The image is sent as it is, whether or not the original was asked for.
     */
    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String to) {
        return send(Type.IMAGE, new EMImageMessageBody(new File(filePath)), to);
    }

    public static EMMessage createVideoSendMessage(String videoPath, String thumbPath, int timeLength, String to) {
        return send(Type.VIDEO, new EMVideoMessageBody(videoPath, thumbPath, timeLength, new File(videoPath).length()), to);
    }

    public static EMMessage createFileSendMessage(String filePath, String to) {
        return send(Type.FILE, new EMNormalFileMessageBody(new File(filePath)), to);
    }

    public static EMMessage createVoiceSendMessage(String filePath, int timeLength, String to) {
        return send(Type.VOICE, new EMVoiceMessageBody(new File(filePath), timeLength), to);
    }

    /**
     * Only the address is kept: this app shows no map position.
     */
    public static EMMessage createLocationSendMessage(double latitude, double longitude, String locationAddress, String to) {
        return send(Type.LOCATION, new EMLocationMessageBody(locationAddress), to);
    }

    /**
     * The copy the recipient keeps: same id, time, body and attributes, received and unread.
     */
    EMMessage receivedCopy() {
        EMMessage copy = new EMMessage(msgId, msgTime, type, Direct.RECEIVE, new HashMap<>(attributes), body, to);
        copy.from = from;
        copy.status = Status.SUCCESS;
        copy.unread = true;
        return copy;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    void setStatus(Status status) {
        this.status = status;
    }

    /**
     * Sets the outcome and tells the status callback, on the chat client's thread.
     */
    void finish(final boolean success, final String error) {
        status = success ? Status.SUCCESS : Status.FAIL;
        final EMCallBack callback = this.callback;
        if (callback != null) {
            EMClient.getInstance().callBack(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        callback.onSuccess();
                    } else {
                        callback.onError(EMClient.ERROR, error);
                    }
                }
            });
        }
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.callback = callback;
    }

    public EMMessageBody getBody() {
        return body;
    }

    /**
     * A message has one body; this replaces it.
     */
    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public String getFrom() {
        return from;
    }

    void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key) throws HyphenateException {
        if (!attributes.containsKey(key)) {
            throw new HyphenateException("no attribute " + key);
        }
        return attributes.get(key);
    }
}
