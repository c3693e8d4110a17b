/*
 * Computes the MD5 hash of a string as 32 lowercase hex characters. It returns an empty string if
 * the MD5 digest is unavailable.
 */
package unnamed;

import java.security.MessageDigest;

public class Md5Util{  
    public static String md5(String value) {  
        MessageDigest md;  
        try {  
            md = MessageDigest.getInstance("MD5");  
        } catch (Exception e) {  
            System.out.println(e.toString());  
            e.printStackTrace();  
            return "";  
        }
       
        // Each char is cast to its low byte, so characters above U+00FF lose their high byte
        // before hashing.
        char[] charArray = value.toCharArray();
        byte[] byteArray = new byte[charArray.length];
        for (int i = 0; i < charArray.length; i++) {
            byteArray[i] = (byte) charArray[i];
        }
        byte[] md5Bytes = md.digest(byteArray);
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++) {
            // The 0xff mask turns the signed byte into 0–255, and the padding zero keeps every
            // byte two digits long. For example, byte -1 becomes "ff" and byte 10 becomes "0a".
            int val = ((int) md5Bytes[i]) & 0xff;
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }  
}
