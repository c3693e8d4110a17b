/*
 * Displays book pages through a page-curl view and turns touch, trackball and key input into calls
 * on the application's current ZLView. Page bitmaps come from drawOnBitmap, which a
 * CurlPageProviderImpl built over the shared PageController uses. getAnimationProvider hands that
 * same curl provider to every drawing, scrolling and scrollbar method. Touch handling is a small
 * state machine over shared volatile flags and delayed runnables: a down schedules a long press,
 * an up either fires a tap (delayed by the double-tap timeout) or completes a double tap, and a
 * move past the touch slop turns the gesture into a drag. Taps that land on a saved note open the
 * note menu instead of reaching the view.
 */
package com.unicom.zworeader.readercore.view.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.ViewConfiguration;

import com.unicom.zworeader.framework.util.BookUtil;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.readercore.model.action.ScrollingPreferences;
import com.unicom.zworeader.readercore.model.action.ScrollingPreferences.FingerScrolling;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.model.action.ZWoView;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.readercore.view.curl.CurlView;
import com.unicom.zworeader.readercore.zlibrary.core.application.ZLApplication;
import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView;
import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView.Animation;
import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView.Direction;
import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView.PageIndex;
import com.unicom.zworeader.readercore.zlibrary.text.view.ZLTextRegion;
import com.unicom.zworeader.readercore.zlibrary.text.view.ZLTextView;
import com.unicom.zworeader.widget.CustomToast;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.BrowseAnimationProvider;
import unnamed.CurlCallback;
import unnamed.NoteEntry;
import unnamed.NoteParagraphPosition;
import unnamed.NotesMenuAction;
import unnamed.PageCanvas;
import unnamed.PageController;
import unnamed.PageRegionInfo;
import unnamed.RollingAnimationProvider;
import unnamed.ScrollByPixelAnimationProvider;
import unnamed.ShiftAnimationProvider;
import unnamed.SlideAnimationProvider;
import unnamed.TextPosition;
import unnamed.TextSelectionMode;

public class ZLAndroidCurlWidget extends CurlView implements OnLongClickListener, CurlCallback {
  private static final String logTag = "ZLAndroidWidget";
  /**
   * Set from outside through setAnimating; cleared by stopCurlAnimating when the curl provider is
   * active.
   */
  private boolean animating;
  
  /**
   * Opens a 300 ms window during which the long-press and selection branches of ACTION_MOVE skip
   * their move callbacks, so those callbacks fire at most once per window; LongClickMoveRunnable
   * closes the window.
   */
  private void startLongClickMove() {
    this.longClickMoving = true;
    if (this.longClickMoveRunnable == null) {
        this.longClickMoveRunnable = new LongClickMoveRunnable(this);
    }
    postDelayed(this.longClickMoveRunnable, LONGCLICK_INTERVAL);
   }
  
  /**
    * 用来处理 翻页和长按之间的关系!
    */
    volatile boolean longClickMoving=false;
    /**
     * Created lazily and reused, so at most one instance is ever posted from this widget.
     */
    private volatile LongClickMoveRunnable longClickMoveRunnable;
 
  public ZLAndroidCurlWidget(Context context) {
    super(context);
    init();
  }

