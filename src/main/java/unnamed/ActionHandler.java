/*
 * Abstract listener an action reports to: the action stores itself through setAction, then calls
 * start, startWith with a file path, finish or cancel, while callback holds an optional
 * success/fail receiver.
 */
package unnamed;

/**
 * Action监听持有者
 *
 */
public abstract class ActionHandler {
	
    public ActionResultCallback callback;
    
    /**
     * Action
     */
    public BaseAction action;
    
    /**
     * 配置Action
     */
    public void setAction(BaseAction action){
    	this.action=action;
    }

	public void setCallback(ActionResultCallback  callback) {
		this.callback = callback;
	}
	
	public abstract void start();//开始
	public abstract void startWith(String file_url);//开始，并传入文件路径
	public abstract void finish();//完成
	public abstract void cancel();//取消
	
}
