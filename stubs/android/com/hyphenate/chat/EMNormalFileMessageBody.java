/*
 * Stand-in for the Hyphenate IM SDK's EMNormalFileMessageBody, which no registry serves: any file,
 * with its name and size in bytes.
 */
package com.hyphenate.chat;

import java.io.File;

public class EMNormalFileMessageBody extends EMFileMessageBody {

    private final String fileName;
    private final long fileSize;

    public EMNormalFileMessageBody(File file) {
        super(file.getAbsolutePath());
        this.fileName = file.getName();
        this.fileSize = file.length();
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }
}
