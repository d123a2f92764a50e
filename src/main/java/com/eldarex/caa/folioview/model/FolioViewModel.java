/*
 * Holds the folio being read and announces each change with a message carrying the old and the new
 * folio, either of which may be null. The field is plain and unsynchronized, so it is read and
 * written without locking.
 */
package com.eldarex.caa.folioview.model;

import com.eldarex.caa.model.Folio;
import com.eldarex.caa.signal.ChangeSignalMessage;
import com.eldarex.caa.signal.Signal;
import com.eldarex.caa.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FolioViewModel {
    private final Signal<ChangeSignalMessage<Folio>> _currentFolioChangedSignal;
    private Folio _currentFolio;

    @Inject
    public FolioViewModel(SignalFactory signalFactory) {
        _currentFolioChangedSignal = signalFactory.createSignal();
    }

    public Folio getCurrentFolio() {
        return _currentFolio;
    }

    public void setCurrentFolio(Folio folio) {
        Folio oldFolio = _currentFolio;
        // Folios are compared by reference: setting the same folio again sends nothing, while a
        // different but equal folio still sends a message.
        if (oldFolio != folio) {
            _currentFolio = folio;
            _currentFolioChangedSignal.dispatch(new ChangeSignalMessage<>(oldFolio, folio));
        }
    }

    public Signal<ChangeSignalMessage<Folio>> getCurrentFolioChangedSignal() {
        return _currentFolioChangedSignal;
    }
}
