/*
 * Connects the reader's page controller to a CurlView. CurlView calls the PageProvider methods to
 * get page bitmaps and to ask whether a neighbouring page exists. Size, offset and touch updates
 * reach this provider, are recorded by the base class and are then forwarded to the CurlView. The
 * previous or next page is chosen only from the gesture direction and the point where it started.
 * shift completes a turn: a forward turn shifts the controller and turns the BookUtil flags back
 * on, a backward turn stays on the current page, and the animation state is then reset.
 */
package com.unicom.zworeader.readercore.view.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.unicom.zworeader.framework.util.BookUtil;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.view.curl.CurlView;
import com.unicom.zworeader.readercore.zlibrary.core.application.ZLApplication;
import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView;
import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView.PageIndex;

import unnamed.PageController;
import unnamed.PageRenderer;
import unnamed.RgbColor;

/**
 * 翻页效果实现(curl view)
 */
public class CurlPageProviderImpl extends AnimationProvider implements CurlView.PageProvider {

    /**
     * Set by setCurlView; it must be set before setViewSize, setViewOffset, setViewTouchPoint or
     * onPageTurn run, because they dereference it.
     */
    private CurlView curlView;

    protected CurlPageProviderImpl(PageController controller) {
        super(controller);

    }

    public void setCurlView(CurlView curlView) {
        this.curlView = curlView;
    }

    @Override
    public void updatePage(PageRenderer page, int w, int h, PageIndex index) {
        // A zero dimension means there is no drawable area yet, so the controller is not resized
        // to zero and the page keeps its old content.
        if (w == 0 || h == 0) {
            return;
        }

            controller.setSize(w, h);

            Bitmap pageBitmap = controller.getBitmap(index);

            // A missing or recycled bitmap cannot be drawn, so the page is left unchanged instead
            // of being reset to blank.
            if (pageBitmap == null || pageBitmap.isRecycled()) {
                return;
            }

            page.reset();
            page.drawBitmap(pageBitmap, 3);
            RgbColor rgb =
                    ((ZWoReaderApp) ZWoReaderApp.getInstance()).getViewOptions().colorOption.getValue();
            // The configured view colour is applied at alpha 200 out of 255. For example, rgb
            // (255, 240, 200) gives 0xC8FFF0C8.
            page.setFillColor(Color.argb(200, rgb.red, rgb.green, rgb.blue), 2);
    }

    @Override
    PageIndex getPageIndex(int x, int y) {
        PageIndex pageIndex = PageIndex.current;
        if (direction == null) {
            pageIndex = PageIndex.current;
        } else {
            switch (direction) {
            case leftToRight:
                // Example: on a 720-wide page, a leftToRight drag that starts at startX 100 gives
                // 100 < 360, so the next page is shown.
                pageIndex = (startX < pageWidth / 2) ? PageIndex.next : PageIndex.previous;
                break;
            case rightToLeft:
                pageIndex = (startX < pageWidth / 2) ? PageIndex.previous : PageIndex.next;
                break;
            case up:
                pageIndex = (startY < pageHeight / 2) ? PageIndex.previous : PageIndex.next;
                break;
            case down:
                pageIndex = (startY < pageHeight / 2) ? PageIndex.next : PageIndex.previous;
                break;
            default:
                pageIndex = PageIndex.current;
                break;
            }                
        }
        return pageIndex;
    }

    @Override
    public boolean hasNextPage() {
        // With no application or no view there is nothing to scroll, so the CurlView is told that
        // no neighbour exists.
        if (ZLApplication.getInstance() == null || ZLApplication.getInstance().getView() == null) {
            return false;
        }
        return ZLApplication.getInstance().getView().canScroll(PageIndex.next);
    }

    @Override
    public boolean hasPreviousPage() {
        if (ZLApplication.getInstance() == null || ZLApplication.getInstance().getView() == null) {
            return false;
        }
        return ZLApplication.getInstance().getView().canScroll(PageIndex.previous);
    }

    @Override
    void advance() {
    }

    @Override
    protected void drawFrame(Canvas canvas) {
    }

    @Override
    void setViewSize(int w, int h) {
        super.setViewSize(w, h);
        curlView.setViewSize(w, h);
    }

    @Override
    void setViewOffset(int dX, int dY) {
        super.setViewOffset(dX, dY);
        curlView.setViewOffset(dX, dY);
    }

    @Override
    void setViewTouchPoint(int x, int y, int time) {
        super.setViewTouchPoint(x, y, time);
        // Only the base class receives the real time; the CurlView always gets 0.
        curlView.setViewTouchPoint(x, y, 0);
    }

    @Override
    protected void startAnimation(int timeDelta) {
        // Each call multiplies speed by 1.5; advance does nothing here, so nothing moves
        // immediately.
        speed *= 1.5f;
        advance();
    }

    @Override
    protected void initPosition(Integer x, Integer y) {
        // Start and end are set to the same point, so the drag length starts at zero; unlike the
        // enhanced provider, the point is not moved to a corner.
        startX = endX = x;
        startY = endY = y;
    }

    @Override
    public void onPageTurn(PageIndex pageIndex, Integer x, Integer y, int time) {
        super.onPageTurn(pageIndex, x, y, time);
        // The curl view is resized from the base-class page size on every turn. Offset and touch
        // point are forwarded only when both coordinates are non-null.
        curlView.setViewSize(pageWidth, pageHeight);
        if (x != null && y != null) {
            curlView.setViewOffset(x, y);
            curlView.setViewTouchPoint(x, y, 0);
        }

    }

    @Override
    public void shift(boolean left) {
        ZLView view = ZLApplication.getInstance().getView();
        switch (getMode()) {
        case AnimatedScrollingForward:
            PageIndex index = getPageToScrollTo();
            // The controller shifts forward only when the target is the next page; a previous
            // target shifts it the other way.
            controller.shift(index == PageIndex.next);
            view.onScrollingFinished(index);
            ZLApplication.getInstance().updatePopups();
            BookUtil.enableCache = true;
            BookUtil.enableSync = true;
            BookUtil.enableLog = true;
            break;
        case AnimatedScrollingBackward:
            // In backward mode the turn is abandoned, so the view settles on the current page and
            // the controller is not shifted.
            view.onScrollingFinished(PageIndex.current);
            break;
        default:
            break;
        }
        // terminate runs in every mode, including the default case, so the animation state is
        // always reset after shift.
        terminate();
    }
}
