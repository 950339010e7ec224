/*
 * Bundles a tag with an exception and compares two bundles by their text, not by identity.
 */
package com.taltavik.platform;

/**
 * Pairs a message with the exception behind it; both fields are public and can be reassigned.
 */
class ErrorReport {

    public String tag;
    public Exception exception;

    public ErrorReport(String tag, Exception exception) {
        this.tag = tag;
        this.exception = exception;
    }

    /**
     * Two reports are the same when their tags and their exceptions' texts match.
     */
    @Override
    public boolean equals(Object other) {
        // String.valueOf turns a null tag or exception into "null", so two nulls match without a
        // NullPointerException; exceptions compare by their toString.
        return other instanceof ErrorReport && String.valueOf(tag).equals(String.valueOf(((ErrorReport) other).tag))
                && String.valueOf(exception).equals(String.valueOf(((ErrorReport) other).exception));
    }
}
