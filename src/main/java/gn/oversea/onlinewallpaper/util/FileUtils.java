/*
 * Wraps java.io.File for path strings: existence checks, UTF-8 writes, reads in a chosen charset
 * and recursive deletes. I/O failures come back as false or null rather than exceptions, with
 * IOExceptions logged under TAG. delete and deleteDirectory call each other to walk a folder tree
 * depth first. close swallows IOExceptions from closing, so the finally blocks don't throw them.
 */
package gn.oversea.onlinewallpaper.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

/**
 * File helpers for the caches, the storage folders and the font files.
 */
public class FileUtils {
    private static final String TAG = "FileUtils";

    private FileUtils() {
    }

    public static boolean exists(String path) {
        // True for folders as well as files.
        return path != null && new File(path).exists();
    }

    public static boolean isFileExist(String path) {
        // False for folders and for null.
        return path != null && new File(path).isFile();
    }

    public static boolean isFileExists(String path) {
        return isFileExist(path);
    }

    /**
     * Writes the text as UTF-8, making missing parent folders first.
     */
    public static boolean writeFile(String path, String content, boolean append) {
        // A null path or null content writes nothing.
        if (path == null || content == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is not checked; if it fails, opening the stream throws and
            // false is returned.
            parent.mkdirs();
        }
        Writer writer = null;
        try {
            // With append false, an existing file is truncated.
            writer = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8");
            writer.write(content);
            return true;
        } catch (IOException e) {
            Logger.e(TAG, "writeFile " + path + ": " + e);
            return false;
        } finally {
            // Runs on every return path, so the stream is closed whether the write worked or not.
            close(writer);
        }
    }

    public static boolean writeFile(String path, String content) {
        return writeFile(path, content, false);
    }

    /**
     * The text of the file, or null when it can't be read.
     */
    public static StringBuilder readFile(String path, String charsetName) {
        File file = new File(path);
        // A missing file or a folder gives null before any stream is opened.
        if (!file.isFile()) {
            return null;
        }
        StringBuilder content = new StringBuilder();
        Reader reader = null;
        try {
            // An unknown charsetName throws UnsupportedEncodingException, which is an IOException,
            // so the result is null.
            reader = new InputStreamReader(new FileInputStream(file), charsetName);
            char[] buffer = new char[4096];
            int n;
            while ((n = reader.read(buffer)) != -1) {
                content.append(buffer, 0, n);
            }
            return content;
        } catch (IOException e) {
            Logger.e(TAG, "readFile " + path + ": " + e);
            return null;
        } finally {
            close(reader);
        }
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // Only plain files are deleted; a folder path returns false and is left in place.
        return file.isFile() && file.delete();
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean delete(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // On a missing path, file.delete returns false.
        return file.isDirectory() ? deleteDirectory(path) : file.delete();
    }

    public static boolean deleteDirectory(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        // listFiles gives null for a non-folder or an unreadable folder; then only dir.delete is
        // tried.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first because File.delete removes only empty folders; their results
                // are ignored, so one stuck file makes the final delete return false.
                delete(child.getPath());
            }
        }
        return dir.delete();
    }

    public static boolean createDirectory(String path) {
        File dir = new File(path);
        // True when the folder already exists, or when mkdirs made it together with its parents.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean createFile(String path) {
        File file = new File(path);
        // Any existing path counts, even a folder.
        if (file.exists()) {
            return true;
        }
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try {
            // createNewFile returns false if the file appeared after the exists check.
            return file.createNewFile();
        } catch (IOException e) {
            Logger.e(TAG, "createFile " + path + ": " + e);
            return false;
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing left to do
            }
        }
    }
}
