/*
 * Holds one brand-zone item's id, index, name and icon list, and getDownloadurl picks an icon URL
 * for a target width, returning "" for a null or empty list.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

import unnamed.ListViewUtil;

public class V3BrandZoneContent {
	private String CNTID;
	private String CNTINDEX;
	private String CNTNAME;
	public String getCNTID() {
		return CNTID;
	}
	public void setCNTID(String cntid) {
		this.CNTID = cntid;
	}
	public String getCNTINDEX() {
		return CNTINDEX;
	}
	public void setCNTINDEX(String cntindex) {
		this.CNTINDEX = cntindex;
	}
	public String getCNTNAME() {
		return CNTNAME;
	}
	public void setCNTNAME(String cntname) {
		this.CNTNAME = cntname;
	}
	public List<Icon_file> getIcon_file() {
		return icon_file;
	}
	public void setIcon_file(List<Icon_file> icon_file) {
		this.icon_file = icon_file;
	}
	private List<Icon_file> icon_file;
	// Picks the icon whose width is closest to the preferred width.
	public String getDownloadurl(int prewidth){
		String str = "";
		if(icon_file==null||icon_file.size()<=0){
			
		}else{
			// ldiff is the smallest distance so far, starting at 1000, and a new icon wins only if
			// strictly closer, so ties keep the earlier one. For prewidth 200 and widths 150, 220
			// and 300, the distances are 50, 20 and 100, so the 220 URL wins.
			int diff = 0,ldiff = 1000;
			for(Icon_file bean : icon_file){
				String widthtmp = bean.getWidth();
				if(widthtmp==null||widthtmp.trim().length()==0)widthtmp="0";
				 // A non-numeric width makes Integer.parseInt throw NumberFormatException.
				 int dis = Integer.parseInt(widthtmp);
				 if(dis==0){
					 dis = ListViewUtil.getWidthByUrl(bean.getFileurl());
				 }
				if(dis>=prewidth){
					diff = dis-prewidth;
				}else{
					diff = prewidth-dis;
				}
				if(ldiff>diff){
					str = bean.getFileurl();
				}else{
					diff = ldiff;
				}
				ldiff = diff;
				
			}
			// str is empty when no icon came within 1000 of prewidth, so the first icon's URL is
			// used.
			if(str.length()==0){
				str = icon_file.get(0).getFileurl();
			}
		}
		return str;
	}
}
