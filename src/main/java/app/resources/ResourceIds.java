/*
 * Two fixed integer resource ids, held as compile-time constants.
 */
package app.resources;

public abstract class ResourceIds {

    // Raw resource ids
    public static final int primaryResourceId = 2131296792;
    /**
     * Being a static final constant, its value is inlined into any class that reads it.
     */
    public static final int secondaryResourceId = 2131296952;
}
