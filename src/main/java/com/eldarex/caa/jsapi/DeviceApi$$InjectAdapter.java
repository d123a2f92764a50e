package com.eldarex.caa.jsapi;

import com.eldarex.caa.purchasing.PurchasingServiceFactory;
import com.eldarex.caa.utils.DeviceUtils;
import com.eldarex.caa.utils.NetworkUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing a type that can be injected or provided.
 */
public final  class DeviceApi$$InjectAdapter extends Binding<DeviceApi> implements Provider<DeviceApi>, MembersInjector<DeviceApi> {
  /**
   * The constructor arguments, in constructor order.
   */
  private Binding<DeviceUtils> deviceUtils;
  private Binding<NetworkUtils> networkUtils;
  private Binding<PurchasingServiceFactory> purchasingServiceFactory;
  private Binding<JsApiService> supertype;

  public DeviceApi$$InjectAdapter() {
    // The keys must match the class name. True makes this a singleton binding, in line with
    // @Singleton on DeviceApi.
    super("com.eldarex.caa.jsapi.DeviceApi", "members/com.eldarex.caa.jsapi.DeviceApi", true, DeviceApi.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings({ "unchecked", "rawtypes" })
  public void attach(Linker linker) {
    deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.eldarex.caa.utils.DeviceUtils", DeviceApi.class);
    networkUtils = (Binding<NetworkUtils>) linker.requestBinding("com.eldarex.caa.utils.NetworkUtils", DeviceApi.class);
    purchasingServiceFactory = (Binding<PurchasingServiceFactory>) linker.requestBinding("com.eldarex.caa.purchasing.PurchasingServiceFactory", DeviceApi.class);
    // Members of the superclass JsApiService are injected through this binding.
    supertype = (Binding<JsApiService>) linker.requestBinding("members/com.eldarex.caa.jsapi.JsApiService", DeviceApi.class, false, true);
  }

  /**
   * Used internally to add the bindings used to provide this object.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Each constructor dependency is listed so the linker can resolve it before get() runs.
    getBindings.add(deviceUtils);
    getBindings.add(networkUtils);
    getBindings.add(purchasingServiceFactory);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying this binding.
   */
  @Override
  public DeviceApi get() {
    // The argument order must match the DeviceApi constructor: device utilities, network
    // utilities, then the purchasing factory. Superclass member injection follows construction.
    DeviceApi result = new DeviceApi(deviceUtils.get(), networkUtils.get(), purchasingServiceFactory.get());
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
  public void injectMembers(DeviceApi object) {
    supertype.injectMembers(object);
  }

}
