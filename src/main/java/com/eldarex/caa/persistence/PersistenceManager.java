/*
 * Declares an empty public class; it holds no state and no behaviour.
 */
package com.eldarex.caa.persistence;

public class PersistenceManager {
}
