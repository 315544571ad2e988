package com.alnolix.retail.types.ui.resources

import java.util.Locale

/**
 * This is the resource manager. It assists in loading UX Assets at runtime and offers
 * localization.
 * Please make sure to call initialize() to perform the necessary initialization operations
 * and terminate() to perform the necessary clean up operations.
 */
interface IResourceManager {
    
    /**        
     * Package name of this resource manager
    */
    var packageName: String;
    
     /**        
     * Current Locale of this resource manager
     */
    var currentLocale: Locale;

    /**
     * Supported locales by this/current resource manager 
     */
    val supportedLocales: List<Locale>;

    /**
     Get Text resource 
     @param id  Resource id.
     @returns The resource
     */
    fun getTextResource(id: String) : String;

    /**
     Initialize needed data structures
     */
    fun initialize();

    /**
     Dispose class level resources
     */
    fun terminate();

    /**
     UX resource name not found exception
     */

    class UxResourceNameNotFoundException(errorText: String): Exception(errorText)
}
