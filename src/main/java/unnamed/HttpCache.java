/*
 * Keeps string responses on disk as one file per URL-shaped key under a cache directory, plus a
 * properties registry that maps each key to the length of the stored text. A write records the
 * length and then the file. A read returns the file only if its length still matches the registry.
 * Expiry follows each file's modification time, and every public read or write first sweeps
 * entries older than expireMillis. The lazily created single instance holds the registry in memory
 * and rewrites the whole properties file on every change.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Properties;

public class HttpCache {
    public static long expireMillis = 1000 * 60 * 60 * 24; //one day
    private static HttpCache instance = null;

    /**
     * Field initialisers have already run here, so rootDir holds its default path. Only this
     * constructor reads rootDir, copying it into cacheDir and prefixing registerPath with it.
     */
    private HttpCache() {
        cacheDir = rootDir;
        registerPath = cacheDir + "/" + registerPath;
        File dirFile = new File(cacheDir);
        File f = new File(registerPath);
        // The registry file is created only when the directory itself was missing. If the file is
        // absent anyway, loadProperties prints the error and yields an empty registry.
        if (!dirFile.exists()) {
            dirFile.mkdirs();
            try {
                if (!f.exists()) {
                    f.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        registry = PropertiesFile.loadProperties(registerPath);
        removeExpired();
    }

    private String rootDir = StoragePaths.getRootDir() + "/http/cahce";

    public void setRootDir(String rootDirStr) {

        rootDir = rootDirStr;
    }

    public static HttpCache getInstance() {
        if (instance == null) {
            instance = new HttpCache();
        }
        return instance;
    }

    private String cacheDir = null;

    private String registerPath = "registerCache.properties";

    private LinkedHashMap cacheEntries;
    private Properties registry = null;

    public boolean writeCache(String url, String dataString) {
        removeExpired();
        // A null body is registered as length 0 and leaves an empty file.
        registry.put(url, "" + (dataString == null ? 0 : dataString.length()));
        PropertiesFile.saveProperties(registerPath, registry);

        String path = cacheDir + "/" + url;
        File f = new File(path);
        if (f.exists()) {
            f.delete();
        }
        try {
            // Keys containing slashes map to nested files, so their parent directories are created
            // first.
            f.getParentFile().mkdirs();
            f.createNewFile();
            if (dataString != null)
                FileHelper.writeString(path, dataString);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            removeEntry(url);
        }

        return false;
    }

    public String readCache(String url) {
        String s = null;
        removeExpired();
        if (registry.containsKey(url)) {
            String path = cacheDir + "/" + url;
            File f = new File(path);
            if (f.exists()) {
                s = FileHelper.readString(path);
                // Example: writeCache("a/b", "hello") stored "5", so a five-character read
                // matches, and any other length drops the entry.
                if (!("" + s.length()).equals(registry.get(url))) {
                    removeEntry(url);
                    s = null;
                }
            } else {
                removeEntry(url);
            }
        }
        return s;
    }

    private void removeExpired() {
        Long now = new Date().getTime();
        // Iterate through registry.
        for (Enumeration<?> e = registry.propertyNames(); e.hasMoreElements(); ) {
            String url = (String) e.nextElement();
            if (url == null) break;
            if (registry.get(url) != null) {
                String path = cacheDir + "/" + url;
                File f = new File(path);
                // A missing file reports lastModified 0, so its entry always counts as expired and
                // is dropped.
                if ((now - f.lastModified()) >= expireMillis)
                    removeEntry(url.toString());
            }
        }
    }

    private void removeEntry(String url) {
        registry.remove(url);
        PropertiesFile.saveProperties(registerPath, registry);

        String path = cacheDir + "/" + url;
        File f = new File(path);
        if (f.exists()) {
            f.delete();
        }
    }

    public void clearCache() {
        // The keys are copied first because removeEntry removes from registry while the loop runs.
        for (Object key : new ArrayList<Object>(registry.keySet())) {
            removeEntry(key.toString());
        }
    }
}
