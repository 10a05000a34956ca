/*
 * Stand-in for the Hyphenate IM SDK's EMCmdMessageBody, which no registry serves: the body of a
 * command message. This in-process service sends no commands.
 */
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {
}
