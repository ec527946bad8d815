package com.pelvobex.people;

/**
 * A generated class to help in data binding look ups for resources.
 */
public class BR {
    /**
     * 0 is the id data binding uses to mean every bound property.
     */
    public static final int _all = 0;
}
