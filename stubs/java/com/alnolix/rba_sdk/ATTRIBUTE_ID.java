// Stand-in for the RBA terminal SDK (com.alnolix.rba_sdk), which no registry serves: only the members the app calls.
package com.alnolix.rba_sdk;

/** Settings of one RBASDK instance (RBASDK.SetAttribute), each a text value such as "Y"/"N". */
public enum ATTRIBUTE_ID {
    AMOUNT_MESSAGE_HAS_RESPONSE,
    DISCOVER_SERVICE_UDP_PORT,
    SSL_LOCAL_CERTIFICATE_FILE,
    SSL_PRIVATE_KEY_FILE,
    SSL_SECURE_PROTOCOL,
    SSL_SERVER_HANDSHAKE,
    UPDATE_FORM_MESSAGE_HAS_RESPONSE,
    VALIDATE_MULTI_INSTANCE_CONNECTION,
}
