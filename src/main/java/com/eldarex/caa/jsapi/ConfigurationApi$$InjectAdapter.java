package com.eldarex.caa.jsapi;

import com.eldarex.caa.utils.DeviceUtils;
import com.eldarex.caa.utils.ExternalIntentHandler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing a type that can be injected or provided.
 */
public final  class ConfigurationApi$$InjectAdapter extends Binding<ConfigurationApi> implements Provider<ConfigurationApi>, MembersInjector<ConfigurationApi> {
  /**
   * The constructor arguments, in constructor order.
   */
  private Binding<DeviceUtils> deviceUtils;
  private Binding<ExternalIntentHandler> externalIntentHandler;
  private Binding<JsApiService> supertype;

  public ConfigurationApi$$InjectAdapter() {
    // False marks this binding as not a singleton, matching the missing @Singleton on
    // ConfigurationApi. Every get() call constructs a new instance.
    super("com.eldarex.caa.jsapi.ConfigurationApi", "members/com.eldarex.caa.jsapi.ConfigurationApi", false, ConfigurationApi.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings({ "unchecked", "rawtypes" })
  public void attach(Linker linker) {
    deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.eldarex.caa.utils.DeviceUtils", ConfigurationApi.class);
    externalIntentHandler = (Binding<ExternalIntentHandler>) linker.requestBinding("com.eldarex.caa.utils.ExternalIntentHandler", ConfigurationApi.class);
    // Members of the superclass JsApiService are injected through this binding.
    supertype = (Binding<JsApiService>) linker.requestBinding("members/com.eldarex.caa.jsapi.JsApiService", ConfigurationApi.class, false, true);
  }

  /**
   * Used internally to add the bindings used to provide this object.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor dependencies go into getBindings; superclass member injection goes into
    // injectMembersBindings.
    getBindings.add(deviceUtils);
    getBindings.add(externalIntentHandler);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying this binding.
   */
  @Override
  public ConfigurationApi get() {
    // The argument order must match the ConfigurationApi constructor. Superclass members are
    // injected after construction.
    ConfigurationApi result = new ConfigurationApi(deviceUtils.get(), externalIntentHandler.get());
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
  public void injectMembers(ConfigurationApi object) {
    supertype.injectMembers(object);
  }

}
