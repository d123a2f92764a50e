// Injected when a page has loaded: window.open goes to the viewer.
window.open = function (url) {
    dpsWebView.openInNewWindow(url);
    return null;
};
