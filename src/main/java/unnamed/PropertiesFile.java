package unnamed;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * @description properties文件操作方法
 */
public class PropertiesFile {

    /**
     * Any failure, such as a missing file, yields empty Properties.
     */
    public static Properties loadProperties(String resourceName) {
        Properties p = new Properties();
        try {
            p.load(new FileInputStream(resourceName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return p;
    }

    public static void saveProperties(String resourceName, Properties p) {
        try {
            // false means the file is overwritten, not appended to.
            FileOutputStream oFile = new FileOutputStream(resourceName, false);
            p.store(oFile, "");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
