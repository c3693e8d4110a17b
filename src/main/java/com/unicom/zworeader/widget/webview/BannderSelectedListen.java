package com.unicom.zworeader.widget.webview;

/**
 * Receives a banner selection as relative X and Y coordinates plus its position.
 */
public interface BannderSelectedListen {
	//xRatio 相对的X坐标位置 yRatio相对的Y坐标位置 position总的位置 
	public void bannderSelected(float xRatio,float yRatio,int position);
}
