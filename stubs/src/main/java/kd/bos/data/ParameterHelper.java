// Stand-in for the ERP platform: list options that a user saved per form and key, held in memory.
package kd.bos.data;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ParameterHelper {
    private static final Map<String, Object> LIST_OPTIONS = new ConcurrentHashMap<>();

    public static void saveListOption(long userId, String formId, String key, Object value) {
        LIST_OPTIONS.put(userId + "/" + formId + "/" + key, value);
    }

    /** The saved option, or null; the template and app arguments are not needed here. */
    public static Object getListOption(long userId, String formId, String templateId, String appId, String key) {
        return LIST_OPTIONS.get(userId + "/" + formId + "/" + key);
    }
}
