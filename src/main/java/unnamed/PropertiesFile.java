/*
 * Reads and writes java.util.Properties files by path. A failed load prints the error and returns
 * an empty set, and a save replaces the file's whole contents.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * @description properties文件操作方法
 */
public class PropertiesFile {

    public static Properties loadProperties(String resourceName) {
        Properties p = new Properties();
        try (FileInputStream in = new FileInputStream(resourceName)) {
            p.load(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return p;
    }

    public static void saveProperties(String resourceName, Properties p) {
        try (FileOutputStream oFile = new FileOutputStream(resourceName, false)) {
            // Besides the empty comment, store also writes a timestamp line above the entries.
            p.store(oFile, "");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
