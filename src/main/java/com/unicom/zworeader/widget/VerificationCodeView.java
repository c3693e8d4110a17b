package com.unicom.zworeader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * A picture verification code drawn locally: four random letters and digits, each at its own
 * height, angle and colour, over noise lines. getCode gives the code shown; refreshCode draws a
 * new one.
 */
public class VerificationCodeView extends View {

	private static final String CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
	private static final int LENGTH = 4;
	private static final int LINES = 4;

	private final Random random = new Random();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String code;
	/** Per character: colour, vertical offset and angle, drawn the same until refreshed. */
	private int[] colors = new int[LENGTH];
	private float[] offsets = new float[LENGTH];
	private float[] angles = new float[LENGTH];
	private float[] lines = new float[LINES * 4];

	public VerificationCodeView(Context context) {
		this(context, null);
	}

	public VerificationCodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshCode();
	}

	public String getCode() {
		return code;
	}

	/** Draws a new code; the code shown before is no longer valid. */
	public void refreshCode() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < LENGTH; i++) {
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
			colors[i] = Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
			offsets[i] = random.nextFloat() * 0.3f - 0.15f;
			angles[i] = random.nextInt(40) - 20;
		}
		for (int i = 0; i < lines.length; i++) {
			lines[i] = random.nextFloat();
		}
		code = sb.toString();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth();
		int h = getHeight();
		canvas.drawColor(Color.rgb(238, 238, 238));
		paint.setTextSize(h * 0.6f);
		float step = (float) w / (LENGTH + 1);
		for (int i = 0; i < LENGTH; i++) {
			paint.setColor(colors[i]);
			float x = step * (i + 0.5f);
			float y = h * (0.7f + offsets[i]);
			canvas.save();
			canvas.rotate(angles[i], x, y);
			canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
			canvas.restore();
		}
		paint.setStrokeWidth(2);
		for (int i = 0; i < LINES; i++) {
			paint.setColor(colors[i % LENGTH]);
			canvas.drawLine(lines[i * 4] * w, lines[i * 4 + 1] * h, lines[i * 4 + 2] * w, lines[i * 4 + 3] * h, paint);
		}
	}
}
