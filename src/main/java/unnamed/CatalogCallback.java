/*
 * Receives the catalog list and a message when a catalog request returns.
 */
package unnamed;

import com.unicom.zworeader.model.entity.CatalogBean;

import java.util.List;

/**
 * 
 * 类描述：目录请求的回调接口
 */

public interface CatalogCallback {
	
	void RequestBack(List<CatalogBean> lst, String msg);

}
