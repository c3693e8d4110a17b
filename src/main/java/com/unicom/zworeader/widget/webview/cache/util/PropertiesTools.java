/*
 * Loads and saves java.util.Properties files, printing any exception instead of passing it to the
 * caller.
 */
package com.unicom.zworeader.widget.webview.cache.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class PropertiesTools {
	
	public static Properties loadConfig(String file) {  
        Properties properties = new Properties();  
        FileInputStream s = null;  
        try {  
            s = new FileInputStream(file);  
            // A missing file gives back an empty Properties, and a failure partway may leave only
            // the entries read so far. The stream is read as ISO 8859-1.
            properties.load(s);  
        } catch (Exception e) {  
            e.printStackTrace();  
        } finally {  
            if (s != null) {  
                try {  
                    s.close();  
                } catch (Exception e) {  
                    e.printStackTrace();  
                }  
            }  
        }  
        return properties;  
    }  

    public static void saveConfig(String file, Properties properties) {  
        FileOutputStream s = null;  
        try {  
            // false means the file is overwritten rather than appended to.
            s = new FileOutputStream(file, false);  
            // Writes a comment line for the empty comment and a date line before the entries.
            properties.store(s, "");  
        } catch (Exception e) {  
            // A failed save gives the caller no signal and may leave the file truncated.
            e.printStackTrace();  
        } finally {  
            if (s != null) {  
                try {  
                    s.close();  
                } catch (Exception e) {  
                    e.printStackTrace();  
                }  
            }  
        }  
    }
}
