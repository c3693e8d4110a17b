/*
 * Static helpers that pack files and directory trees into zip archives and unpack them again. Each
 * compress method opens a buffered ZipOutputStream, passes every source to the recursive addToZip,
 * and closes the stream even when a write fails. Each extract method walks the ZipFile entries,
 * builds a path under the output directory, and rejects any path whose canonical form leaves that
 * directory before copying bytes. Names and comments are converted between UTF-8 and ISO-8859-1,
 * and isInsideDirectory repeats the path conversion so its base matches the built paths.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

	static final String TAG = "ZipUtil";
	/**
	 * Used for the stream buffers and for each copy buffer, so every open stream and every copy
	 * allocates 1 MiB.
	 */
	private static final int BUFFER_SIZE = 1024 * 1024; // 1M

	/**
	 * 压缩zip
	 * 
	 * @param sourceFile 要压缩的文件
	 * @param zipFile 压缩后的zip文件
	 */
	public static void compressFile(File sourceFile, File zipFile)
			throws IOException {
		ZipOutputStream zos = new ZipOutputStream(
				new BufferedOutputStream(new FileOutputStream(zipFile),
						BUFFER_SIZE));
		try {
			// An empty prefix puts the source's own name at the archive root, and a directory's
			// children follow as name + separator + child.
			addToZip(sourceFile, zos, "");
		} finally {
			zos.close();
		}
	}

	public static void compressFiles(Collection<File> sourceFiles, File zipFile)
			throws IOException {
		ZipOutputStream zos = new ZipOutputStream(
				new BufferedOutputStream(new FileOutputStream(zipFile),
						BUFFER_SIZE));
		try {
			// Two sources with the same name give duplicate entry names, which ZipOutputStream
			// rejects with a ZipException.
			for (File file : sourceFiles) {
				addToZip(file, zos, "");
			}
		} finally {
			zos.close();
		}
	}

	/**
	 * 压缩zip，并添加注释
	 */
	public static void compressFilesWithComment(Collection<File> sourceFiles, File zipFile, String comment ) throws IOException {
		ZipOutputStream zos = new ZipOutputStream( new BufferedOutputStream(new FileOutputStream(zipFile), BUFFER_SIZE));
		try {
			for (File file : sourceFiles) {
				addToZip(file, zos, "");
			}
			// The comment is set before close, and it is written at the end of the archive when
			// the stream finishes.
			zos.setComment(comment);
		} finally {
			zos.close();
		}
	}
	
	/**
	 * 全部解压
	 * 
	 * @param sourceZipFile
	 *            要解压的zip文件
	 * @param outputDirectory
	 *            解压到目录
	 */
	public static void extractAll(File sourceZipFile, String outputDirectory)
			throws IOException {
		File outFile;
		
		File outDir = new File(outputDirectory);
		// mkdirs also creates any missing parent directories.
		if (!outDir.exists()) {
			outDir.mkdirs();//创建所需目录
		}
		ZipFile zipFile = new ZipFile(sourceZipFile);
		try {

		Enumeration<? extends ZipEntry> enumeration = zipFile.entries();
		ZipEntry zipEntry;
		String filePath;
		File temp;
		while (enumeration.hasMoreElements()) {
			zipEntry = (ZipEntry) enumeration.nextElement();
			InputStream is = zipFile.getInputStream(zipEntry);
			// Name conversion: the output directory's characters are taken as ISO-8859-1 bytes and
			// read back as UTF-8. Characters above 255 become '?' before decoding.
			filePath = outputDirectory + File.separator;
			filePath = new String(filePath.getBytes("8859_1"), "utf-8") + zipEntry.getName();
			outFile = new File(filePath);
			// The check runs before any write, so an entry such as ../x stops the whole extraction
			// with an IOException; files extracted before it stay on disk.
			if (!isInsideDirectory(outputDirectory, outFile)) {
				is.close();
				throw new IOException("Zip entry outside of output directory: " + zipEntry.getName());
			}
			// A directory entry only creates the folder, and its stream is closed before moving
			// on.
			if (zipEntry.isDirectory()) {
				outFile.mkdirs();
				is.close();
				continue;
			}
			// Parent folders are created here because a file entry may come before its directory
			// entry, or have none at all.
			if(!outFile.exists())
			{
				temp = outFile.getParentFile();
				if(!temp.exists())
				{
					temp.mkdirs();
				}
				outFile.createNewFile();
			}
			
			// An existing file is truncated and overwritten.
			OutputStream os = new FileOutputStream(outFile);
			try {

			// 输入流转输出流
			byte[] buffer = new byte[BUFFER_SIZE];
			int length = 0;
			while ((length = is.read(buffer)) > 0) {
				os.write(buffer, 0, length);
			}

			} finally {
				is.close();
				os.close();
			}
		}
		} finally {
			zipFile.close();
		}
	}

	public static ArrayList<File> extractMatching(File sourceZipFile,
			String outputDirectory, String name) throws IOException {
		File outFile;
		ArrayList<File> arrayList = new ArrayList<File>();
		File outDir = new File(outputDirectory);
		if (!outDir.exists()) {
			// mkdir creates only the last level; the mkdirs call for each file below fills in any
			// missing parents.
			outDir.mkdir();
		}
		ZipFile zipFile = new ZipFile(sourceZipFile);
		try {
		Enumeration<? extends ZipEntry> enumeration = zipFile.entries();
		ZipEntry zipEntry;
		String filePath;
		File temp;
		while (enumeration.hasMoreElements()) {
			zipEntry = (ZipEntry) enumeration.nextElement();
			// Matches a substring anywhere in the raw entry name, so "a" selects "data/a.txt" and
			// also "cat.png".
			if (zipEntry.getName().contains(name)) {
				InputStream is = zipFile.getInputStream(zipEntry);
				filePath = outputDirectory + File.separator;
				filePath = new String(filePath.getBytes("8859_1"), "utf-8") + zipEntry.getName();
				outFile = new File(filePath);
				if (!isInsideDirectory(outputDirectory, outFile)) {
					is.close();
					throw new IOException("Zip entry outside of output directory: " + zipEntry.getName());
				}

				if (zipEntry.isDirectory()) {
					outFile.mkdirs();
					is.close();
					continue;
				}
				if (!outFile.exists()) {
					temp = outFile.getParentFile();
					if (!temp.exists()) {
						temp.mkdirs();
					}
					outFile.createNewFile();
				}

				OutputStream os = new FileOutputStream(outFile);
				try {

				byte[] buffer = new byte[BUFFER_SIZE];
				while (true) {
					int len = is.read(buffer);
					if (len <= 0)
						break;
					os.write(buffer, 0, len);
				}

				} finally {
					is.close();
					os.close();
				}
				// Only extracted files are returned; matching directory entries are created but
				// not listed.
				arrayList.add(outFile);
			}
		}
		} finally {
			zipFile.close();
		}
		return arrayList;
	}

	/**
	 * 取得压缩包中的文件列表
	 * 
	 * @param sourceZipFile
	 *            压缩包文件
	 * @return 压缩包内文件名称列表
	 */
	public static ArrayList<String> readEntryNames(File sourceZipFile)
			throws IOException {
		ArrayList<String> ret = new ArrayList<String>();
		Enumeration<?> entries = listEntries(sourceZipFile);
		while (entries.hasMoreElements()) {
			ZipEntry entry = (ZipEntry) entries.nextElement();
			// getEntryName converts the name once: it is encoded as
			// UTF-8 and read as ISO-8859-1, so "é" (2 UTF-8 bytes) becomes 2 characters. ASCII
			// names are unchanged.
			ret.add(getEntryName(entry));
		}
		return ret;
	}

	/**
	 * 获取压缩文件中文件列表
	 */
	public static Enumeration<?> listEntries(File file) throws IOException {
		ZipFile zipFile = new ZipFile(file);
		try {
			// The entries are copied into a list before the ZipFile closes, so the returned
			// enumeration can still be read after close.
			return Collections.enumeration(Collections.list(zipFile.entries()));
		} finally {
			zipFile.close();
		}
	}

	public static String getEntryComment(ZipEntry entry)
			throws UnsupportedEncodingException {
		// An entry without a comment returns null from getComment, and null is then returned.
		return entry.getComment() == null ? null
				: new String(entry.getComment().getBytes("utf-8"), "8859_1");
	}

	public static String getEntryName(ZipEntry entry)
			throws UnsupportedEncodingException {
		return new String(entry.getName().getBytes("utf-8"), "8859_1");
	}

	private static boolean isInsideDirectory(String outputDirectory, File file)
			throws IOException {
		// The base goes through the same ISO-8859-1 to UTF-8 conversion as the extracted paths, so
		// the two canonical paths can be compared.
		String base = new File(new String((outputDirectory + File.separator)
				.getBytes("8859_1"), "utf-8")).getCanonicalPath();
		String path = file.getCanonicalPath();
		// The trailing separator stops a sibling such as /out2 from counting as inside /out.
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return path.equals(base) || path.startsWith(prefix);
	}

	private static void addToZip(File file, ZipOutputStream zos, String dir)
			throws IOException {
		// A separator is added only under a non-blank dir. For example, dir "a" and file b.txt
		// give "a/b.txt" where the separator is '/', and a top-level item is just its name.
		String entryName = dir
				+ (dir.trim().length() == 0 ? "" : File.separator)
				+ file.getName();
		if (file.isDirectory()) {
			// Only files become entries, so an empty directory leaves nothing in the archive.
			File[] files = file.listFiles();
			for (File f : files) {
				addToZip(f, zos, entryName);
			}
		} else {
			byte[] buffer = new byte[BUFFER_SIZE];
			BufferedInputStream bis = new BufferedInputStream(
					new FileInputStream(file), BUFFER_SIZE);
			try {
			ZipEntry entry = new ZipEntry(entryName);
			zos.putNextEntry(entry);
			int read = 0;
			while ((read = bis.read(buffer)) != -1) {
				zos.write(buffer, 0, read);
			}
			} finally {
				bis.close();
			}
			// Each entry is closed before addToZip writes the next one.
			zos.flush();
			zos.closeEntry();
		}

	}
}
