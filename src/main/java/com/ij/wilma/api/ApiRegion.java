package com.ij.wilma.api;

/**
 * Language of Wilma's answers, sent as "LangID".
 */
public enum ApiRegion {
    DEFAULT(0), FI(1), SWE(2), EN(3);

    public final int id;

    ApiRegion(int id) {
        this.id = id;
    }
}
