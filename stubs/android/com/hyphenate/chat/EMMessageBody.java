/*
 * Stand-in for the Hyphenate IM SDK's EMMessageBody, which no registry serves: the content of a
 * message, one subclass per message type.
 */
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
