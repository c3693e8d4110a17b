/*
 * Lazily created single registry that holds one DetailResultAction and the current ActionHandler.
 * DetailResultAction sets its own entry back to null after complete or fail, and each setter
 * simply replaces the previous value.
 */
package unnamed;

public class ActionRegistry{
    private static ActionRegistry instance;
    private DetailResultAction detailAction;
    /**
     * 当前的Action处理者
     */
    private ActionHandler currentAction;
    
    public static ActionRegistry getInstance() {
        if (instance == null) {
            instance = new ActionRegistry();
        }
        return instance;
    }
    public void setDetailAction(DetailResultAction detailAction) {
        this.detailAction = detailAction;
    }

    public DetailResultAction getDetailAction() {
        return detailAction;
    }
	public void setCurrentAction(ActionHandler handler) {
		this.currentAction=handler;
	}

	public ActionHandler getCurrentAction() {
		return this.currentAction;
	}

}
