/*
 * Provides DirectEntitlementService to the Dagger graph through constructor injection. attach
 * resolves bindings for the five constructor dependencies by their class-name keys,
 * getDependencies lists all of them as get bindings, and get takes a value from each and passes
 * them to the constructor. It has no members-injection step.
 */
package com.eldarex.caa.entitlement;

import com.eldarex.caa.configuration.SettingsService;
import com.eldarex.caa.signal.SignalFactory;
import com.eldarex.caa.utils.DeviceUtils;
import com.eldarex.caa.utils.HttpUtils;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A <code>javax.inject.Provider</code> implementation for dagger.
 * 
 */
public final class DirectEntitlementService$$InjectAdapter extends Binding<DirectEntitlementService>
    implements
        Provider<DirectEntitlementService>
{
    private Binding<SignalFactory> signalFactory;
    private Binding<HttpUtils> httpUtils;
    private Binding<SettingsService> settingsService;
    private Binding<DeviceUtils> deviceUtils;
    private Binding<DirectEntitlementParser> xmlParser;

    public DirectEntitlementService$$InjectAdapter()
    {
        // The true flag registers the service as a singleton, matching the @Singleton annotation
        // on the class.
        super("com.eldarex.caa.entitlement.DirectEntitlementService", "members/com.eldarex.caa.entitlement.DirectEntitlementService", true,
            DirectEntitlementService.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker)
    {
        // Each key is a fully qualified class name and must match the key under which that type is
        // bound in the graph, or linking fails for this service.
        signalFactory = (Binding<SignalFactory>)linker.requestBinding("com.eldarex.caa.signal.SignalFactory", DirectEntitlementService.class);
        httpUtils = (Binding<HttpUtils>)linker.requestBinding("com.eldarex.caa.utils.HttpUtils", DirectEntitlementService.class);
        settingsService = (Binding<SettingsService>)linker.requestBinding("com.eldarex.caa.configuration.SettingsService",
            DirectEntitlementService.class);
        deviceUtils = (Binding<DeviceUtils>)linker.requestBinding("com.eldarex.caa.utils.DeviceUtils", DirectEntitlementService.class);
        xmlParser = (Binding<DirectEntitlementParser>)linker.requestBinding("com.eldarex.caa.entitlement.DirectEntitlementParser",
            DirectEntitlementService.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // All five go into the get set because each value is obtained with get() for the
        // constructor, not injected into fields.
        getBindings.add(signalFactory);
        getBindings.add(httpUtils);
        getBindings.add(settingsService);
        getBindings.add(deviceUtils);
        getBindings.add(xmlParser);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DirectEntitlementService get()
    {
        // The argument order must match the constructor's parameter order: signal factory, HTTP
        // utilities, settings, device utilities, then the parser.
        DirectEntitlementService result = new DirectEntitlementService(signalFactory.get(), httpUtils.get(), settingsService.get(),
            deviceUtils.get(), xmlParser.get());
        return result;
    }
}
