/*
 * Stand-in for the Hyphenate IM SDK's EMVoiceMessageBody, which no registry serves: a recording and
 * its length in seconds. Its remote URL is the file itself, which never leaves this process.
 */
package com.hyphenate.chat;

import java.io.File;

public class EMVoiceMessageBody extends EMFileMessageBody {

    private final int length;

    public EMVoiceMessageBody(File voiceFile, int length) {
        super(voiceFile.getAbsolutePath());
        this.length = length;
    }

    public String getRemoteUrl() {
        return getLocalUrl();
    }

    public int getLength() {
        return length;
    }
}
