package com.pelvobex.people.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ClassUtils {
    /**
     * The first type argument of the nearest generic superclass, e.g. MainViewModel for
     * LoadFragmentActivity extends BaseActivity&lt;MainViewModel&gt;.
     */
    public static Class getActualTypeArgument(Class clazz) {
        for (Class c = clazz; c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                return (Class) ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        throw new IllegalArgumentException(clazz + " has no generic superclass");
    }
}
