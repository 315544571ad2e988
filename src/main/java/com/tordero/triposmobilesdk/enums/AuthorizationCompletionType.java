package com.tordero.triposmobilesdk.enums;

/**
 * The kind of authorization completion.
 */
public enum AuthorizationCompletionType {
    NORMAL,
    NO_SHOW
}
