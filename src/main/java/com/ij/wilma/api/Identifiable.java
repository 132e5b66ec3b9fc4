package com.ij.wilma.api;

/**
 * An item with an identity that stays the same across refreshes.
 */
public interface Identifiable {

    Object getIdentifier();
}
