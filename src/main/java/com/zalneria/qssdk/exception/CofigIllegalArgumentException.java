/*
 * Unchecked exception whose only content is the given message.
 */
package com.zalneria.qssdk.exception;

public class CofigIllegalArgumentException extends RuntimeException {
    public CofigIllegalArgumentException(String message) {
        super(message);
    }
}
