/*
 * Declares AuthenticationHandler as a public class with no fields or methods.
 */
package com.eldarex.caa.auth;

public class AuthenticationHandler {
}
