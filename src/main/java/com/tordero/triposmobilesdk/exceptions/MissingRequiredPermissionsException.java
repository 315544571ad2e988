/*
 * Device connection failure that also carries the names of the permissions found missing.
 */
package com.tordero.triposmobilesdk.exceptions;

import java.util.ArrayList;

/**
 * Exception thrown when required permissions are missing.
 */
public class MissingRequiredPermissionsException extends DeviceConnectionException {
    public ArrayList<String> missingRequiredPermissions;
    public MissingRequiredPermissionsException(String message, ArrayList<String> missingPermissions) {
        // No underlying cause exists here, so null is passed; callers read
        // missingRequiredPermissions instead.
        super(message, null);
        missingRequiredPermissions = missingPermissions;
    }
}
