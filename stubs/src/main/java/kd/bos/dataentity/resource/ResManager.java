// Stand-in for the ERP platform: localised texts; here a text is returned as written.
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String description, String resourceId, String systemType, Object... args) {
        return args.length == 0 ? description : String.format(description, args);
    }
}
