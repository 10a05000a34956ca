/*
 * Unchecked exception; its no-argument constructor supplies a fixed default message.
 */
package com.rennonix.talent.net;

public class ApiException extends RuntimeException {
    public ApiException() {
        this("服务器异常...");
    }

    public ApiException(String msg) {
        super(msg);
    }
}
