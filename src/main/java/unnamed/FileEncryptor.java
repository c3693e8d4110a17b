/*
 * Walks directory trees, copying or encrypting each regular file into a destination tree of the
 * same shape. copyTree and encryptDirectory both create the destination directory when it is
 * missing. They then recurse into subdirectories, pairing each with a destination child of the
 * same name, and pass files to Files.copy or FileCrypto.encryptFile. listEncryptableFiles flattens
 * a tree, using isEncryptable to filter names against EXCLUDED_SUFFIXES. main encrypts one fixed
 * tree, copies the result, and prints the milliseconds each step took.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

public class FileEncryptor
{
  public static final String DEFAULT_KEY = "REPLACE_WITH_KEY";
  private static final String CIPHER_NAME = "ASE128";
  /**
   * With this empty array no suffix matches, so isEncryptable returns true for every name.
   */
  private static String[] EXCLUDED_SUFFIXES = new String[0];

  public boolean copyTree(File src, File dist, String key)
  {
    boolean ret = false;
    if (src != null) {
      // File.mkdir creates only the last path segment, so the parent of dist must already exist.
      if (!dist.exists()) {
        dist.mkdir();
      }
      if (src.isDirectory()) {
        File[] children = src.listFiles();
        for (File srcChild : children) {
          File distChild = new File(dist.getPath() + File.separator + srcChild.getName());
          if (srcChild.isDirectory()) copyTree(srcChild, distChild, key); else
            try {
              // REPLACE_EXISTING overwrites a destination file left from an earlier run instead of
              // throwing.
              Files.copy(srcChild.toPath(), distChild.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
              e.printStackTrace();
            }
        }
      }
      // Returns true whenever src is non-null. This holds even when src is a plain file, in which
      // case nothing is copied, and when a copy failed, since IOExceptions are only printed.
      return true;
    }
    return ret;
  }

  /**
   * 将源目录中的文件加密到目标目录
   */
  public boolean encryptDirectory(File src, File dist, String key) {
    boolean ret = false;
    if (src != null) {
      if (!dist.exists()) {
        dist.mkdir();
      }
      if (src.isDirectory()) {
        File[] children = src.listFiles();
        for (File srcChild : children) {
          File distChild = new File(dist.getPath() + File.separator + srcChild.getName());
          if (srcChild.isDirectory()) encryptDirectory(srcChild, distChild, key);
          else
            try {
              if (isEncryptable(dist)) {
                dist.createNewFile();
                  //加密文件
                FileCrypto.encryptFile(srcChild, distChild, key);
              }
            } catch (IOException e) {
              e.printStackTrace();
            }
        }
      }
      ret = true;
    }
    return ret;
  }

  /**
   * Recursion returns a file argument as a list of itself or as an empty list. A directory holding
   * a.html and css/b.css yields both files in one flat list.
   */
  public List<File> listEncryptableFiles(File src) {
    List<File> list = new ArrayList<>();
    if (src.isFile()) {
      if (isEncryptable(src))
        list.add(src);
    }
    else {
      for (File grandSon : src.listFiles()) {
        List<File> sonList = listEncryptableFiles(grandSon);
        for (File son : sonList) {
          list.add(son);
        }
      }
    }
    return list;
  }

  private boolean isEncryptable(File file)
  {
    boolean ret = true;
    String path = file.getName();
    for (String suffix : EXCLUDED_SUFFIXES) {
      if (path.endsWith(suffix)) {
        ret = false;
        break;
      }
    }
    return ret;
  }

  public static void main(String[] args) {
      //加密文件
    FileEncryptor encryptor = new FileEncryptor();
    File orgRoot = new File("E:\\books\\OPS");
    File orgRoot2 = new File("E:\\books\\OPS_encrypt");
      //获得开始执行的时间
    long before = System.currentTimeMillis();
    System.out.println();
      //对文件进行加密
    encryptor.encryptDirectory(orgRoot, orgRoot2, "REPLACE_WITH_KEY");
    long after = System.currentTimeMillis();
    System.out.println("加密耗时：" + (after - before) + "毫秒");

    File orgRoot3 = new File("E:\\books\\OPS_decrypt");

    before = System.currentTimeMillis();
    System.out.println();
    encryptor.copyTree(orgRoot2, orgRoot3, "REPLACE_WITH_KEY");
    after = System.currentTimeMillis();
    System.out.println("解密耗时：" + (after - before) + "毫秒");
  }
}
