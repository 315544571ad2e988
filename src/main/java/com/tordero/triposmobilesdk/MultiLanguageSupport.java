package com.tordero.triposmobilesdk;

/**
 * Marks a device that can show its prompts in more than one language.
 */
public interface MultiLanguageSupport {
}
