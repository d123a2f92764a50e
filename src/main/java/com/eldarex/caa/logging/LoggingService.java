/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.eldarex.caa.logging;

public class LoggingService {
}
