/*
 * Holds one encoded image as bytes, given directly or read whole from a file, and decodes it on
 * demand with BitmapFactory. Width and height are decoded once from the header and reused.
 * getScaledBitmap samples the image down to fit 480x300 or a smaller request, resizes or
 * centre-crops it by scale type, and caches the result together with the size and type it was
 * built for. Decode failures are logged, and the call then returns null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.framework.util.MyImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 图片数据
 *
 */
public final class AndroidImageData implements ImageData{
	
	public static final int MAX_WIDTH = 480;//最大缩放彩图宽度
	public static final int MAX_HEIGHT = 300;//最大缩放彩图高度
	
	private int width;//图片宽度
	private int height;//图片高度
	
	/**
	 * These record what the cached bitmap was built for and change only after a decode yields a
	 * bitmap, so a failed attempt is retried on the next call.
	 */
	private int lastWidth;//上一次读取的宽度
	private int lastHeight;//上一次读取的高度
	private MyImageUtil.ScaleAndClipType lastScaleType;//上一次的缩放剪切类型
	
	private byte[] data;
	private Bitmap bitmap;
	
	/**
	 * 使用数据来构造对象
	 * @param data
	 */
	public AndroidImageData(byte[] data){
		this.data=data;
	}
	
	/**
	 * Copies the file into memory byte by byte. If opening or reading fails, data stays null, so
	 * getScaledBitmap returns null and the sizes stay 0.
	 */
	public AndroidImageData(String filepath){
		FileInputStream fis = null;  
		ByteArrayOutputStream bos = null;
        try {  
            fis = new FileInputStream(filepath);  
            bos = new ByteArrayOutputStream();  
            int b = 0;  
            while ((b = fis.read()) != -1) {  
                bos.write(b);   
            }  
            data = bos.toByteArray();  
        } catch (FileNotFoundException e) {  
            e.printStackTrace();  
        } catch (IOException e) {  
            e.printStackTrace();  
        }finally{
        	try{
        		bos.close();  
        		fis.close();  
            }catch(Exception e){
            	e.printStackTrace();
            }
        }
	}


	public synchronized int getWidth() {
		readBounds();
		return width;
	}

	public synchronized int getHeight() {
		readBounds();
		return height;
	}
	
