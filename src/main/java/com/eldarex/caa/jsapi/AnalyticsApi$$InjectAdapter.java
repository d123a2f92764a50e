package com.eldarex.caa.jsapi;

import com.eldarex.caa.analytics.TrackerService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing a type that can be injected or provided.
 */
public final  class AnalyticsApi$$InjectAdapter extends Binding<AnalyticsApi> implements Provider<AnalyticsApi>, MembersInjector<AnalyticsApi> {
  /**
   * Supplies the single constructor argument.
   */
  private Binding<TrackerService> trackerService;
  private Binding<JsApiService> supertype;

  public AnalyticsApi$$InjectAdapter() {
    // The keys must match the class name. The true flag makes this a singleton binding, in line
    // with @Singleton on AnalyticsApi.
    super("com.eldarex.caa.jsapi.AnalyticsApi", "members/com.eldarex.caa.jsapi.AnalyticsApi", true, AnalyticsApi.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings({ "unchecked", "rawtypes" })
  public void attach(Linker linker) {
    trackerService = (Binding<TrackerService>) linker.requestBinding("com.eldarex.caa.analytics.TrackerService", AnalyticsApi.class);
    // Members of the superclass JsApiService are injected through this binding.
    supertype = (Binding<JsApiService>) linker.requestBinding("members/com.eldarex.caa.jsapi.JsApiService", AnalyticsApi.class, false, true);
  }

  /**
   * Used internally to add the bindings used to provide this object.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(trackerService);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying this binding.
   */
  @Override
  public AnalyticsApi get() {
    // The constructor argument comes first, then superclass member injection. The instance is
    // returned only after both have run.
    AnalyticsApi result = new AnalyticsApi(trackerService.get());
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
  public void injectMembers(AnalyticsApi object) {
    supertype.injectMembers(object);
  }

}
