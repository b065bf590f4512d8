/*
 * Holds two helpers: joining a string with any value, and putting four tag-to-layout-id entries
 * into a map in one call.
 */
package app.util.common.shared;

import java.util.Map;

public class CommonUtils {
    /**
     * A null text or a null value becomes the word null in the result, e.g. concat(null, 3) gives
     * "null3".
     */
    public static String concat(String text, Object value) {
        return text + value;
    }

    /**
     * The four entries are put in order, so a repeated tag keeps the last id, e.g. tag1 equal to
     * tag4 maps to layoutId4.
     */
    public static void putFour(int layoutId1, Map<String, Integer> map, String tag1, int layoutId2, String tag2, int layoutId3,
                               String tag3, int layoutId4, String tag4) {
        map.put(tag1, layoutId1);
        map.put(tag2, layoutId2);
        map.put(tag3, layoutId3);
        map.put(tag4, layoutId4);
    }
}
