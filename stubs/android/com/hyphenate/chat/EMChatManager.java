/*
 * Stand-in for the Hyphenate IM SDK's EMChatManager, which no registry serves: the in-process chat
 * service. It keeps, for every user, one conversation per peer id. Sending stores the message in the
 * sender's conversation with the peer and, at once, a received copy in the peer's conversation with
 * the sender, where the peer finds it (unread) when signed in; then the message's status callback
 * hears of the success on the client's thread. Only one user is signed in at a time in a process,
 * so nothing arrives while a listener is listening: messages wait in the conversations instead.
 */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final EMClient client;
    /**
     * User id -> peer id -> conversation, in the order the conversations began.
     */
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /**
     * The signed-in user's conversations by peer id (a copy; empty when nobody is signed in).
     */
    public synchronized Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> mine = conversations.get(client.getCurrentUser());
        return mine == null ? new LinkedHashMap<String, EMConversation>() : new LinkedHashMap<>(mine);
    }

    /**
     * The signed-in user's conversation with the peer, or null if they have none yet.
     */
    public synchronized EMConversation getConversation(String id) {
        return getAllConversations().get(id);
    }

    public synchronized EMMessage getMessage(String messageId) {
        for (EMConversation conversation : getAllConversations().values()) {
            EMMessage message = conversation.getMessage(messageId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    /**
     * Everything is kept in memory, so everything is loaded already.
     */
    public void loadAllConversations() {
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Sends from the signed-in user to message.getTo(). A message sent again (a resend) is not
     * stored or delivered twice. Without a signed-in user or a recipient it fails.
     */
    public void sendMessage(EMMessage message) {
        String me = client.getCurrentUser();
        String to = message.getTo();
        if (me == null || to == null) {
            message.finish(false, me == null ? "not logged in" : "no recipient");
            return;
        }
        message.setStatus(EMMessage.Status.INPROGRESS);
        synchronized (this) {
            EMConversation mine = conversation(me, to);
            if (mine.getMessage(message.getMsgId()) == null) {
                message.setFrom(me);
                mine.addMessage(message);
                if (!to.equals(me)) {
                    conversation(to, me).addMessage(message.receivedCopy());
                }
            }
        }
        message.finish(true, null);
    }

    /**
     * Attachments never leave this process, so the file is already where the message says; this
     * only checks that it is still there.
     */
    public void downloadAttachment(EMMessage message) {
        EMMessageBody body = message.getBody();
        boolean there = !(body instanceof EMFileMessageBody) || new File(((EMFileMessageBody) body).getLocalUrl()).exists();
        message.finish(there, there ? null : "file not found");
    }

    private EMConversation conversation(String user, String peer) {
        Map<String, EMConversation> byPeer = conversations.get(user);
        if (byPeer == null) {
            byPeer = new LinkedHashMap<>();
            conversations.put(user, byPeer);
        }
        EMConversation conversation = byPeer.get(peer);
        if (conversation == null) {
            conversation = new EMConversation(peer);
            byPeer.put(peer, conversation);
        }
        return conversation;
    }
}
