/*
 * Pairs text for display with a data object of type T.
 */
package com.syralia.cca.comp.base.player;

public interface TextBindable<T> {
	
	CharSequence spannedText();
	
	T bindingData();
}
