/*
 * Keeps the current user's subscribed column list in LanMuOrderDao, keyed by the user id taken
 * from ServiceCtrl.loginRes, so each column method needs a logged-in session. Columns are added,
 * deleted or reordered one at a time, and positions are kept as a 1-based sequence. getCatalogList
 * returns the list as JSON and seeds three default columns when the list is empty.
 */
package com.unicom.zworeader.widget.webview;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.entity.MyOrderLanMu;

import java.util.List;

import unnamed.GsonHelper;
import unnamed.LanMuOrderDao;

public class MyOrderLanMuJSObject {

	private static final String TAG = "MyOrderLanMuJSObject";
	
	private static MyOrderLanMuJSObject myOrderLanMuJSObject = null;
	/**
	 * Lock object that guards lazy creation in instance(); new String gives a distinct object
	 * rather than the interned literal.
	 */
	private static String lock = new String("");
	
	private MyOrderLanMuJSObject(){
		
	}
	
	public static MyOrderLanMuJSObject instance(){
		synchronized (lock) {
			if (myOrderLanMuJSObject == null) {
				myOrderLanMuJSObject = new MyOrderLanMuJSObject();
			}	
		}
		return myOrderLanMuJSObject;
	}
	 /**
     * 添加栏目
     */
    public void addLanMu(String index, String name,String lanmuType, int position){
    	String accountId = ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();
    	MyOrderLanMu lanMu = new MyOrderLanMu();
    	lanMu.setCatalogindex(index);
    	lanMu.setLanMuType(lanmuType);
    	lanMu.setName(name);
    	lanMu.setPostion(position);
    	lanMu.setUserId(accountId);
    	LanMuOrderDao.insertLanMu(lanMu);
    }  
    
    /**
     * 删除栏目
     */
    public void deleteLanMu(String index){
    	String accountId = ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();
    	LanMuOrderDao.deleteLanMu(index,accountId);
    }
    
    /**
     * 改变栏目顺序
     */
   public void changeLanMuPostion(String index, int position){
	   String accountId = ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();
	   //查询所有的已订阅栏目
	   List<MyOrderLanMu> lanMus = LanMuOrderDao.listLanMus(accountId);
	   MyOrderLanMu temLanmu = null;
	   for(MyOrderLanMu lanMu : lanMus){
		   // Matches on catalog index, and only the first match is moved.
		   if(lanMu.getCatalogindex().equals(index)){
			   temLanmu = lanMu;
			   break;
		   }
	   }
	   //把要移动位置的那一项删除后添加到指定位置，然后修改所有的位置pos
	   if(temLanmu != null && position > 0){
		   lanMus.remove(temLanmu);
		   lanMus.add(position-1, temLanmu);
	   }
	   for(int i = 0;i < lanMus.size();i++){
		   MyOrderLanMu tem = lanMus.get(i);
		   // Only rows whose stored position differs are written back, so an unchanged order
		   // triggers no updates.
		   if(tem.getPostion() != i+1){
			   tem.setPostion(i+1);
			   LanMuOrderDao.updatePosition(tem.getCatalogindex(),i+1,accountId);
		   }
	   }
    }
   
	/**
	 * 获取已订阅的栏目集合
	 */
   public String getCatalogList(){
	   String accountId = ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();
	   //查询所有的已订阅栏目
	   List<MyOrderLanMu> lanMus = LanMuOrderDao.listLanMus(accountId);
	   // Seeds the defaults at positions 1 to 3, then reads again so the returned JSON reflects
	   // what was stored.
	   if(lanMus == null|| lanMus.size() ==0){//没有已订阅栏目时，默认为言情，励志，文学
		   addLanMu("240", "言情","1", 1);
		   addLanMu("223", "励志","2", 2);
		   addLanMu("119", "文学","4", 3);
		   lanMus = LanMuOrderDao.listLanMus(accountId);
	   }
	   String json = GsonHelper.getInstance().toJson2(lanMus);
	   return json;
   }
}
