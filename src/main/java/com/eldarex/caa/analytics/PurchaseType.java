/*
 * Names how a folio was acquired, and turns free text into a value. The text "unknown" matches
 * UNKNOWN itself in the loop.
 */
package com.eldarex.caa.analytics;

public enum PurchaseType {
    SINGLE, SUBSCRIPTION, FREE, UNKNOWN;

    /**
     * Matches the name regardless of case; other text, empty or null, gives UNKNOWN.
     */
    public static PurchaseType fromString(String text) {
        for (PurchaseType type : values()) {
            if (type.name().equalsIgnoreCase(text)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
