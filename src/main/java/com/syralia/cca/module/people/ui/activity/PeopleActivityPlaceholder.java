/*
 * Declares an empty final class with no fields or methods.
 */
package com.syralia.cca.module.people.ui.activity;

public final class PeopleActivityPlaceholder {
}
