/*
 * Declares an entitlement XML parser class that has no members at all.
 */
package com.eldarex.caa.entitlement;

public class EntitlementXmlParser {
}
