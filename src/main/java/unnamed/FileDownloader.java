package unnamed;

import com.unicom.zworeader.framework.WoConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * 文件下载器
 *
 */
public class FileDownloader {

	private static FileDownloader instance=null;
	
	
	public static FileDownloader getInstance(){
		if(instance==null){
			instance=new FileDownloader();
		}
		return instance;
	}
	
	/**
	 * Uses an 8192-byte buffer.
	 */
	public final String download(String url, File destFile){
		return download(url, destFile, 8192);
	}
	/**
	 * Returns null when neither the connection nor the copy raises an exception. For a response
	 * other than 200 destFile is deleted and "HTTP " with the status code is returned; otherwise
	 * destFile is deleted and the exception message is returned.
	 */
	public final String download(String url, File destFile,int bufferSize){
		InputStream input = null;
		OutputStream output =null;
		HttpURLConnection conn = null;
		String error = null;
		try{
			conn = WoConfiguration.getInstance().openConnection2(url, "GET", "application/x-www-form-urlencoded", "");
			conn.connect();
			if(conn.getResponseCode()==200){
				//获得网络连接输入流
				input = conn.getInputStream();
				//输出文件
				output = new FileOutputStream(destFile);
				try {
					byte[] buffer = new byte[bufferSize];
					int nread;
					// The copy ends when read returns 0 or -1.
					while((nread=input.read(buffer))>0){
						output.write(buffer,0,nread);
					}
				}catch(Exception e){
					destFile.delete();
					error = e.getMessage();
				}finally {
					output.close();
					input.close();
				}
			}else{
				destFile.delete();
				error = "HTTP " + conn.getResponseCode();
			}
		}catch(Exception e){
			destFile.delete();
			error = e.getMessage();
		}finally{
			if(input!=null){
				try{ input.close(); }catch(Exception ignored){}
			}
			if(conn!=null){
				conn.disconnect();
			}
		}
		return error;
	}
	
}
