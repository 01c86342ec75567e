/*
 * Both overloads return true when the argument is null or has no elements, and false otherwise.
 */
package com.syderio.teacher.widget.album.util;

import java.util.Collection;
import java.util.Map;

/**
 * 集合判空。null counts as empty.
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
