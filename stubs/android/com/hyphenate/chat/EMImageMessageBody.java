/*
 * Stand-in for the Hyphenate IM SDK's EMImageMessageBody, which no registry serves: an image file,
 * which is its own thumbnail.
 */
package com.hyphenate.chat;

import java.io.File;

public class EMImageMessageBody extends EMFileMessageBody {

    public EMImageMessageBody(File image) {
        super(image.getAbsolutePath());
    }

    public String getThumbnailUrl() {
        return getLocalUrl();
    }
}
