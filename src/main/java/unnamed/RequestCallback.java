package unnamed;

/**
 * The name under which ServiceCtrl receives its results; the same contract as ResultCallback.
 */
public interface RequestCallback extends ResultCallback {
}
