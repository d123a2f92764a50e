/*
 * Checked exception whose only constructor wraps a cause, taking the cause's toString as its
 * message.
 */
package com.eldarex.caa.entitlement;

public class EntitlementParserException extends Exception {

    private static final long serialVersionUID = 1L;

    public EntitlementParserException (Throwable cause) {
        super(cause);
    }
}