  public ZLAndroidCurlWidget(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public ZLAndroidCurlWidget(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  /**
   * Runs after field initializers, so pageController already exists when the curl provider is
   * built. Registering this widget as its own long-click listener is what makes performLongClick
   * in LongClickRunnable reach onLongClick. The same provider object is installed as the curl
   * view's page source and is later returned as the animation provider.
   */
  private void init() {
    setFocusableInTouchMode(true);
    setDrawingCacheEnabled(false);
    setOnLongClickListener(this);
    setEnableTouchPressure(false);
    if (curlPageProvider == null) {
    	curlPageProvider = new CurlPageProviderImpl(this.pageController);
    	curlPageProvider.setCurlView(this);
    }
    
    setPageProvider(curlPageProvider);
    setSizeChangedObserver(new SizeChangedObserver(this));
    setCurrentPage(PageIndex.current);
    this.setBackgroundColor(0xC0C0C0);
  }
  
  /**
   * Reapplies view mode 1 and zero margins on every size change the curl view reports.
   */
  static class SizeChangedObserver implements CurlView.SizeChangedObserver {
	  final ZLAndroidCurlWidget widget;

		SizeChangedObserver(ZLAndroidCurlWidget widget) {
			this.widget = widget;
		  }

		@Override
		public void onSizeChanged(int w, int h) {
		    this.widget.setViewMode(1);
		    this.widget.setMargins(0.0F, 0.0F, 0.0F, 0.0F);
		}
  }
  
  public interface OnPageDrawFinishedListener {
    void onPageDrawFinished(float percent);
  }
  
  /**
   * Stops any running page animation because its geometry was set up for the old size.
   * needsRepaint is true only between a touch down and its up, so a resize mid-touch also tells
   * the view that scrolling ended on the current page.
   */
  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
	    super.onSizeChanged(w, h, oldw, oldh);
	    getAnimationProvider().terminate();
	    if (needsRepaint) {
	    	final ZLView view = ZLApplication.getInstance().getView();
	        needsRepaint = false;
	        view.onScrollingFinished(PageIndex.current);
	    }
  }
  
  @Override
  public void onDrawFrame(){
	// This Canvas has no bitmap of its own; drawPage runs here only so that animation steps and
	// page bookkeeping advance before the superclass renders the frame.
	Canvas canvas = new Canvas();
	drawPage(canvas);
	super.onDrawFrame();
  }
  
  /**
   * Without an animation in progress, the current page is prepared, popups are updated, and the
   * auto-turn modes (scrollbypixel, rolling) immediately start the next turn, which keeps
   * automatic paging going.
   */
  private void drawPage(Canvas canvas) {
	  if (getAnimationProvider().inProgress()) {
		  drawAnimatedPage(canvas);
	    } else {
	      drawCurrentPage(canvas);
	      ZLApplication.getInstance().updatePopups();
	      final Animation animation = ZLApplication.getInstance().getView().getAnimationType();
	      if ((animation == Animation.scrollbypixel) || (animation == Animation.rolling)) {
	          startAutoTurn();
	      }
	    }
  }
  
  @Override
  protected void onDraw(Canvas canvas) {
	  LogUtil.d("TestCurlAnim", "onDraw");
    super.onDraw(canvas);
    drawPage(canvas);
  }
  
  public boolean getAnimating(){
	return this.animating;
  }
  
  /**
   * 设置动画
   * @param animating
   */
  public void setAnimating(boolean animating){
	   this.animating = animating;
  }

  private final Paint paint = new Paint();
  private final PageController pageController = new PageController(this);

  private Animation lastAnimation;
  private AnimationProvider animationProvider;
  private CurlPageProviderImpl curlPageProvider;
  
  /**
   * Rebuilds the provider when the view's animation type differs from the one last seen, but the
   * assignment after the switch replaces whatever was chosen with curlPageProvider, so callers
   * always receive the curl provider.
   */
  private AnimationProvider getAnimationProvider() {
    final Animation animation = ZLApplication.getInstance().getView().getAnimationType();
    if ((animationProvider == null) || (lastAnimation != animation)) {
      lastAnimation = animation;
      switch (animation) {
        case none:
          animationProvider = new NoneAnimationProvider(pageController);
          break;
        case shift:
          animationProvider = new ShiftAnimationProvider(pageController);
          break;
        case curl:
        	if (curlPageProvider == null) {
        		curlPageProvider = new CurlPageProviderImpl(pageController);
        	}
        	animationProvider = curlPageProvider;
          break;
		case slide:
			animationProvider = new SlideAnimationProvider(pageController);
			break;
		case browse:
			animationProvider = new BrowseAnimationProvider(pageController);
			break;
		case scrollbypixel:
			animationProvider = new ScrollByPixelAnimationProvider(pageController);
			break;
		case rolling:
			animationProvider = new RollingAnimationProvider(pageController);
			break;
		default:
			break;
      }
    }
    animationProvider = curlPageProvider;
    return animationProvider;
  }
  
  @Override
  public void exitAutoTurn(){
	  final Animation animation = ZLApplication.getInstance().getView().getAnimationType();
      if ((animation == Animation.scrollbypixel) || (animation == Animation.rolling)) {
        getAnimationProvider().terminate();
        ScrollingPreferences.getInstance().animation.setValue(Animation.slide);
        ScrollingPreferences.getInstance().fingerScrolling.setValue(FingerScrolling.byTapAndFlick);
        ScrollingPreferences.getInstance().flickEnabled.setValue(true);
        CustomToast.showToast(getContext(), "退出自动翻页", 1000);
      }
  }
  
  @Override
  public void saveAutoScrollSpeed(){
	  ZLAndroidApplication hostActive = (ZLAndroidApplication) this.getContext().getApplicationContext();
      ScrollingPreferences preferences = ScrollingPreferences.getInstance();
      hostActive.setAutoScrollSpeed(preferences.autoScrollSpeed.getValue());
      preferences.autoScrollSpeed.setValue(0);
  }

  /**
   * The mode is read before doStep because doStep can end the animation; the old mode then tells
   * which finishing work is needed. A finished forward scroll shifts the PageController toward the
   * target page and reports it to the view, while a finished backward scroll reports that the
   * current page is kept.
   */
  private void drawAnimatedPage(Canvas canvas) {
    final ZLView view = ZLApplication.getInstance().getView();
    final Animation animation = ZLApplication.getInstance().getView().getAnimationType();

    final AnimationProvider animator = getAnimationProvider();
    final AnimationProvider.Mode oldMode = animator.getMode();//先得到animationProvider的模式
    
    animator.doStep();
    if (animator.inProgress()) {
      try
      {
    	  animator.draw(canvas);//画板的绘制由动画提供
      }
      catch(Exception e)
      {
    	  LogUtil.e(logTag, "at android.graphics.Canvas.throwIfRecycled(Canvas.java:954)");
      }
      // Auto modes keep requesting redraws so doStep is called again on the next frame.
      if ((animator.getMode().Auto)) {
        postInvalidate();
      }
    } else {
    	switch (oldMode) {
		case AnimatedScrollingForward:
          final PageIndex index = animator.getPageToScrollTo();
          pageController.shift(index == PageIndex.next);
          view.onScrollingFinished(index);
          ZLApplication.getInstance().updatePopups();

          // Re-enables the BookUtil cache, sync and log switches once a forward page turn has
          // completed.
          BookUtil.enableCache=true;
          BookUtil.enableSync=true;
          BookUtil.enableLog=true;
          // In auto-turn modes, the end of one turn starts the next.
          if (animation == Animation.scrollbypixel || animation == Animation.rolling) {
        	  startAutoTurn();
          }
          break;
		case AnimatedScrollingBackward:
		      view.onScrollingFinished(PageIndex.current);
			break;

		default:
			break;
		}
      
      drawCurrentPage(canvas);
    }
  }

  @Override
  public void reset() {
    pageController.reset();
  }

  @Override
  public void invalidatePages() {
    pageController.invalidatePages();
  }

  /** Drops the cached pages and draws the current one again, e.g. after a style change. */
  @Override
  public void refresh() {
    reset();
    repaint();
  }

  @Override
  public void repaint() {
    LogUtil.d("Rowan", "Repaint.............");
    // Posting defers redraw to the view's UI-thread message queue instead of running it inside the
    // caller.
    post(new Runnable() {
      public void run() {
    	  redraw();
      }
    });
  }
  
  // 自动翻页时从右下角开始翻到下一页
  @Override
  public void startAutoTurn() {
    LogUtil.d(logTag, "开始翻另一页");
    // Starts 10 px in from the bottom-right corner with speed 0; on a 1080x1920 view the start
    // point is (1070, 1910).
    final Direction directionProvider = Direction.up;
    startAnimatedScrolling(PageIndex.next, getWidth() - 10, getHeight() - 10, directionProvider, 0);
  }
  
  //初始化这个provider的一些属性的值 
  @Override
  public void startManualScrolling(int locationX, int locationY, Direction direction) {
    // Passes false for the last setup argument, where startAnimatedScrolling passes true. The
    // height comes from getAnimationHeight, so the slide view is excluded in scrolling modes.
    final AnimationProvider animator = getAnimationProvider();
    //这里startY使用的是animationHeight
    animator.setup(direction, getWidth(), getAnimationHeight(), ZLApplication.getInstance().getView().getFooterView().getHeight(), false);
    animator.startManualScrolling(locationX, locationY);
  }
  
  /**
   * getAnimationProvider returns the curl provider, so this clears the flag whenever that provider
   * is a CurlPageProviderImpl.
   */
  public void stopCurlAnimating(){
	  if(getAnimationProvider() instanceof CurlPageProviderImpl){
		  setAnimating(false);
	  }
  }

  /**
   * Also forgets the stored down event, so the plain-move branch of ACTION_MOVE stops forwarding
   * moves until the next down.
   */
  private void clearAnimationState() {
    getAnimationProvider().terminate();
    downEvent = null;
  }

  /**
   * Any running animation is cancelled first. previous and next are delegated to the application
   * without animation; current only clears the animation state.
   */
  public void turnPage(PageIndex index) {
	  clearAnimationState();
    	ZWoReaderApp app=(ZWoReaderApp) ZWoReaderApp.getInstance();
        switch (index) {
            case previous:
                app.goToPreviousPage(index);              
                break;
            case next:
                app.goToNextPage(index);              
                break;
            default:
                break;
        }
  }
  
  @Override
  public void scrollManuallyTo(int locationX, int locationY) {
    final ZLView view = ZLApplication.getInstance().getView();
    final AnimationProvider animator = getAnimationProvider();
    // The page under the finger decides the case: if the view can scroll there, the animation
    // follows the finger; otherwise the page is turned directly.
    if (view.canScroll(animator.getPageIndexAt(locationX, locationY))) { 
      animator.scrollTo(locationX, locationY);
      postInvalidate();
    } else {
      turnPage(animator.getPageIndexAt(locationX, locationY));
    }
  }

  @Override
  public void startAnimatedScrolling(PageIndex index, int locationX, int locationY, Direction directionProvider, int scrollingSpeed) {
    final ZLView view = ZLApplication.getInstance().getView();
    final AnimationProvider animator = getAnimationProvider();
    // Asking for the current page, or for a page the view cannot scroll to, skips the animation
    // and falls back to turnPage.
    if ((index == PageIndex.current) || !view.canScroll(index)) {
    	turnPage(index);
    } else {
      //初始化startX,startY,stopX,stopY
      animator.setup(directionProvider, getWidth(), getAnimationHeight(), ZLApplication.getInstance().getView().getFooterView().getHeight(), true);
      animator.startAnimatedScrolling(index, Integer.valueOf(locationX), Integer.valueOf(locationY), scrollingSpeed);
      if ((animator.getMode().Auto)) {
        postInvalidate();
      }
    }
  }

  @Override
  public void finishManualScrolling(int x, int y, int speed) {
    final ZLView view = ZLApplication.getInstance().getView();
    final AnimationProvider animator = getAnimationProvider();
    // Releasing over a page the view cannot reach cancels the drag. Otherwise the animation
    // finishes from the release point at the given speed.
    if (!view.canScroll(animator.getPageIndexAt(x, y))) {
      animator.terminate();
    } else {
      animator.startAnimatedScrollingFrom(x, y, speed);
      postInvalidate();
    }
  }

  @Override
  public void drawOnBitmap(Bitmap bitmap, PageIndex index) {
    final ZLView view = ZLApplication.getInstance().getView();
    if (view != null) {
	  PageCanvas canvas = new PageCanvas(new Canvas(bitmap), getWidth(), getHeight(),
        view.isScrollbarShown() ? getVerticalScrollbarWidth() : 0);
      view.paint(canvas, index, this.getContext());
      final Animation animation = ZLApplication.getInstance().getView().getAnimationType();
      if (!((animation == Animation.scrollbypixel) ||
            (animation == Animation.browse) ||
            (animation == Animation.shift) ||
            (animation == Animation.rolling) ||
            (view instanceof ZLTextView && ((ZLTextView)view).getPageInfo(index).noHeaderFooter))) {
        view.paintHeader(canvas, index);
        view.paintFooter(canvas, index);
      }
    }
  }

  private void drawCurrentPage(Canvas canvas) {
    drawTextPage(canvas);
  }

  /**
   * Assumes the current view is a ZLTextView. A page number above the page count marks the text
   * page as beyond its end, and a number from 0 up to count-1 marks it within range; a number
   * equal to the count, or a negative one, leaves the mark unchanged. Any exception here is logged
   * and closes the reader activity when one exists.
   */
  private void drawTextPage(Canvas canvas) {
    try {
      ZLTextView view = (ZLTextView) ZLApplication.getInstance().getView();
      if (view.getTextPage() != null && view.getModel() != null) {
        PageRegionInfo viewRegionInfo = view.getPageInfo(PageIndex.current);
        //viewRegionInfo.getPageNumber() 当前页
        if (viewRegionInfo.getPageNumber() > view.getTextPage().getPageCount()) {
          view.getTextPage().markBeyondEnd();
        } else if ((viewRegionInfo.getPageNumber() >= 0) && (viewRegionInfo.getPageNumber() < view.getTextPage().getPageCount())) {
          view.getTextPage().markWithinRange();
        }
      }

      pageController.setSize(getWidth(), getHeight());
      pageController.preparePage(ZLView.PageIndex.current);
	} catch (Exception e) {
		LogUtil.e(logTag,"打开阅读器异常 ： "+e);
		if (ZWoReader.instance != null) {
			ZWoReader.instance.finish();
		}
	}

  }
  

  /**
   * A trackball press is treated like a D-pad center key down with a null KeyEvent. Rotation is
   * scaled by 10, so a move of (0.3, -0.2) becomes (3, -2). The event is always consumed.
   */
  @Override
  public boolean onTrackballEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, null);
    } else {
      ZLApplication.getInstance().getView().onTrackballRotated((int)(10 * event.getX()), (int)(10 * event.getY()));
    }
    return true;
  }

  /**
   * Throttling window for move callbacks during a long press or text selection, not the long-press
   * delay itself.
   */
  private static final int LONGCLICK_INTERVAL = 300;

  /**
   * Both flags are reset before the long-press check is posted. The check waits twice the system
   * long-press timeout, so with a 500 ms timeout it fires after 1000 ms unless ACTION_UP or a drag
   * removes it first.
   */
  private void scheduleLongClick() {
	//longClickPerformed 监听long的时候设置为true
    longClickPerformed = false;
    
	//shortClickPending 实现了short的时候 会将其设置为false
    shortClickPending = false;

    if (longClickRunnable == null) {
      longClickRunnable = new LongClickRunnable(this);
    }
    //if click has longtime. performLongClick invoke myLongClickPerformed
    postDelayed(longClickRunnable, ViewConfiguration.getLongPressTimeout() * 2);

  }

  private volatile LongClickRunnable longClickRunnable;
  /**
   * Set only by LongClickRunnable, when performLongClick reports that onLongClick handled the
   * press.
   */
  volatile boolean longClickPerformed;
  /**
   * Non-null while a single tap is waiting out the double-tap timeout; a second down in that
   * window removes it and makes the gesture a double tap.
   */
  volatile ShortClickRunnable shortClickRunnable;
  /**
   * True from a down that started a new gesture until the finger moves past the slop or lifts.
   */
  volatile boolean shortClickPending;
  private volatile boolean doubleTapPending;
  int touchDownX;
  int touchDownY;
  /**
   * A copy taken with MotionEvent.obtain, because the framework reuses the events it dispatches;
   * it is recycled on ACTION_UP.
   */
  private MotionEvent downEvent;
  /**
   * True only between ACTION_DOWN and ACTION_UP; read by onSizeChanged.
   */
  private boolean needsRepaint;
  private ArrayList<MotionEvent> motionEventHistory = new ArrayList<MotionEvent>() {
  };

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int touchX = (int)event.getX();
    int touchY = (int)event.getY();

    final ZLView view = ZLApplication.getInstance().getView();
    final ZWoView zwoView=(ZWoView) view;
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN :
    	  BookUtil.enableLog = true;
    	  // A pending ShortClickRunnable means this is the second tap of a double tap, so the
    	  // single tap is cancelled and no long press is scheduled.
    	  if(shortClickRunnable!=null){    		  
    		  removeCallbacks(shortClickRunnable);
    		  shortClickRunnable=null;
    		  doubleTapPending = true;
    		  zwoView.clearSelection();
	      }else{
	          scheduleLongClick();
	          shortClickPending = true;
	      }
	      longClickMoving=false;
        this.needsRepaint = true;
        this.touchDownX = touchX;
        this.touchDownY = touchY;
        this.downEvent=MotionEvent.obtain(event);
        break;
      case MotionEvent.ACTION_UP :
     	  // A double tap on a note opens the note menu instead of the view's double-tap handler.
     	  if(doubleTapPending){
     		  if(findNoteAt(touchX,touchY,view)){
  	        	  showNoteMenu(zwoView);
  	          }else{
  	        	  view.onFingerDoubleTap(touchX , touchY);
  	          }        		 
     	  }
          // A completed long press ends either in the note menu or in the view's
          // release-after-long-press handler.
          if (longClickPerformed) {
        	  if(findNoteAt(touchX,touchY,view)){
 	        	  showNoteMenu(zwoView);
 	          }else{
                  view.onFingerReleaseAfterLongPress(touchX , touchY);
 	          }
          } else {
        	  if (longClickRunnable != null) {
	            removeCallbacks(longClickRunnable);
	            longClickRunnable = null;
        	  }
            // With double taps supported, the single tap is deferred by the double-tap timeout so
            // a second down can still cancel it. Either way, any existing text selection is
            // cleared and the selection panel hidden.
            if (shortClickPending) {
                if (view.isDoubleTapSupported()) {
                if (shortClickRunnable == null) {
                  shortClickRunnable = new ShortClickRunnable(this);
                }
                postDelayed(shortClickRunnable, ViewConfiguration.getDoubleTapTimeout());
                } else {
                	if(findNoteAt(touchX,touchY,view)){
       	        	  showNoteMenu(zwoView);
       	        	}else{
                 view.onFingerSingleTap(touchX, touchY);
                }
               }
            	 ZWoReader instance = ZWoReader.instance;
               String hasSelectContent = zwoView.getSelectedText();
               if((hasSelectContent!=null)&&(hasSelectContent.length()>0)){
                  zwoView.clearSelection();
                 instance.hideSelectionPanel();
               }
            } else {
             // Reached after a drag, and also on the second up of a double tap, since that second
             // down never sets shortClickPending.
             view.onFingerRelease(touchX, touchY);
            }
          }
        // Clears per-gesture state so the next down starts fresh; the copied down event is
        // released here.
        doubleTapPending = false;
        shortClickPending = false;
        this.needsRepaint = false;
        if (this.downEvent != null) {
          this.downEvent.recycle();
          this.downEvent = null;
       }
       break;
      case MotionEvent.ACTION_MOVE :
    	boolean performClick = false;
        // A move counts as a drag when either axis exceeds the touch slop; with a slop of 16 px, a
        // move of 20 px sideways is a drag even with no vertical change.
        final int THRESHOLD = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if ((Math.abs(touchDownX - touchX) > THRESHOLD) || (Math.abs(touchDownY - touchY) > THRESHOLD)) {
          performClick = true;
        } else {
          performClick = false;
        }
        if (performClick) {
          doubleTapPending = false;
        }
        
        // After a long press, moves go to the view at most once per LONGCLICK_INTERVAL window.
        if (longClickPerformed) {
          if(!this.longClickMoving){
        	  LogUtil.w(logTag, "myLongClickMovePerformed");
              startLongClickMove();
              
        	  view.onFingerMoveAfterLongPress(touchX , touchY);
          }
        } else {
          // The first move past the slop turns a possible tap into a drag: the pending single tap
          // and long press are cancelled, the view gets a press at the original down point, and
          // later moves use the branches below.
          if (shortClickPending) {
              if (performClick) {
                if (shortClickRunnable != null) {
                  removeCallbacks(shortClickRunnable);
                  shortClickRunnable = null;
                }
                if (longClickRunnable != null) {
                  removeCallbacks(longClickRunnable);
                }
                view.onFingerPress(touchDownX, touchDownY);
                shortClickPending = false;
              }
          } else if (((ZLTextView)view).getSelectionMode() != TextSelectionMode.None) {// 文本被选中
        	  if(!this.longClickMoving){
        		  LogUtil.w(logTag, "myLongClickMovePerformed");
        		  startLongClickMove();
                  view.onFingerMove(touchX, touchY);
        	  }
          } else {
              if (downEvent != null) {
            	  view.onFingerMove(touchX, touchY);
              }
            }
          
        }
        break;
      default:
        break;
    }
    return true;
  }

  /**
   * Posted by scheduleLongClick. Its flag is set only when performLongClick returns true, which
   * depends on onLongClick's result.
   */
  static class LongClickRunnable implements Runnable {
	final ZLAndroidCurlWidget widget;
    LongClickRunnable(ZLAndroidCurlWidget widget) {
      this.widget = widget;
    }

    @Override
    public void run() {
        if (widget.performLongClick()) {
            widget.longClickPerformed = true;
        }
    }
  }
  
  /**
   * Closes the throttling window opened by startLongClickMove.
   */
  static class LongClickMoveRunnable implements Runnable {
	  final ZLAndroidCurlWidget widget;
	    LongClickMoveRunnable(ZLAndroidCurlWidget widget) {
	      this.widget = widget;
	    }

	    @Override
	    public void run() {
	    	this.widget.longClickMoving=false;
	    }
	  }

  /**
   * Fires the deferred single tap at the down point once the double-tap timeout passes without a
   * second down, then clears its own reference so the next down is not taken as a double tap.
   */
  static class ShortClickRunnable implements Runnable {
    final ZLAndroidCurlWidget widget;
    ShortClickRunnable(ZLAndroidCurlWidget widget) {
      this.widget = widget;
    }

    @Override
    public void run() {
      final ZLView view = ZLApplication.getInstance().getView();
      view.onFingerSingleTap(widget.touchDownX, widget.touchDownY);
      widget.shortClickPending = false;
      widget.shortClickRunnable = null;
    }
  }

  @Override
  public boolean onLongClick(View v) {
    final ZLView view = ZLApplication.getInstance().getView();
    LogUtil.d("", touchDownX+":"+touchDownY);
    return view.onFingerLongPress(touchDownX, touchDownY,ZLAndroidCurlWidget.this.getContext());
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    final ZLApplication application = ZLApplication.getInstance();
    if (application.hasBinding(keyCode, true) || application.hasBinding(keyCode, false)) {
      if (pressedKeyCode != -1) {
        if (pressedKeyCode == keyCode) {
          return true;
        } else {
          pressedKeyCode = -1;
        }
      }
      if (application.hasBinding(keyCode, true)) {
        pressedKeyCode = keyCode;
        return true;
      } else {
        return application.runBinding(keyCode, false);
      }
    }
    return false;
  }

  /**
   * A remembered key runs its long or short binding and is cleared here, and the up is consumed
   * for any bound key.
   */
  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    if (pressedKeyCode != -1) {
      if (pressedKeyCode == keyCode) {
        // The hold counts as long when it exceeds the system long-press timeout; with a 500 ms
        // timeout, a 700 ms hold runs the long binding. A null event runs the short one.
        final boolean longPress = event != null
            && event.getEventTime() - event.getDownTime() > ViewConfiguration.getLongPressTimeout();
        ZLApplication.getInstance().runBinding(keyCode, longPress);
      }
      pressedKeyCode = -1;
      return true;
    } else {
      final ZLApplication application = ZLApplication.getInstance();
      if (application.hasBinding(keyCode, false) ||
          application.hasBinding(keyCode, true)) {
        return true;
      }
    }
    return false;
  }

  /**
   * -1 means no key is waiting for its up event.
   */
  private int pressedKeyCode = -1;

  @Override
  protected int computeVerticalScrollExtent() {
    final ZLView view = ZLApplication.getInstance().getView();
    
    if (!view.isScrollbarShown()) return 0;
    
    final AnimationProvider animator = getAnimationProvider();
    if (!animator.inProgress()) {
      return view.getScrollbarThumbLength(PageIndex.current);
    }
    final int from = view.getScrollbarThumbLength(PageIndex.current);
    final int to = view.getScrollbarThumbLength(animator.getPageToScrollTo());
    final int percent = animator.getScrolledPercent();
    return (from * (100 - percent) + to * percent) / 100;
  }

  @Override
  protected int computeVerticalScrollOffset() {
    final ZLView view = ZLApplication.getInstance().getView();
    if (!view.isScrollbarShown()) return 0;
    
    final AnimationProvider animator = getAnimationProvider();
    if (!animator.inProgress()) {
      return view.getScrollbarThumbPosition(PageIndex.current);
    }
    final int from = view.getScrollbarThumbPosition(PageIndex.current);
    final int to = view.getScrollbarThumbPosition(animator.getPageToScrollTo());
    final int percent = animator.getScrolledPercent();
    return (from * (100 - percent) + to * percent) / 100;
  }

  @Override
  protected int computeVerticalScrollRange() {
	final ZLView view = ZLApplication.getInstance().getView();
	if (!view.isScrollbarShown()) return 0;
	return view.getScrollbarFullSize();
  }
  
  /**
   * In scrollbypixel, browse and rolling modes the slide view's height is excluded; a 1200 px view
   * with a 100 px slide view animates over 1100 px.
   */
  private int getAnimationHeight(){
    final int slideViewHeight = ZLApplication.getInstance().getView().getSlideView().getHeight();
    Animation animType = ZLApplication.getInstance().getView().getAnimationType();
    int myHeight;
    if ((animType == Animation.scrollbypixel) || (animType == Animation.browse)||(animType ==Animation.rolling)) {
        myHeight = getHeight() - slideViewHeight;
      } else {
        myHeight = getHeight();
      }
    return myHeight;
  }
  
  /**
   * Looks for a text region within 30 px of the point and checks whether its paragraph and start
   * element lie inside any saved note's range. For a note from (3,5) to (4,2), a tap at (3,7)
   * matches, while (4,3) falls past the end element and is skipped. The first match stores its id
   * and the tap's y coordinate for showNoteMenu. Exceptions are logged and count as no match.
   */
  private boolean findNoteAt(int x, int y, ZLView view){
      try {
    	  final ZLTextRegion region = view.findRegion(x, y, 30, ZLTextRegion.DEFAULT_FILTER);
    	  if (region != null) {
    		  TextPosition currentPosition=new NoteParagraphPosition(region.getElementArea().getParagraphIndex(), region.getElementArea().getStartElementIndex(), 0);
    		  if(currentPosition!=null&&((ZWoReaderApp)ZLApplication.getInstance()).noteManager.notes!=null){
    			  int paragraphIndex=currentPosition.getParagraphIndex();
    			  int currentElementIndex=currentPosition.getElementIndex();

    			  Iterator<NoteEntry> iterator = ((ZWoReaderApp)ZLApplication.getInstance()).noteManager.notes.iterator();
    			  while(iterator.hasNext()){
    				  NoteEntry entry=iterator.next();
    				  TextPosition start=entry.getStart();
    				  TextPosition end=entry.getEnd();
    				  if(start.getParagraphIndex()>paragraphIndex||end.getParagraphIndex()<paragraphIndex||(start.getParagraphIndex()==paragraphIndex&&start.getElementIndex()>currentElementIndex)||(paragraphIndex==end.getParagraphIndex()&&end.getElementIndex()<currentElementIndex))continue;
    				  noteIndex=entry.getId();
    				  noteY=y;
    				  return true;
    			  }
    		  }
    	  }
      } catch (Exception e) {
          LogUtil.e("", e+"");
      }
      return false;
  }

  private int noteIndex,noteY;

  /**
   * Depends on findNoteAt having just stored noteIndex and noteY. They are handed to the menu
   * action through its static fields before "menuNote" runs, after any text selection has been
   * cleared.
   */
  private void showNoteMenu(ZWoView view) {
	    ZWoReader instance = ZWoReader.instance;
  	  String hasSelectContent = view.getSelectedText();
  	  if((hasSelectContent!=null)&&(hasSelectContent.length()>0)){
          view.clearSelection();
          instance.hideSelectionPanel();
        }
  	  NotesMenuAction.noteId=noteIndex;
  	  NotesMenuAction.yStart=noteY;
  	    ZLApplication.getInstance().runAction("menuNote");
  }
  
}
