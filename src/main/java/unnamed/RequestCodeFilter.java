/*
 * Lazily created singleton that rejects three request codes. accepts scans the fixed codes array
 * and returns false on a match, true otherwise. For example, CODE_1066 gives false and CODE_10
 * gives true.
 */
package unnamed;

/**
 * 描述：请求码过滤处理
 */
public class RequestCodeFilter {
	// 单例静态引用 
    private static RequestCodeFilter instance = null; 
    
    private short [] codes = {
    		RequestDispatcher.CODE_1119,
    		RequestDispatcher.CODE_1066,
    		RequestDispatcher.CODE_1067
    };
    
    /**
     * 单例的实例化
     * @return
     */
    public static RequestCodeFilter getInstance(){
        if(instance == null){
            instance = new RequestCodeFilter();
        }
        return instance;
    }
    
    private RequestCodeFilter(){}
    
    /**
     * 请求码不在过滤列表中时返回true，否则返回false
     * @param code
     * @return
     */
    public boolean accepts(short code){
    	boolean flag = true;
    	for(short tmp:codes){
    		if(code==tmp){
    			flag = false;
    			break;
    		}
    	}
    	return flag;
    }
}
