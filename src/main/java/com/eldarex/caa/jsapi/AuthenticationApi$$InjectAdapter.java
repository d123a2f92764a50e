package com.eldarex.caa.jsapi;

import com.eldarex.caa.auth.AuthenticationProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing a type that can be injected or provided.
 */
public final  class AuthenticationApi$$InjectAdapter extends Binding<AuthenticationApi> implements Provider<AuthenticationApi>, MembersInjector<AuthenticationApi> {
  /**
   * Supplies the single constructor argument.
   */
  private Binding<AuthenticationProvider> authenticationProvider;
  private Binding<JsApiService> supertype;

  public AuthenticationApi$$InjectAdapter() {
    // The keys must match the class name. True makes this a singleton binding, in line with
    // @Singleton on AuthenticationApi.
    super("com.eldarex.caa.jsapi.AuthenticationApi", "members/com.eldarex.caa.jsapi.AuthenticationApi", true, AuthenticationApi.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings({ "unchecked", "rawtypes" })
  public void attach(Linker linker) {
    authenticationProvider = (Binding<AuthenticationProvider>) linker.requestBinding("com.eldarex.caa.auth.AuthenticationProvider", AuthenticationApi.class);
    // Members of the superclass JsApiService are injected through this binding.
    supertype = (Binding<JsApiService>) linker.requestBinding("members/com.eldarex.caa.jsapi.JsApiService", AuthenticationApi.class, false, true);
  }

  /**
   * Used internally to add the bindings used to provide this object.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(authenticationProvider);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying this binding.
   */
  @Override
  public AuthenticationApi get() {
    // The provider is resolved through its binding and passed to the constructor. Superclass
    // member injection runs before the instance is returned.
    AuthenticationApi result = new AuthenticationApi(authenticationProvider.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the dependencies of {@code object} This includes injecting parent
   * class fields and injecting methods.
   *
   */
  @Override
  public void injectMembers(AuthenticationApi object) {
    supertype.injectMembers(object);
  }

}
