/*
 * Declares an empty class with no fields or methods.
 */
package com.android.kk.util;

public class ImageUtils {

}
