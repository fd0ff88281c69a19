package com.ixvibex.lib.upload;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class CollectionUtils {

    /**
     * Null counts as empty.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * True if the two lists share at least one element; false if either is empty or null.
     */
    public static boolean isHasTheSameElement(List<String> first, List<String> second) {
        if (isEmpty(first) || isEmpty(second)) {
            return false;
        }
        for (String element : first) {
            if (second.contains(element)) {
                return true;
            }
        }
        return false;
    }
}
