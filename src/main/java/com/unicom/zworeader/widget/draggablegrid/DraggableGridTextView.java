/*
 * A TextView that draws its own string, textContext, in black and horizontally centered, on top of
 * whatever TextView itself draws. The constructor sets 14dip text. setTextContext only stores the
 * string and does not call invalidate, so new text appears on the next draw.
 */
package com.unicom.zworeader.widget.draggablegrid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.util.TypedValue;
import android.widget.TextView;

public class DraggableGridTextView extends TextView {

    /**
     * 用于绘制的文本内容
     */
    private String textContext;
    
    //定义Context应用上下文
    private Context contextTextView;
    
  //继承Textview基类
    public DraggableGridTextView(Context context) {
        super(context);
        this.contextTextView = context;
        //设置全文字的大小
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14); 
    }
    
    /**
     * 重写父类TextView的onDraw方法，在绘制字符串的处理、
     */
	@Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //根据需求条件，定义好绘制参数 
        Paint textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(getTextSize());
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        
        
        
        // textContext must be set before the first draw, because measuring a null string throws.
        float textWidth = textPaint.measureText(textContext);
        FontMetrics fmTemp = textPaint.getFontMetrics();
        int fontHeight = (int) Math.ceil(fmTemp.descent - fmTemp.ascent);
        //计算x，y坐标的位置
        int x = (int)((this.getWidth() - textWidth) / 2);
        // The baseline is placed at half the height plus a fixed 7-pixel offset.
        int y = this.getHeight()/2 +7;
        //执行绘制
        canvas.drawText(textContext, x, y, textPaint);
    }

    /**
     * 获取用于绘制的文字内容
     * @return
     */
    public String getTextContext() {
        return textContext;
    }

    /**
     * 设置用于绘制的文字内容
     * @param textContext
     */
    public void setTextContext(String textContext) {
        this.textContext = textContext;
    }

}
