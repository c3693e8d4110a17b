/*
 * Tracks the battery level and picks a battery icon for the reader. The receiver turns each
 * battery-changed broadcast into a 0–100 percentage and stores it in the shared static
 * AppPaths.batteryLevel. getBatteryImage reads that value later and decodes one of six icons,
 * taken from a light or a dark set according to the app's theme name.
 */
package com.unicom.zworeader.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;

import com.unicom.zworeader.R;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;

import unnamed.AppPaths;

public class BatteryBroadcastReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {  
              
            // 当前电池电量  
            int level = intent.getIntExtra("level", 0);  
            // 电池最大值  
            int scale = intent.getIntExtra("scale", 100);  
            // 换算成系统的的百分比  
            int batteryLevel = level * 100 / scale;  
              
            AppPaths.batteryLevel = batteryLevel;

        }  
	}
	
	public static Bitmap getBatteryImage(Context mContext){
		int level = AppPaths.batteryLevel;
		Options options = new Options();
		options.inScaled = true;
		// Adding 5 before dividing rounds to the nearest tenth. Example: 57 becomes 62 / 10 = 6,
		// and 94 becomes 9. A value of 95 or more gives 10.
		level = (level + 5)/10;   //level在0-10
		ZWoReaderApp app = (ZWoReaderApp) ZWoReaderApp
				.getInstance();
		// When no app instance is available, the empty name falls through to the default, light
		// icons.
		String themastyle = app != null ? app.getThemeName()
				: "";
		boolean useDefaultTheme = true;
		// Only the exact name "defaultDark" selects the dark icon set.
		if (themastyle.equals("defaultDark")) {
			useDefaultTheme = false;
		}else{		
			useDefaultTheme = true;
		}
		
		Bitmap bitmap;
		if(useDefaultTheme){
			// Neighbouring pairs of buckets share an icon (0–1, 2–3, … 8–9), and only bucket 10
			// uses the full icon. Example: bucket 6 or 7 uses battery_bg_06.
			switch(level){
			case 0:
			case 1: 
				bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.battery_bg_00, options);
				break;
			case 2:
			case 3: 
				bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.battery_bg_02, options);
				break;
			case 4:
			case 5: 
				bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.battery_bg_04, options);
				break;
			case 6:
			case 7: 
				bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.battery_bg_06, options);
				break;
			case 8:
			case 9: 
				bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.battery_bg_08, options);
				break;
			case 10: 
				bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.battery_bg, options);
				break;
			// Values outside 0–10, such as a negative level or one above 104, fall back to the 06
			// icon.
			default:
				bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.battery_bg_06, options);
			}
		}else{
			// The dark set mirrors the light mapping bucket for bucket, including the 06 fallback.
			switch(level){
			case 0:
			case 1: 
				bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.battery_bg_dark_00, options);
				break;
			case 2:
			case 3: 
				bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.battery_bg_dark_02, options);
				break;
			case 4:
			case 5: 
				bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.battery_bg_dark_04, options);
				break;
			case 6:
			case 7: 
				bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.battery_bg_dark_06, options);
				break;
			case 8:
			case 9: 
				bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.battery_bg_dark_08, options);
				break;
			case 10: 
				bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.battery_bg_dark, options);
				break;
			default:
				bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.battery_bg_dark_06, options);
			}
		}
		
		return bitmap;
		
	}


}
