/*
 * Names three resource kinds, SVGA, Filter and FacePng, as non-null string constants in a class
 * that has only a private-constructed singleton.
 */
package com.syralia.media.core.constants;

import org.jetbrains.annotations.NotNull;

public final class ResourceTypes {

    @NotNull
    public static final String SVGA = "SVGA";

    @NotNull
    public static final String FILTER = "Filter";

    @NotNull
    public static final String FACE_PNG = "FacePng";

    public static final ResourceTypes INSTANCE = new ResourceTypes();

    private ResourceTypes() {}
}
