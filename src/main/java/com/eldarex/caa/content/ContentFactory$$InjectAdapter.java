/*
 * Builds ContentFactory instances for Dagger's runtime graph and fills their seven injected
 * fields. The linker first calls attach, which looks up one binding per dependency by its key
 * string. getDependencies then reports those bindings so the graph can link them, and get and
 * injectMembers read from them. The binding fields are set only in attach, so get and
 * injectMembers rely on attach having run first.
 */
package com.eldarex.caa.content;

import com.eldarex.caa.folioview.controller.FolioViewUtils;
import com.eldarex.caa.folioview.model.FolioViewModel;
import com.eldarex.caa.image.BitmapFactory;
import com.eldarex.caa.pdf.PdfManager;
import com.eldarex.caa.signal.SignalFactory;
import com.eldarex.caa.utils.ActivityLifecycleService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger adapter that creates {@link ContentFactory} instances and injects their fields.
 */
public final class ContentFactory$$InjectAdapter extends Binding<ContentFactory> implements MembersInjector<ContentFactory>, Provider<ContentFactory> {
  /**
   * Each field holds the binding for the ContentFactory field of the same name; all stay null
   * until attach runs.
   */
  private Binding<RendererFactory> _rendererFactory;
  private Binding<FolioViewUtils> _folioViewUtils;
  private Binding<BitmapFactory> _bitmapFactory;
  private Binding<PdfManager> _pdfManager;
  private Binding<FolioViewModel> _folioViewModel;
  private Binding<SignalFactory> _signalFactory;
  private Binding<ActivityLifecycleService> _activityLifecycleService;

  public ContentFactory$$InjectAdapter() {
    // The first two arguments are the provide key and the members key for ContentFactory; true
    // marks the binding as a singleton, matching the class's Singleton annotation.
    super("com.eldarex.caa.content.ContentFactory", "members/com.eldarex.caa.content.ContentFactory", true, ContentFactory.class);
  }

  @Override public void attach(Linker linker) {
    // Each key string is a fully qualified class name, and passing ContentFactory.class records
    // which class required the binding.
    _rendererFactory = (Binding<RendererFactory>) linker.requestBinding("com.eldarex.caa.content.RendererFactory", ContentFactory.class);
    _folioViewUtils = (Binding<FolioViewUtils>) linker.requestBinding("com.eldarex.caa.folioview.controller.FolioViewUtils", ContentFactory.class);
    _bitmapFactory = (Binding<BitmapFactory>) linker.requestBinding("com.eldarex.caa.image.BitmapFactory", ContentFactory.class);
    _pdfManager = (Binding<PdfManager>) linker.requestBinding("com.eldarex.caa.pdf.PdfManager", ContentFactory.class);
    _folioViewModel = (Binding<FolioViewModel>) linker.requestBinding("com.eldarex.caa.folioview.model.FolioViewModel", ContentFactory.class);
    _signalFactory = (Binding<SignalFactory>) linker.requestBinding("com.eldarex.caa.signal.SignalFactory", ContentFactory.class);
    _activityLifecycleService = (Binding<ActivityLifecycleService>) linker.requestBinding("com.eldarex.caa.utils.ActivityLifecycleService", ContentFactory.class);
  }

  // All dependencies are injected fields, so they go into the members set.
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_rendererFactory);
    injectMembersBindings.add(_folioViewUtils);
    injectMembersBindings.add(_bitmapFactory);
    injectMembersBindings.add(_pdfManager);
    injectMembersBindings.add(_folioViewModel);
    injectMembersBindings.add(_signalFactory);
    injectMembersBindings.add(_activityLifecycleService);
  }

  @Override public ContentFactory get() {
    // The constructor takes no arguments, so every dependency arrives through injectMembers before
    // the object is returned.
    ContentFactory result = new ContentFactory();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(ContentFactory object) {
    // Each get() asks that dependency's own binding for an instance, so whether the instance is
    // shared or new is decided by that binding, not by this adapter.
    object._rendererFactory = _rendererFactory.get();
    object._folioViewUtils = _folioViewUtils.get();
    object._bitmapFactory = _bitmapFactory.get();
    object._pdfManager = _pdfManager.get();
    object._folioViewModel = _folioViewModel.get();
    object._signalFactory = _signalFactory.get();
    object._activityLifecycleService = _activityLifecycleService.get();
  }

}
