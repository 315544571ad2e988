// Page side of the NativeBridge (MSJSBridgeEngine): AppJSBridge.call(action, params) posts
// {action, params, callbackId} to the app and resolves when the app answers through onMessage.
(function () {
  if (window.AppJSBridge) return;
  var callbacks = {};
  var nextId = 0;
  window.AppJSBridge = {
    call: function (action, params) {
      return new Promise(function (resolve, reject) {
        var callbackId = 'cb_' + (++nextId) + '_' + Date.now();
        callbacks[callbackId] = { resolve: resolve, reject: reject };
        window.NativeBridge.postMessage(JSON.stringify({ action: action, params: params || {}, callbackId: callbackId }));
      });
    },
    onMessage: function (message) {
      var cb = message && callbacks[message.callbackId];
      if (!cb) return;
      delete callbacks[message.callbackId];
      if (message.error) cb.reject(message.error); else cb.resolve(message.result);
    }
  };
})();
