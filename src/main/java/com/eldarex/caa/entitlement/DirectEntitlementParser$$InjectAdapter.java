/*
 * Supplies DirectEntitlementParser instances to a Dagger object graph. attach asks the linker for
 * the members binding of BaseXmlParser, getDependencies reports it, and get builds a parser with
 * the no-argument constructor and then runs injectMembers, which hands the object to that
 * superclass binding. attach must run before get or injectMembers, because supertype stays null
 * until then.
 */
package com.eldarex.caa.entitlement;

import com.eldarex.caa.utils.BaseXmlParser;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A <code>javax.inject.Provider</code> implementation for dagger.
 * 
 */
public final class DirectEntitlementParser$$InjectAdapter extends Binding<DirectEntitlementParser>
    implements
        MembersInjector<DirectEntitlementParser>,
        Provider<DirectEntitlementParser>
{
    private Binding<BaseXmlParser> supertype;

    public DirectEntitlementParser$$InjectAdapter()
    {
        // The two keys let this binding both provide the type and inject its members, and the true
        // flag marks it as a singleton, matching the @Singleton on the class.
        super("com.eldarex.caa.entitlement.DirectEntitlementParser", "members/com.eldarex.caa.entitlement.DirectEntitlementParser", true,
            DirectEntitlementParser.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker)
    {
        // Only the members binding of the superclass is requested, because get builds the instance
        // itself and needs only the superclass fields filled.
        supertype = (Binding<BaseXmlParser>)linker.requestBinding("members/com.eldarex.caa.utils.BaseXmlParser", DirectEntitlementParser.class,
            false, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // It goes into the members-injection set rather than the get set, since this binding is
        // only used to inject fields into an existing object.
        injectMembersBindings.add(supertype);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DirectEntitlementParser get()
    {
        DirectEntitlementParser result = new DirectEntitlementParser();
        injectMembers(result);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void injectMembers(DirectEntitlementParser object)
    {
        supertype.injectMembers(object);
    }
}
