// Injected when a page has loaded: links that open a new window go to the viewer instead.
document.addEventListener('click', function (event) {
    for (var element = event.target; element; element = element.parentElement) {
        if (element.tagName === 'A' && element.target === '_blank') {
            event.preventDefault();
            dpsWebView.openInNewWindow(element.href);
            return;
        }
    }
}, false);
