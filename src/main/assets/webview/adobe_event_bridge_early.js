// Injected when a page starts loading: tells the page that the viewer's bridge is there.
window.dpsBridgePresent = true;
