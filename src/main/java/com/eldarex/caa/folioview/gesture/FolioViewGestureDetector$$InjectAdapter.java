/*
 * Provides FolioViewGestureDetector instances to Dagger's object graph. The linker resolves the
 * Context and FolioViewGestureListener bindings in attach, getDependencies reports both so the
 * graph can check them, and get then builds a detector from their current values.
 */
package com.eldarex.caa.folioview.gesture;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FolioViewGestureDetector$$InjectAdapter extends Binding<FolioViewGestureDetector> implements Provider<FolioViewGestureDetector> {
  private Binding<Context> context;
  private Binding<FolioViewGestureListener> listener;

  public FolioViewGestureDetector$$InjectAdapter() {
    // The true flag marks this binding as a singleton, matching the class's @Singleton annotation.
    super("com.eldarex.caa.folioview.gesture.FolioViewGestureDetector", "members/com.eldarex.caa.folioview.gesture.FolioViewGestureDetector", true, FolioViewGestureDetector.class);
  }

  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", FolioViewGestureDetector.class);
    listener = (Binding<FolioViewGestureListener>) linker.requestBinding("com.eldarex.caa.folioview.gesture.FolioViewGestureListener", FolioViewGestureDetector.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
    getBindings.add(listener);
  }

  @Override
  public FolioViewGestureDetector get() {
    // Works only after attach has run; before that both bindings are null.
    return new FolioViewGestureDetector(context.get(), listener.get());
  }

}