	/**
	 * 
	 * para：获取图片的宽、高
	 */
	public void readBounds(){
		// Decodes only the header, and only while width is not yet positive, so the bounds are
		// read once and later calls do nothing.
		if (data!=null){
			try{
				BitmapFactory.Options opts = new BitmapFactory.Options();
				if(width<=0){
					opts.inJustDecodeBounds = true;
					BitmapFactory.decodeByteArray(data, 0, data.length, opts);
					width=opts.outWidth;
					height=opts.outHeight;
				}
			}catch(OutOfMemoryError e){
				System.gc();
				System.gc();
				LogUtil.e("memory", "overflow");
			} catch(Exception e){
				System.gc();
				System.gc();
				LogUtil.e("ZLAndroidImageData", ""+e);
			} 	
		}
	}
	
	
	/**
	 * 按所需宽高及缩放剪切类型生成位图，结果缓存于bitmap中
	 */
	public synchronized Bitmap getScaledBitmap(int requiredWidth, int requiredHeight, MyImageUtil.ScaleAndClipType scaleType) {  
		Bitmap b=null;
		if (data!=null){	
			// A Scale_Default bitmap serves every size, so a new size alone does not decode (and
			// recycle) it again; a new type always does.
			if ((requiredWidth!=lastWidth || requiredHeight!= lastHeight) && 
					scaleType!=MyImageUtil.ScaleAndClipType.Scale_Default
					|| scaleType!= lastScaleType
					|| bitmap==null){
				// The old result is recycled and cleared before decoding, so a failed decode
				// returns null rather than the previous bitmap.
				if (bitmap!=null) {
					bitmap.recycle();
					bitmap=null;
				}
				try{
					BitmapFactory.Options opts = new BitmapFactory.Options();
					if (width<=0){
						opts.inJustDecodeBounds = true;
						BitmapFactory.decodeByteArray(data, 0, data.length, opts);
						width=opts.outWidth;
						height=opts.outHeight;
					}
					opts.inJustDecodeBounds = false;
					// The box is 480x300, narrowed by any smaller positive request. For example, a
					// 1200x900 image whose bounds are decoded in this call, requested at 0x0 with
					// Scale_Default, gets heightRatio 900/300 = 3 and inSampleSize 3.
					int maxheight = MAX_HEIGHT;
					int maxwidth = MAX_WIDTH;
					if (requiredHeight>0 && requiredHeight<maxheight)
						maxheight = requiredHeight;
					if (requiredWidth>0 && requiredWidth<maxwidth)
						maxwidth = requiredWidth;
					int heightRatio = (int)(opts.outHeight/(float)maxheight);
					if (heightRatio<1) heightRatio = 1;
					int widthRatio = (int)(opts.outWidth/(float)maxwidth);
					// Scale_Default lets only height limit the sampling. Ratios below 1 are raised
					// to 1, so the image is never sampled up.
					if (widthRatio<1 || scaleType==MyImageUtil.ScaleAndClipType.Scale_Default) widthRatio = 1;
					opts.inSampleSize = heightRatio>widthRatio?heightRatio:widthRatio;//取宽、高缩放比中较大者
					opts.inJustDecodeBounds = false;
					
					opts.inInputShareable=true;//设置
					opts.inPurgeable=true;// 同时设置才会有效
					opts.inPreferredConfig=Bitmap.Config.RGB_565;//设置解码的配置，Config此类中定义图像压缩算法
					
					Bitmap bitmap4Scaled;
					
					bitmap4Scaled = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
					if(scaleType==MyImageUtil.ScaleAndClipType.Scale_Default){
						bitmap=bitmap4Scaled;
					} else if(scaleType==MyImageUtil.ScaleAndClipType.Scale_Fixed_X){
						// Target sizes use the full-size bounds, not the sampled bitmap, to keep
						// the aspect ratio: 400x300 at width 200 becomes 200x150.
						bitmap = Bitmap.createScaledBitmap(bitmap4Scaled, requiredWidth, height*requiredWidth/width, true);
					} else if(scaleType==MyImageUtil.ScaleAndClipType.Scale_Fixed_Y){
						bitmap = Bitmap.createScaledBitmap(bitmap4Scaled, width*requiredHeight/height, requiredHeight, true);
					} else if(scaleType==MyImageUtil.ScaleAndClipType.Scale_Fixed_XY){
						bitmap = Bitmap.createScaledBitmap(bitmap4Scaled, requiredWidth, requiredHeight, true);
					} else if(scaleType==MyImageUtil.ScaleAndClipType.Scale_Clip_XY){
						int swidth,sheight;
						Bitmap b1;
						// Cross-multiplying compares aspect ratios. A wider image is scaled to the
						// required height and cropped around its horizontal centre; a taller one
						// is scaled to the width and cropped vertically. For 400x300 into 100x100:
						// 40000 > 30000, swidth = 133, and the crop starts at x = 16.
						if(width*requiredHeight>height*requiredWidth){
							swidth = width*requiredHeight/height;
							b1 = Bitmap.createScaledBitmap(bitmap4Scaled, swidth, requiredHeight, true);
							bitmap = Bitmap.createBitmap(b1, (swidth-requiredWidth)/2,0,requiredWidth,requiredHeight);
							// The intermediate bitmap is recycled only when createBitmap returned
							// a distinct bitmap.
							if (b1!=bitmap) b1.recycle();
						}else if(width*requiredHeight<height*requiredWidth){
							sheight = height*requiredWidth/width;
							b1 = Bitmap.createScaledBitmap(bitmap4Scaled, requiredWidth, sheight, true);
							bitmap = Bitmap.createBitmap(b1, 0,(sheight-requiredHeight)/2,requiredWidth,requiredHeight);
							if (b1!=bitmap) b1.recycle();
						}else{
							bitmap = Bitmap.createScaledBitmap(bitmap4Scaled, requiredWidth, requiredHeight, true);
						}
					}
					// The sampled decode is freed once a resized copy replaces it. For
					// Scale_Default it is the cached result itself, so it is kept.
					if (bitmap4Scaled!=null && bitmap4Scaled!=bitmap) bitmap4Scaled.recycle();
					if (bitmap!=null) {
						lastWidth=requiredWidth;
						lastHeight=requiredHeight;
						lastScaleType=scaleType;
					}
				}catch(OutOfMemoryError e){
					System.gc();
					System.gc();
					LogUtil.e("memory", "overflow");
				} catch(Exception e){
					System.gc();
					System.gc();
					LogUtil.e("ZLAndroidImageData", ""+e);
				} 	
			}
			b=bitmap;
		}
		return b;
	}
	
	
	/**
	 * 计算缩放取样大小
	 * @param options	位图选项
	 * @param minSideLength		最小边长
	 * @param maxNumOfPixels	最大按像素数
	 * @return
	 */
	public static int calculateSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        // Values up to 8 round up to a power of two, and larger values round up to a multiple of
        // 8: 3 gives 4, 13 gives 16, 17 gives 24.
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
	}

	/**
	 * 计算取样大小，调用该方法，每个位图将得到由所提供的最大按像素数和最小边长限制的最小有效取样大小。
	 * @param options
	 * @param minSideLength
	 * @param maxNumOfPixels
	 * @return
	 */
	private static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		// lowerBound is the smallest factor that keeps the pixels under the cap: 2000x1500 with a
		// cap of 750000 gives ceil(sqrt(4)) = 2. upperBound is the largest factor that keeps both
		// sides at least minSideLength, or 128 when that limit is -1.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h
                / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w
				/ minSideLength), Math.floor(h / minSideLength));

		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}

		// With both limits at -1 the factor is 1. With only the pixel cap set it is lowerBound.
		// Otherwise it is upperBound, which the early return has already kept at or above
		// lowerBound.
		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * Recycles the bitmap being replaced, so a bitmap obtained earlier from getBitmap or
	 * getScaledBitmap must not be used afterwards.
	 */
	public void setBitmap(Bitmap bitmap) {
		if(this.bitmap!=null){
			this.bitmap.recycle();
			this.bitmap=null;
		}
		this.bitmap = bitmap;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	
	
}
