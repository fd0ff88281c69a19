package com.ixvibex.lib.cache;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Strings kept on disk, one UTF-8 file per key in one folder. There is one instance per folder,
 * so callers of the same folder share its lock.
 */
public class DiskCache {

    private static final Map<String, DiskCache> caches = new HashMap<String, DiskCache>();

    private final File dir;

    private DiskCache(File dir) {
        this.dir = dir;
    }

    public static synchronized DiskCache get(File dir) {
        String path = dir.getAbsolutePath();
        DiskCache cache = caches.get(path);
        if (cache == null) {
            cache = new DiskCache(dir);
            caches.put(path, cache);
        }
        return cache;
    }

    /**
     * The key is URL-encoded into the file name, so any key maps to a file inside the folder.
     */
    private File fileOf(String key) {
        try {
            return new File(dir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Null when nothing was stored under the key or the file can't be read.
     */
    public synchronized String getAsString(String key) {
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Replaces what the key held. The text goes to a temporary file first, so a failed write
     * leaves the old value. A null value removes the key.
     */
    public synchronized void put(String key, String value) {
        File file = fileOf(key);
        if (value == null) {
            file.delete();
            return;
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        File temp = new File(dir, file.getName() + ".tmp");
        OutputStream out = null;
        try {
            out = new FileOutputStream(temp);
            out.write(value.getBytes("UTF-8"));
            out.close();
            out = null;
            if (!temp.renameTo(file)) {
                file.delete();
                temp.renameTo(file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
            temp.delete();
        }
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
