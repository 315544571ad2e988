/*
 * Checks whether the image at a file path has acceptable dimensions.
 */
package com.tordero.triposmobilesdk;

public interface ImageValidation {
    boolean isValidImageDimension(String filePath);
}
