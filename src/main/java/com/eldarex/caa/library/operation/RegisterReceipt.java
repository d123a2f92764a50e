/*
 * A class with no fields, methods or state.
 */
package com.eldarex.caa.library.operation;

public class RegisterReceipt {
}
