/*
 * Marks a view as content whose readiness is kept by its lifecycle delegate.
 */
package com.eldarex.caa.content;

import com.eldarex.caa.content.delegates.IContentLifecycle;

public interface IContent {
    IContentLifecycle getLifecycleDelegate();
}
