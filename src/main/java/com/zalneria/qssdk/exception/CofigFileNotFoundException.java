/*
 * Unchecked exception that carries only a message string.
 */
package com.zalneria.qssdk.exception;

public class CofigFileNotFoundException extends RuntimeException {
    public CofigFileNotFoundException(String message) {
        super(message);
    }
}
