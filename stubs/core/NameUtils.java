// Stand-in for the attribution engine's name helper, written from this project's calls.
package core;

public final class NameUtils {
    private NameUtils() {
    }

    /** 把名字中不能用于文件名的字符换成 '_' */
    public static String normalize(String name) {
        return name == null ? "" : name.replaceAll("[^A-Za-z0-9_.-]", "_");
    }
}
