/*
 * Returns the last path segment of the first absolute link stored under a relation key.
 */
package com.tordero.triposmobilesdk.access4pos.api.model

import android.net.Uri

object HateoasLinkParser {
    internal fun parseHateoasLink(links: Map<String, List<HateoasLink>>?, key: String): String? {
        // Unparseable and relative urls are skipped, so a null map, a missing key or no usable
        // link gives null; a url ending in /payments/42 yields 42.
        return links?.get(key)
            ?.mapNotNull { hateoasLink -> runCatching { Uri.parse(hateoasLink.url) }.getOrNull() }
            ?.filter(Uri::isAbsolute)
            ?.firstNotNullOfOrNull(Uri::getLastPathSegment)
    }
}
