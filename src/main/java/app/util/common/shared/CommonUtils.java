package app.util.common.shared;

import java.util.Map;

public class CommonUtils {
    public static String concat(String text, Object value) {
        return text + value;
    }

    public static void putFour(int key1, Map<String, Integer> map, String tag1, int key2, String tag2, int key3,
                               String tag3, int key4, String tag4) {
        map.put(tag1, key1);
        map.put(tag2, key2);
        map.put(tag3, key3);
        map.put(tag4, key4);
    }
}
