/*
 * Draws a crack as a frame-by-frame animation. Each onDraw decodes the next bitmap of the chosen
 * sequence, draws it at a position fixed by the first frame it decodes, and schedules another draw
 * 80 ms later until the frames run out. After that it keeps drawing the last frame. With animation
 * off, the counter starts at the end, so only the final frame is drawn. The bottom 50 dp of the
 * canvas is clipped off.
 */
package net.pelreno.apps.crackedscreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

public class UglyCrack extends View {

	Paint paint = new Paint();
	
	/**
	 * Index of the next frame to draw; equals the sequence length once the animation has finished.
	 */
	private int counter = 0;
	private int imageX = 0;
	private int imageY = 0;
	private boolean imageMeasured = false;

	private int crackPointer = 0;
	
	private int delay = 0;
    Rect visibleScreen = null;
	
	private final int crackA[] = { R.drawable.cr_b0, R.drawable.cr_b1,
			R.drawable.cr_b2, R.drawable.cr_b3, R.drawable.cr_b4,
			R.drawable.cr_b5, R.drawable.cr_b6, R.drawable.cr_b7 };
	private final int crackB[] = { R.drawable.cr_a0, R.drawable.cr_a1,
			R.drawable.cr_a2, R.drawable.cr_a3, R.drawable.cr_a4,
			R.drawable.cr_a5, R.drawable.cr_a6 };

	private final int crackC[] = { R.drawable.cr_d1, R.drawable.cr_d2,
			R.drawable.cr_d3, R.drawable.cr_d4, R.drawable.cr_d5,
			R.drawable.cr_d6 };
	private final int crackD[] = { R.drawable.cr_e0, R.drawable.cr_e1,
			R.drawable.cr_e2, R.drawable.cr_e3, R.drawable.cr_e4 };
	/**
	 * The sequences have 8, 7, 6 and 5 frames, so crackPointer must be 0 to 3.
	 */
	private final int cracks[][] = { crackA, crackB, crackC, crackD };

	private int tapX;
	private int tapY;
	
	Rect secondimgcanvas;
	/**
	 * 50 dp in pixels; at density 2.0 this is 100 px.
	 */
	int hpx=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
			getResources().getDisplayMetrics());

	public UglyCrack(Context context, int X, int Y, int pict, boolean animate) {
		super(context);
		this.tapX = X;
		this.tapY = Y;
		this.crackPointer = pict;
		if (!animate) {
			// Starting at the length sends the first onDraw straight to the last-frame branch.
			counter = cracks[crackPointer].length;
		} else {
			counter = 0;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// keep the bottom 50dp (ad banner area) free of the crack
		if(visibleScreen == null) {
	        // Computed once from the first canvas size and then reused.
	        visibleScreen = new Rect(0,0,canvas.getWidth(), canvas.getHeight()-hpx);
	    }
	    canvas.clipRect(visibleScreen);

		if (counter < cracks[crackPointer].length) {
			if (counter != 0) {
				delay = 80;
			} else {
				delay = 80;
			}

			// Schedules the next frame. An 8-frame sequence takes 8 timed draws, about 640 ms,
			// before the final branch takes over.
			postInvalidateDelayed(delay);
			Bitmap crack = BitmapFactory.decodeResource(getResources(),
					cracks[crackPointer][counter]);
			
			// Center the image at the tap point.
			if (!imageMeasured) {
				// Measured from the first frame only, and later frames reuse it. A tap at
				// (300,500) with a 200x100 bitmap gives (200,450).
				imageX = tapX - (crack.getWidth() / 2);
				imageY = tapY - (crack.getHeight() / 2);
				imageMeasured = true;
			}

			try {
				// drawCrack recycles the bitmap after drawing it; exceptions are ignored.
				drawCrack(crack, imageX, imageY, canvas);
			} catch (Exception re) {
			}
			counter += 1;

		} else {		

			// counter - 1 is the last frame of the sequence.
			Bitmap crack = BitmapFactory.decodeResource(getResources(),
					cracks[crackPointer][counter - 1]);

			if (!imageMeasured) {				
				imageX = measureX(tapX, crack);
				imageY = measureY(tapY, crack);
				imageMeasured = true;
			}

			drawCrack(crack, imageX, imageY, canvas);
			crack.recycle();

		}
	}

	/**
	 * Also stores the result in the imageX field.
	 */
	private int measureX(int tapX2, Bitmap crack) {
		this.imageX = tapX2 - (crack.getWidth() / 2);
		return imageX;
	}

	private int measureY(int tapY2, Bitmap crack) {
		this.imageY = tapY2 - (crack.getHeight() / 2);
		return imageY;
	}

	private void drawCrack(Bitmap crack, int x, int y, Canvas canvas) {
		canvas.drawBitmap(crack, x, y, paint);
		crack.recycle();
	}
}
