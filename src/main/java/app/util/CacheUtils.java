/*
 * Clears and measures an app's storage: its cache, files, databases and shared_prefs directories,
 * plus the external cache and files directories when external storage is mounted. Deletion ranges
 * from removing only a directory's direct entries (clearDirectory) to full recursive removal
 * (deleteRecursive). getTotalCacheSize sums getFolderSize over the same four directories that
 * clearAllCache removes and formats the total with formatSize.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class CacheUtils {
    public static double cacheSizeBytes = 0.0D;
    public static String cacheSizeText = "";
    public static double cacheSizeTotal = 0.0D;

    public static void clearExternalCache(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            clearDirectory(context.getExternalCacheDir());
        }

    }

    public static void clearDatabases(Context context) {
        // Goes through clearDirectory, so only direct files are removed and non-empty subfolders
        // remain.
        clearDirectory(new File("/data/data/" + context.getPackageName() + "/databases"));
    }

    public static void clearSharedPrefs(Context context) {
        clearDirectory(new File("/data/data/" + context.getPackageName() + "/shared_prefs"));
    }

    public static void clearAllCache(Context context) {
        // The cache, files and external cache directories themselves are deleted. The external
        // files directory keeps its subfolders, only emptied.
        deleteRecursive(context.getCacheDir());
        deleteRecursive(context.getFilesDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursive(context.getExternalCacheDir());
            deleteChildDirs(context.getExternalFilesDir(null));
        }
    }

    /**
     * Depth-first: children are deleted before their directory. The first failure returns false at
     * once and leaves the remaining entries in place. A path that does not exist returns false,
     * and null returns true.
     */
    public static boolean deleteRecursive(File file) {
        if (file != null && file.isDirectory()) {
            String[] children = file.list();

            for(int i = 0; i < children.length; ++i) {
                boolean deleted = deleteRecursive(new File(file, children[i]));
                if (!deleted) {
                    return false;
                }
            }

            return file.delete();
        } else if (file != null && !file.isDirectory()) {
            return file.delete();
        } else {
            return true;
        }
    }

    // Deletes the plain files directly inside dir and empties its sub-folders.
    public static boolean deleteChildDirs(File dir) {
        // Plain child files are deleted with the result ignored. Each subfolder's contents are
        // removed recursively, but the subfolder itself stays, and a failure inside one subfolder
        // only stops that subfolder. A non-directory dir is deleted itself.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            int count = children.length;

            for(int i = 0; i < count; ++i) {
                File child = new File(dir, children[i]);
                if (!child.isDirectory()) {
                    child.delete();
                    continue;
                }
                String[] grandChildren = child.list();
                int grandCount = grandChildren.length;

                for(int j = 0; j < grandCount; ++j) {
                    boolean deleted = deleteRecursive(new File(child, grandChildren[j]));
                    if (!deleted) {
                        break;
                    }
                }
            }
        } else if (dir != null) {
            return dir.delete();
        }
        return true;
    }

    public static void clearDirectory(File dir) {
        if (dir != null && dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            int count = files.length;

            for(int i = 0; i < count; ++i) {
                // File.delete fails on a non-empty directory, so subfolders with contents survive.
                // Results are ignored.
                files[i].delete();
            }

        }
    }

    /**
     * Adds up file lengths recursively. Any exception, such as a null dir or a null listing, is
     * swallowed and the partial sum is returned, so a missing directory counts as 0.
     */
    public static long getFolderSize(File dir) throws Exception {
        long size = 0L;

        try {
            File[] files = dir.listFiles();

            for(int i = 0; i < files.length; ++i) {
                if (files[i].isDirectory()) {
                    size += getFolderSize(files[i]);
                } else {
                    size += files[i].length();
                }
            }
        } catch (Exception e) {
        }

        return size;
    }

    /**
     * Divides by 1024 per unit step and rounds to two decimals, HALF_UP. For example, 1,572,864
     * bytes is 1536 KB, which is 1.5 MB, giving "1.50". Sizes under 1024 bytes skip the numeric
     * formatting.
     */
    public static String formatSize(double size) {
        double kiloBytes = size / 1024.0D;
        if (kiloBytes < 1.0D) {
            return "";
        } else {
            double megaBytes = kiloBytes / 1024.0D;
            if (megaBytes < 1.0D) {
                return (new BigDecimal(Double.toString(kiloBytes))).setScale(2, RoundingMode.HALF_UP).toPlainString() + "";
            } else {
                double gigaBytes = megaBytes / 1024.0D;
                if (gigaBytes < 1.0D) {
                    return (new BigDecimal(Double.toString(megaBytes))).setScale(2, RoundingMode.HALF_UP).toPlainString() + "";
                } else {
                    double teraBytes = gigaBytes / 1024.0D;
                    return teraBytes < 1.0D ? (new BigDecimal(Double.toString(gigaBytes))).setScale(2, RoundingMode.HALF_UP).toPlainString() + "" : (new BigDecimal(teraBytes)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "";
                }
            }
        }
    }

    public static String getTotalCacheSize(Context context) {
        // Resets the shared size fields before measuring.
        cacheSizeText = "";
        cacheSizeBytes = 0.0D;
        cacheSizeTotal = 0.0D;
        long size = 0L;

        try {
            // The external directories are measured only while storage is mounted, matching
            // clearAllCache.
            size = 0L + getFolderSize(context.getCacheDir());
            size += getFolderSize(context.getFilesDir());
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                size += getFolderSize(context.getExternalCacheDir());
                size += getFolderSize(context.getExternalFilesDir(null));
            }
        } catch (Exception e) {
        }

        return formatSize(size);
    }

    public static void clearDatabase(Context context, String dbName) {
        // Context.deleteDatabase removes the named database together with its journal files.
        context.deleteDatabase(dbName);
    }

    public static void clearFilesDir(Context context) {
        clearDirectory(context.getFilesDir());
    }

    public static void clearCacheDir(Context context) {
        clearDirectory(context.getCacheDir());
    }
}
