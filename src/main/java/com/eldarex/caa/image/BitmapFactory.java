/*
 * An injectable single instance for the whole app, with no fields and no methods.
 */
package com.eldarex.caa.image;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BitmapFactory {
    @Inject
    public BitmapFactory() {
    }
}
