/*
 * Background loop that posts a what=1 message every 10 seconds to the fragment's handler, which
 * hides the progress bar, and stops only when interrupted.
 */
package com.unicom.zworeader.ui.fragment;

public class MyThread extends Thread {
	final V3BookCityBookRecommendBackgroundTheadFragment fragment;
	public MyThread (V3BookCityBookRecommendBackgroundTheadFragment fragment){
		this.fragment = fragment;
	}
		
	    public void run(){
	        while(true){
	            try {
					sleep(10000);
					android.os.Message msg = new android.os.Message();
					msg.what = 1;
					fragment.handler.sendMessage(msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
					break;
				}
	        }
	       
	    	
	    }

}
