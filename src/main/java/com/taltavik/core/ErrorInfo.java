package com.taltavik.core;

/**
 * Pairs a message with the exception behind it; both fields are public and can be reassigned.
 */
class ErrorInfo {

    public String message;
    public Exception cause;

    public ErrorInfo(String message, Exception cause) {
        this.message = message;
        this.cause = cause;
    }
}
