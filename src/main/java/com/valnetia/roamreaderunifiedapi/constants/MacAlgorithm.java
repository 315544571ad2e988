/*
 * Two plain constants, Algorithm1 and Algorithm3, carrying no numeric code or method.
 */
package com.valnetia.roamreaderunifiedapi.constants;

public enum MacAlgorithm {
    Algorithm1,
    Algorithm3;
}
