/*
 * Popup that shows footnote text in a scrolling bubble, with an arrow pointing at the footnote's
 * text region. createWindow builds the window, scroll view, text view and arrow once for each
 * activity. showText sets the text, and arrange puts the arrow above or below the bubble depending
 * on which half of the screen holds the region, then hides the window. A
 * FootnoteItemPopupPanelTask is then posted with the region. position uses the laid-out sizes to
 * centre the arrow on the region and to place or shrink the bubble so it fits between the region
 * and the screen edge.
 */
package unnamed;

import com.unicom.zworeader.R;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.view.FootnoteItemPopupPanelTask;
import com.unicom.zworeader.readercore.view.PopupWindow;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.readercore.zlibrary.text.view.ZLTextRegion;
import com.unicom.zworeader.readercore.zlibrary.text.view.style.ZLTextStyleCollection;

public class FootnotePopupPanel extends BasePopupPanel {
	private TextView textView;
	private ImageView arrowView;
	private ScrollView scrollView;

	public FootnotePopupPanel(ZWoReaderApp app) {
		super(app);
	}

	static public final String ID = "FootnoteItemPopupPanel";

	public void showText(String text, ZLTextRegion region) {
		// Does nothing until createWindow has built the text view.
		if (textView != null) {
			textView.setText(text);
			arrange(region);
			// Queued on the window rather than run now, after arrange has replaced the children
			// and their layout parameters.
			window.post(new FootnoteItemPopupPanelTask(this, region));
		}
	}

	@Override
	public void createWindow(ZWoReader activity, RelativeLayout rootArea, PopupWindow.Location location) {
		// Rebuilt only when there is no window or it belongs to another activity, so repeated
		// show_ calls reuse the same views.
		if (window == null || activity != window.getActivity()) {
			window = new PopupWindow(activity, rootArea, location, false);
			window.setOrientation(LinearLayout.VERTICAL);

			scrollView = new ScrollView(activity);
			scrollView.setBackgroundResource(R.drawable.bookxh_bg);
			scrollView.setPadding(5, 10, 5, 10);
			
			textView = new TextView(window.getContext());
			textView.setPadding(5, 5, 5, 5);
			textView.setTextColor(Color.WHITE);
			ZLTextStyleCollection styleCol = ZLTextStyleCollection
					.getInstance();
			IntOption textSize = styleCol.getBaseStyle().fontSizeOption;
			// The base font size value is used as pixels plus 3; for example, a value of 24 gives
			// 27 px.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize.getValue()+3);
			scrollView.addView(textView);

			arrowView = new ImageView(window.getContext());
			arrowView.setImageResource(R.drawable.xh_arrow_top);
			
			window.addView(scrollView);
			window.addView(arrowView);
		}
	}
	@Override
	public void createDefaultWindow(ZWoReader activity, RelativeLayout rootArea) {
		createWindow(activity, rootArea, PopupWindow.Location.Bottom);
	}

	private void arrange(ZLTextRegion region) {
		// Children are re-added in a new order. In the vertical window, a region ending above
		// mid-screen gets the arrow first, above the text; otherwise the arrow comes after it. For
		// example, with a screen height of 1920, a bottom of 800 is below 960, so the arrow goes
		// first.
		window.removeAllViews();
		int screenY = getApp().getCurrentView().getContext().getHeight();
		if (region.getBottom() < screenY / 2) {
			arrowView.setImageResource(R.drawable.xh_arrow_bottom);
			window.addView(arrowView);
			window.addView(scrollView);
	    }else {		
	    	arrowView.setImageResource(R.drawable.xh_arrow_top);
			window.addView(scrollView);
			window.addView(arrowView);
	    }

	  RelativeLayout.LayoutParams windowPara= new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
	  windowPara.addRule(RelativeLayout.CENTER_HORIZONTAL);

	  LinearLayout.LayoutParams scrollPara=new LinearLayout.LayoutParams(
			  LinearLayout.LayoutParams.WRAP_CONTENT, 
			  LinearLayout.LayoutParams.WRAP_CONTENT);
	  scrollView.scrollTo(0, 0);
	  scrollView.setLayoutParams(scrollPara); 
	  
	  arrowView.setLayoutParams(scrollPara);

	  window.setLayoutParams(windowPara);
	  window.postInvalidate();
	  // The window stays invisible while its new layout is pending.
	  window.setVisibility(View.INVISIBLE);

	}
	
	public void position(ZLTextRegion region) {
		RelativeLayout.LayoutParams windowPara= new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		windowPara.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		LinearLayout.LayoutParams scrollPara=new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);

		LinearLayout.LayoutParams arrowViewPara=new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		int left0 = 0;
		// Adds the left offset of every ancestor ViewGroup, giving the arrow's x in the root's
		// coordinates.
		ViewParent parent = arrowView.getParent();
		while (parent instanceof ViewGroup) {
			left0 += ((View) parent).getLeft();
			parent = parent.getParent();
		}
		int arrowX = arrowView.getLeft() + left0;
		int regionX = (region.getLeft() + region.getRight()) / 2;
		// The margin moves the arrow's centre onto the region's centre. For example, a region from
		// 300 to 500 has its centre at 400; with arrowX 100 and width 40 the margin is 400 - 100 -
		// 20 = 280.
		arrowViewPara.leftMargin = regionX - arrowX - arrowView.getWidth() / 2;
		
		
		int screenY = getApp().getCurrentView().getContext().getHeight();
		// In the upper half, the bubble starts 5 px below the region. If it is taller than the
		// space left, the scroll view is capped: with a screen of 1920 and a bottom of 800, a
		// window of 1200 exceeds 1105, so the height becomes 1100.
		if (region.getBottom() < screenY / 2) {
			windowPara.topMargin = region.getBottom() + 5;
			if (window.getHeight() > screenY - region.getBottom() - 15) {
				scrollPara=new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, 
						screenY - region.getBottom() - 20);	
			}
		} else {
			// In the lower half, a bubble that fits ends at the region's top: top 1000 and height
			// 400 give a margin of 600. A bubble that does not fit is capped at top - 20 high,
			// with a margin of 15.
			if (window.getHeight() > region.getTop() - 10) {
				scrollPara=new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, 
						region.getTop() - 20);
				windowPara.topMargin = region.getTop() - (region.getTop() - 20) - 5;
			} else {
				windowPara.topMargin = region.getTop() - window.getHeight();
			}
		}
	  scrollView.scrollTo(0, 0);
	  scrollView.setLayoutParams(scrollPara); 
	  
	  arrowView.setLayoutParams(arrowViewPara);

	  window.setLayoutParams(windowPara);
	  window.postInvalidate();
	}

	@Override
	public String getId() {
		return FootnotePopupPanel.ID;
	}

	@Override
	protected void update() {
		
	}


}
