package eu.janmuller.android.simplecropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Image view of the crop screen: shows the picture fitted by ImageViewTouchBase and draws the crop
 * area over it, darkening the rest.
 */
public class CropImageView extends ImageViewTouchBase
{

	/**
	 * The crop area, in bitmap pixels.
	 */
	final RectF cropRect = new RectF();

	/**
	 * The paint that darkens the picture outside the crop area.
	 */
	private final Paint outsidePaint = new Paint();

	/**
	 * The paint of the crop area's border.
	 */
	private final Paint borderPaint = new Paint();

	public CropImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Black at alpha 0x99, about 60% opaque.
		outsidePaint.setColor(0x99000000);
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(3F);
	}

	/**
	 * Shows the bitmap with the largest aspectX:aspectY area that fits it, centred. For example,
	 * a 400x300 bitmap at 6:6 gives the area 50,0 to 350,300.
	 *
	 * @param bitmap
	 *            the bitmap
	 * @param aspectX
	 *            the aspect x
	 * @param aspectY
	 *            the aspect y
	 */
	public void setImage(Bitmap bitmap, int aspectX, int aspectY)
	{
		// This is integer arithmetic, so an aspectX or aspectY of 0 throws ArithmeticException. At
		// 3:4 a 400x300 bitmap gives 225x300 with left 87, since the halving is truncated.
		int width = Math.min(bitmap.getWidth(), bitmap.getHeight() * aspectX / aspectY);
		int height = width * aspectY / aspectX;
		float left = (bitmap.getWidth() - width) / 2;
		float top = (bitmap.getHeight() - height) / 2;
		// Set before setBitmap, which may defer the bitmap until layout.
		cropRect.set(left, top, left + width, top + height);
		setBitmap(bitmap, true);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if(bitmapHolder.getBitmap() == null)
			return;
		RectF r = new RectF(cropRect);
		// A copy is mapped, so cropRect stays in bitmap pixels while r follows the same zoom and
		// pan as the picture.
		getImageViewMatrix().mapRect(r);
		// The top and bottom bands span the full width. The side bands span only between them, so
		// no area is darkened twice.
		canvas.drawRect(0, 0, getWidth(), r.top, outsidePaint);
		canvas.drawRect(0, r.bottom, getWidth(), getHeight(), outsidePaint);
		canvas.drawRect(0, r.top, r.left, r.bottom, outsidePaint);
		canvas.drawRect(r.right, r.top, getWidth(), r.bottom, outsidePaint);
		canvas.drawRect(r, borderPaint);
	}
}
