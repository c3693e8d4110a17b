/*
 * Formats a fee into a per-month price label.
 */
package unnamed;

/**
 * 
 * 类描述：价格包月格式化
 */

public class PriceFormatter {
	
	public static final String formatPrice(int fee, int type, boolean isVipFree){
		String price = "";
		if(isVipFree){
			if(fee == 0){
				price = type + "T / 月";
			}else{
				// Integer division drops the remainder: a fee of 250 shows as "2元 (250阅点) / 月".
				price = (fee / 100) + "元" + " (" + fee + "阅点)" + " / 月";
			}
		}else{
			price = (fee / 100) + "元" + " (" + fee + "阅点)" + " / 月";
		}
		return price;
	}

}
