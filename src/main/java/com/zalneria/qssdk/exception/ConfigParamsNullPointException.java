/*
 * RuntimeException subclass that passes a message to its parent.
 */
package com.zalneria.qssdk.exception;

public class ConfigParamsNullPointException extends RuntimeException {
    public ConfigParamsNullPointException(String message) {
        super(message);
    }
}
