/*
 * Manages local directories. Path-type indexes map to cached path strings, which can be checked or
 * created on request. Directories can be emptied recursively, the external files root is resolved
 * to a canonical path, and directories are created on demand. The static block creates the single
 * shared instance, sets PATH_TYPE_COUNT from TEMP_DIRS, sets the root name and starts cachedPaths
 * empty.
 */
package nordatra;

import util.Logger;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import jp.co.fenrovex.ic.caca.AIApplication;

public final class PathUtil {
    public static final PathUtil instance;
    public static final int PATH_TYPE_COUNT;
    public static final ArrayList cachedPaths;
    public static String rootDir;
    public static final String[] TEMP_DIRS = {"/temp", "/temp/download", "/temp/download_convert"};

    public static final int[] SUPPORTED_TYPES;

    /**
     * Looks the path up without creating it, so a type whose directory is absent yields "" and
     * clearDirectory returns at once.
     */
    public final void clearPath(int pathType) {
        String path = getPath(pathType, false);
        clearDirectory(path);
    }

    public final void clearDirectory(String path) {
        Logger.analytics.logMessage("PathUtil", "clearFilese", "path = " + path + ", removeSubDirs = true");

        if (path == null || path.length() == 0) {
            return;
        }

        File dir = new File(path);
        if (!dir.exists()) {
            return;
        }

        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }

        // Subdirectories are emptied first, then renamed with the current millisecond count
        // appended and deleted under the new name. If the rename fails, control falls through to
        // deleting the original directory. Entries that are neither a file nor a directory are
        // skipped.
        for (File file : files) {
            if (file.isDirectory()) {
                try {
                    clearDirectory(file.getCanonicalPath());
                } catch (IOException e) {
                    Logger.analytics.logError(e);
                }

                // Rename the emptied directory with a timestamp suffix before deleting it
                File toRemoveDir = new File(file.getAbsolutePath() + new Date().getTime());
                if (file.renameTo(toRemoveDir)) {
                    toRemoveDir.delete();
                    continue;
                }
            } else if (!file.isFile()) {
                continue;
            }

            file.delete();
        }
    }

    public final String getPath(int pathType, boolean createDirectory) {
        String path = "";

        // Out-of-range types and empty cached entries return "". When creating, mkdirs' result is
        // ignored, so only a SecurityException blanks the path; when only checking, a path that
        // does not exist returns "".
        if (pathType >= 0 && pathType < PATH_TYPE_COUNT) {
            path = (String) cachedPaths.get(pathType);
            if (path.length() > 0) {
                File pathDir = new File(path);

                if (createDirectory) {
                    try {
                        pathDir.mkdirs();
                    } catch (SecurityException e) {
                        Logger.analytics.logError(e);
                        path = "";
                    }
                } else if (!pathDir.exists()) {
                    Logger.analytics.logMessage("PathUtil", "getPath", path + " is not exists");
                    path = "";
                }
            }
        }

        return path;
    }

    public final String getExternalRootPath() {
        Context context = AIApplication.contextHolder.getContext();
        // Returns null when there is no external files directory. If canonicalising fails the
        // plain path is used, and a failure in the second canonical step keeps the earlier value.
        File externalPath = context.getExternalFilesDir(null);
        String rootPath = null;

        if (externalPath != null) {
            try {
                rootPath = externalPath.getCanonicalPath();
            } catch (IOException e) {
                Logger.analytics.logError(e);
                rootPath = externalPath.getPath();
            }
        }

        if (rootPath != null) {
            File rootFile = new File(rootPath);
            try {
                rootPath = rootFile.getCanonicalPath();
            } catch (IOException e) {
                Logger.analytics.logError(e);
            }
        }

        return rootPath;
    }

    public final boolean ensureDirectory(String dirPath) {
        boolean result = false;

        // Check if path is not empty
        if (!(dirPath == null || dirPath.length() == 0)) {
            File directory = new File(dirPath);

            // Create directory if it doesn't exist
            if (directory.exists()) {
                result = true;
            } else {
                try {
                    result = directory.mkdirs();
                } catch (SecurityException e) {
                    Logger.analytics.logError(e);
                    result = false;
                }
            }
        }

        return result;
    }

    static {
        instance = new PathUtil();
        // Relies on textual order: TEMP_DIRS is initialised above before this block runs, so the
        // count is 3.
        PATH_TYPE_COUNT = TEMP_DIRS.length;
        SUPPORTED_TYPES = new int[] { 1, 2 };
        cachedPaths = new ArrayList();
        rootDir = "/aic";
    }
}
