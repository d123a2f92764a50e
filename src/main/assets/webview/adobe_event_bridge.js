// Injected when a page has loaded: reports each touch to the viewer, with whether the page
// consumed it. On API 15 the viewer is also asked whether the page may scroll.
(function () {
    if (window.dpsEventBridge) {
        return;
    }
    window.dpsEventBridge = true;
    var isApi15 = VALUE_FROM_JAVA__IS_API_15;
    var start = null;
    ['touchstart', 'touchmove', 'touchend', 'touchcancel'].forEach(function (type) {
        // On window, in the bubbling phase, so that the page's own handlers have run.
        window.addEventListener(type, function (event) {
            var touch = event.changedTouches[0];
            if (type === 'touchstart') {
                start = touch;
            }
            dpsWebView.jsEvent(type, touch.clientX, touch.clientY, touch.pageX, touch.pageY, event.defaultPrevented);
            if (isApi15 && type === 'touchmove' && start &&
                    !dpsWebView.api15CanScroll(start.pageX, start.pageY, touch.pageX, touch.pageY)) {
                event.preventDefault();
            }
        }, false);
    });
})();
