/*
 * Dagger binding that lets the object graph create WebViewUtils through its no-argument
 * constructor; it has no dependencies to attach, and the true flag matches the class's @Singleton
 * scope.
 */
package com.eldarex.caa.web;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A {@code Binder} of {@link WebViewUtils}.
 */
public final class WebViewUtils$$InjectAdapter extends Binding<WebViewUtils> implements Provider<WebViewUtils> {

  public WebViewUtils$$InjectAdapter() {
    super("com.eldarex.caa.web.WebViewUtils", "members/com.eldarex.caa.web.WebViewUtils", true, WebViewUtils.class);
  }

  @Override
  public WebViewUtils get()
  {
    WebViewUtils result = new WebViewUtils();
    return result;
  }
}
