/*
 * Graph binding that builds ReadingApi instances and fills their inherited members. get() passes
 * the FolioViewModel resolved in attach() to the constructor, then injectMembers() lets the
 * FolioApiService members binding fill the fields declared there. getDependencies() reports the
 * view model as a constructor dependency and the supertype as a members dependency.
 */
package com.eldarex.caa.jsapi;

import com.eldarex.caa.folioview.model.FolioViewModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that constructs {@code ReadingApi} and injects its members.
 */
public final class ReadingApi$$InjectAdapter extends Binding<ReadingApi>
        implements MembersInjector<ReadingApi>, Provider<ReadingApi> {

    private Binding<FolioViewModel> folioViewModel;
    /**
     * Requested by FolioApiService's members key, so that class's injected fields are set on
     * ReadingApi objects.
     */
    private Binding<FolioApiService> supertype;

    public ReadingApi$$InjectAdapter() {
        // The true flag marks the binding as singleton, matching the @Singleton annotation on
        // ReadingApi.
        super("com.eldarex.caa.jsapi.ReadingApi", "members/com.eldarex.caa.jsapi.ReadingApi", true, ReadingApi.class);
    }

    @Override
    public void attach(Linker linker) {
        folioViewModel = (Binding<FolioViewModel>) linker.requestBinding("com.eldarex.caa.folioview.model.FolioViewModel", ReadingApi.class);
        // The two extra flags apply only to this supertype request; the view model request uses
        // the plain form.
        supertype = (Binding<FolioApiService>) linker.requestBinding("members/com.eldarex.caa.jsapi.FolioApiService", ReadingApi.class, false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(folioViewModel);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ReadingApi get() {
        ReadingApi result = new ReadingApi(folioViewModel.get());
        // The object is fully injected before it is returned.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ReadingApi object) {
        // ReadingApi declares no injected fields of its own, so only the supertype's are filled.
        supertype.injectMembers(object);
    }

}
