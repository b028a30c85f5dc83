/*
 * Declares an empty class with no fields or methods.
 */
package com.syralia.ffmpeg.paster;

public class PasterPlaceholder {
}
