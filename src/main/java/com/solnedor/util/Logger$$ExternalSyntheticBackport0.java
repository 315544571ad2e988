/*
 * Declares an empty final class with no fields or methods.
 */
package com.solnedor.util;

public final class Logger$$ExternalSyntheticBackport0
{
}
