/*
 * Turns horizontal flings in the HTML reader into chapter changes and single taps into showing the
 * menu; other gestures are left unhandled. Chapter changes need the activity set through
 * setActivity; without it they do nothing.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.readercore.ui.HtmlReaderActivity;

public class HtmlBookGestureListener extends GestureDetector.SimpleOnGestureListener{

	private HtmlReaderActivity activity;
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		final double x1 = e1.getX();
		final double y1 = e1.getY();
		final double x2 = e2.getX();
		final double y2 = e2.getY();
		// Despite the names, yDistance holds the horizontal travel x1 - x2 and xDistance the
		// vertical travel y1 - y2.
		final double yDistance = x1 - x2;
		final double xDistance = y1 - y2;
		LogUtil.d("HtmlBookGestureListener", " yDistance1:"+xDistance);
		LogUtil.d("HtmlBookGestureListener", " xDistance1:"+yDistance);
		// A fling counts only if it is at least 3.7 times wider than tall and at least 10 pixels
		// wide; e.g. x 300→100 and y 200→240 give 200 and -40, a ratio of 5, so it passes.
		if(xDistance!=0&&Math.abs(yDistance/xDistance) < 3.7){
			return false;
		}
		
		
		LogUtil.d("HtmlBookGestureListener", " yDistance2:"+xDistance);
		LogUtil.d("HtmlBookGestureListener", " xDistance2:"+yDistance);
		if ( Math.abs(yDistance)<10 ) {
			return false;
		}
		
		LogUtil.d("HtmlBookGestureListener", " yDistance3:"+xDistance);
		LogUtil.d("HtmlBookGestureListener", " xDistance3:"+yDistance);
		// A positive value means the finger moved left, which goes to the next chapter; a
		// rightward fling goes back.
		if(yDistance>0){
			goToNextChapter();
		}else{
			goToPrevChapter();
		}
		return false;
	}
	
	private void goToPrevChapter() {
		LogUtil.d("HtmlBookGestureListener", " 上一章");
		if(activity!=null){
			// The task is counted and started before the activity switches chapter.
			MagazineReadTask task = new MagazineReadTask(activity);
			task.incrementZyfCount();
			task.execute();
			activity.beforeCharpter(false);
		}
	}

	private void goToNextChapter() {
		LogUtil.d("HtmlBookGestureListener", " 下一章");
		if(activity!=null){
			MagazineReadTask task = new MagazineReadTask(activity);
			task.incrementZyfCount();
			task.execute();
			activity.nextCharpter(false);
		}
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		activity.showMenu();
		return false;
	}

	public HtmlReaderActivity getActivity() {
		return activity;
	}

	public void setActivity(HtmlReaderActivity activity) {
		this.activity = activity;
	}

	
}
