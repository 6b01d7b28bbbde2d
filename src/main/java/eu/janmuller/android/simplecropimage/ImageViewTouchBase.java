package eu.janmuller.android.simplecropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

/**
 * Image view that scales and pans its bitmap through a base and a supplementary matrix.
 *
 */
abstract class ImageViewTouchBase extends ImageView
{

	/**
	 * The base mat.
	 */
	protected Matrix baseMatrix;

	/**
	 * The supp mat.
	 */
	protected Matrix suppMatrix;

	/**
	 * The display mat.
	 */
	private final Matrix displayMatrix;

	/**
	 * The mat values.
	 */
    private final float[] matrixValues;

	/**
	 * The bitmap holder.
	 */
	protected final RotateBitmap bitmapHolder;

	/**
	 * The view left.
	 */
	int layoutLeft;

	/**
	 * The view right.
	 */
	int layoutRight;

	/**
	 * The view top.
	 */
	int layoutTop;

	/**
	 * The view bottom.
	 */
	int layoutBottom;

	/**
	 * The view width.
	 */
	int layoutWidth;

	/**
	 * The view height.
	 */
	int layoutHeight;

	/**
	 * The handler.
	 */
	protected Handler handler;

	/**
	 * The max scale.
	 */
	float maxScale;

	/**
	 * The pending runnable.
	 */
	private Runnable onLayoutRunnable;

	/**
	 * The callback.
	 */
	private Recycler recycler;

	/**
	 * Receives bitmaps that are no longer displayed.
	 */
	public interface Recycler
	{

		/**
		 * Called with a bitmap that was replaced.
		 *
		 * @param bitmap
		 *            the bitmap
		 */
		void recycle(Bitmap bitmap);
	}

	/**
	 * Instantiates a new zoom image view.
	 *
	 * @param context
	 *            the context
	 */
	public ImageViewTouchBase(Context context)
	{
		super(context);
		baseMatrix = new Matrix();
		suppMatrix = new Matrix();
		displayMatrix = new Matrix();
		matrixValues = new float[9];
		// The holder starts empty, so the null-bitmap checks hold until setBitmapHolder or
		// setImageBitmap runs.
		bitmapHolder = new RotateBitmap(null);
		// layoutWidth and layoutHeight stay -1 until onLayout records the view size.
		layoutWidth = -1;
		layoutHeight = -1;
		// Bound to the looper of the constructing thread; zoomAnimated posts its steps here.
		handler = new Handler();
		onLayoutRunnable = null;
		// The MATRIX scale type is required because the image is placed only through
		// setImageMatrix.
		initialize();
	}

	/**
	 * Instantiates a new zoom image view.
	 *
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attribute set
	 */
	public ImageViewTouchBase(Context context, AttributeSet attrs)
	{
		// Same set-up as the one-argument constructor; the two must be kept in step.
		super(context, attrs);
		baseMatrix = new Matrix();
		suppMatrix = new Matrix();
		displayMatrix = new Matrix();
		matrixValues = new float[9];
		bitmapHolder = new RotateBitmap(null);
		layoutWidth = -1;
		layoutHeight = -1;
		handler = new Handler();
		onLayoutRunnable = null;
		initialize();
	}

	/**
	 * Sets the bitmap internal.
	 *
	 * @param bitmap
	 *            the new bitmap internal
	 * @param rotation
	 *            the rotation
	 */
	private void setBitmapInternal(Bitmap bitmap, int rotation)
    {
        // The bitmap is set on the view before getDrawable so dithering applies to the new
        // drawable. The old bitmap is read before the holder is updated, and the listener receives
        // it only when it differs from the new one.
        super.setImageBitmap(bitmap);
        Drawable d = getDrawable();
        if(d != null)
            d.setDither(true);
        Bitmap old = bitmapHolder.getBitmap();
        bitmapHolder.setBitmap(bitmap);
        bitmapHolder.setRotation(rotation);
        if(old != null && old != bitmap && recycler != null)
            recycler.recycle(old);
    }

	/**
	 * Fit bitmap to view.
	 *
	 * @param bitmapHolder
	 *            the bitmap holder
	 * @param matrix
	 *            the matrix
	 */
	private void fitBitmapToView(RotateBitmap bitmapHolder, Matrix matrix)
    {
        // Fits the whole bitmap into the view, upscaling at most twofold, and centres it. For
        // example, a 500x200 bitmap in a 1000x800 view gives ratios 2 and 4, so scale 2 and
        // offsets 0 and 200.
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        // Width and height as rotated, so a quarter turn fits the swapped sides.
        float bitmapWidth = bitmapHolder.getWidth();
        float bitmapHeight = bitmapHolder.getHeight();

        // The matrix is reset first so repeated fits do not compound.
        matrix.reset();

        float fw = viewWidth / bitmapWidth;
        float fh = viewHeight / bitmapHeight;
        float scale = Math.min(fw, fh);
        // The cap limits only enlargement. A bitmap larger than the view is still shrunk to fit.
        scale = Math.min(scale, 2.0F);

        // The holder's matrix is applied before the scale and the centring translation.
        matrix.postConcat(bitmapHolder.getRotateMatrix());
        matrix.postScale(scale, scale);
        matrix.postTranslate((viewWidth - bitmapWidth * scale) / 2.0F, (viewHeight - bitmapHeight * scale) / 2.0F);
       
    }

	/**
	 * Initialize.
	 */
	private void initialize()
	{
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	/**
	 * Gets the scale.
	 *
	 * @return the scale
	 */
	protected float getScale()
	{
		// suppMatrix only ever receives translations and uniform scales here, so its MSCALE_X equals its
		// zoom factor.
		return getScale(suppMatrix);
	}

	/**
	 * Gets the scale.
	 *
	 * @param matrix
	 *            the matrix
	 * @return the scale
	 */
	protected float getScale(Matrix matrix)
	{
		// Reads MSCALE_X only, which equals the zoom while the matrix holds no rotation or skew.
		return getMatrixValue(matrix, Matrix.MSCALE_X);
	}

	/**
	 * Gets the matrix value.
	 *
	 * @param matrix
	 *            the matrix
	 * @param whichValue
	 *            which value
	 * @return the matrix value
	 */
	protected float getMatrixValue(Matrix matrix, int whichValue)
	{
		// Fills the shared matrixValues buffer, so each result must be used before the next call.
		matrix.getValues(matrixValues);
		return matrixValues[whichValue];
	}

	/**
	 * Zoom to.
	 *
	 * @param scale
	 *            the scale
	 */
	protected void zoomTo(float scale)
	{
		int viewWidth = getWidth();
		int viewHeight = getHeight();
		// Zooms about the centre of the view.
		float centerX = viewWidth / 2.0F;
		float centerY = viewHeight / 2.0F;
		zoomTo(scale, centerX, centerY);
	}

	/**
	 * Translate.
	 *
	 * @param dx
	 *            the dx
	 * @param dy
	 *            the dy
	 */
	protected void translate(float dx, float dy)
	{
		// Changes suppMatrix only. The view shows the change once setImageMatrix is called, as
		// translateImage does.
		suppMatrix.postTranslate(dx, dy);
	}

	/**
	 * Zoom to.
	 *
	 * @param scale
	 *            the scale
	 * @param centerX
	 *            the center x
	 * @param centerY
	 *            the center y
	 */
	protected void zoomTo(float scale, float centerX, float centerY)
	{
		// Only an upper bound is applied. The change is relative: at scale 2, a target of 3 posts
		// a 1.5 scale around the given point, and the image is then re-centred on both axes.
		if(scale > maxScale)
			scale = maxScale;
		// suppMatrix starts as the identity, so the first zoom starts from scale 1.
		float oldScale = getScale();
		float deltaScale = scale / oldScale;
		suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
		setImageMatrix(getImageViewMatrix());
		// Recentring after the scale may move the image away from the given point to close gaps.
		centerImage(true, true);
	}

	/**
	 * Zoom animated.
	 *
	 * @param scale
	 *            the scale
	 * @param centerX
	 *            the center x
	 * @param centerY
	 *            the center y
	 * @param durationMs
	 *            the duration ms
	 */
	protected void zoomAnimated(float scale, float centerX, float centerY, float durationMs)
	{
		// The zoom changes linearly with time. Going from 1 to 3 in 300 ms, the step is 2/300 per
		// ms, which gives 2 at 150 ms.
		final float incrementPerMs = (scale - getScale()) / durationMs;
		final float oldScale = getScale();
		// Wall-clock time, so a stalled looper makes the next step jump ahead rather than slow
		// down.
		final long startTime = System.currentTimeMillis();

		/**
		 * Steps the zoom once per frame until the duration has passed.
		 */
		class ZoomInRunnable implements Runnable
		{

			/**
			 * Instantiates a new zoom in runnable.
			 */
			public ZoomInRunnable()
			{
				super();
			}

			/**
			 * {@inheritDoc}
			 *
			 * @see java.lang.Runnable#run()
			 */
			public void run()
			{
				long now = System.currentTimeMillis();
				// Elapsed time is capped at the duration so the last step lands exactly on the
				// target. The runnable reposts itself until then.
				float currentMs = Math.min(durationMs, now - startTime);
				float target = oldScale + incrementPerMs * currentMs;
				zoomTo(target, centerX, centerY);
				if(currentMs < durationMs)
					handler.post(this);
			}
		}

		// The first step is posted rather than run, so zooming always begins on the handler's
		// thread.
		handler.post(new ZoomInRunnable());
	}

	/**
	 * Sets the bitmap.
	 *
	 * @param bitmap
	 *            the bitmap
	 * @param reset
	 *            the reset
	 */
	public void setBitmap(Bitmap bitmap, boolean reset)
	{
		// A new holder has rotation 0, so any earlier rotation is dropped.
		setBitmapHolder(new RotateBitmap(bitmap), reset);
	}

	/**
	 * Sets the bitmap holder.
	 *
	 * @param dataHolder
	 *            the data holder
	 * @param reset
	 *            the reset
	 */
	public void setBitmapHolder(final RotateBitmap dataHolder, final boolean reset)
	{
		// Before the first layout the view has no width, so the request is stored in onLayoutRunnable and
		// replayed from onLayout. A newer deferred request replaces an older one.
		if(getWidth() <= 0)
		{
			// Captures the arguments; the rerun checks the width again.
			onLayoutRunnable = new Runnable()
			{

				public void run()
				{
					setBitmapHolder(dataHolder, reset);
				}
			};

			return;
		}
		// The fit goes into baseMatrix, while suppMatrix holds the zoom and pan, which reset clears.
		if(dataHolder.getBitmap() != null)
		{
			// Fitted from dataHolder, because bitmapHolder still holds the old bitmap until
			// setBitmapInternal updates it.
			fitBitmapToView(dataHolder, baseMatrix);
			setBitmapInternal(dataHolder.getBitmap(), dataHolder.getRotation());
		}
		else
		{
			baseMatrix.reset();
			// This goes through the overridden setImageBitmap, so bitmapHolder is cleared with
			// rotation 0.
			setImageBitmap(null);
		}
		if(reset)
			suppMatrix.reset();
		setImageMatrix(getImageViewMatrix());
		// Recomputed after the bitmap and matrices change, because it depends on the bitmap size.
		maxScale = getMaxScale();
	}

	/**
	 * Center image.
	 *
	 * @param horizontalCentering
	 *            the horizontal centering
	 * @param verticalCentering
	 *            the vertical centering
	 */
	protected void centerImage(boolean horizontalCentering, boolean verticalCentering)
	{
		// Along each axis, an image smaller than the view is centred, and a larger one is shifted
		// only to close a gap at an edge. For example, in an 800-high view, an image 600 high with
		// its top at 50 gives deltaY = 100 - 50 = 50; an image taller than 800 with its top at 30
		// gives -30.
		if(bitmapHolder.getBitmap() == null)
            return;
        Matrix m = getImageViewMatrix();
        // These are the unrotated bitmap bounds. The view matrix includes the rotation, so the
        // mapped rect is the picture as shown.
        RectF rect = new RectF(0.0F, 0.0F, bitmapHolder.getBitmap().getWidth(), bitmapHolder.getBitmap().getHeight());
        m.mapRect(rect);
        float height = rect.height();
        float width = rect.width();
        float deltaX = 0.0F;
        float deltaY = 0.0F;
        if(verticalCentering)
        {
            int viewHeight = getHeight();
            if(height < viewHeight)
                deltaY = (viewHeight - height) / 2.0F - rect.top;
            else
            if(rect.top > 0.0F)
                deltaY = -rect.top;
            else
            if(rect.bottom < viewHeight)
                deltaY = getHeight() - rect.bottom;
        }
        if(horizontalCentering)
        {
            int viewWidth = getWidth();
            if(width < viewWidth)
                deltaX = (viewWidth - width) / 2.0F - rect.left;
            else
            if(rect.left > 0.0F)
                deltaX = -rect.left;
            else
            if(rect.right < viewWidth)
                deltaX = viewWidth - rect.right;
        }
        // Applied to suppMatrix, so the shift lasts until a reset clears it.
        translate(deltaX, deltaY);
        setImageMatrix(getImageViewMatrix());
	}

	/**
	 * Gets the image matrix.
	 *
	 * @return the image matrix
	 */
	protected Matrix getImageViewMatrix()
	{
		// Applies the base matrix, then the supplementary one. The same Matrix object is returned
		// every time and is overwritten by the next call.
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	/**
	 * Translate image.
	 *
	 * @param dx
	 *            the dx
	 * @param dy
	 *            the dy
	 */
	protected void translateImage(float dx, float dy)
	{
		translate(dx, dy);
		setImageMatrix(getImageViewMatrix());
	}

	/**
	 * Gets the max scale.
	 *
	 * @return the max scale
	 */
	protected float getMaxScale()
	{
		// Without a bitmap the limit is 1. Otherwise it is four times the larger of the width and
		// height ratios of bitmap to view; for example, 2000/1000 and 1000/1000 give 8.
		if(bitmapHolder.getBitmap() == null)
            return 1.0F;
        float fw = (float)bitmapHolder.getWidth() / layoutWidth;
        float fh = (float)bitmapHolder.getHeight() / layoutHeight;
        return Math.max(fw, fh) * 4F;
	}

	/**
	 * {@inheritDoc} Pressing Back key resets scale to 1.0
	 *
	 * @see android.view.View#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		// Back is consumed only while zoomed in beyond 1; otherwise the default handling runs.
		if(keyCode == KeyEvent.KEYCODE_BACK && getScale() > 1.0F)
		{
			// Zooms back about the view centre, then recentres.
			zoomTo(1.0F);
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see android.widget.ImageView#onLayout(boolean, int, int, int, int)
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		layoutLeft = left;
		layoutRight = right;
		layoutTop = top;
		layoutBottom = bottom;
		// Recorded for getMaxScale, which divides by these sizes.
		layoutWidth = right - left;
		layoutHeight = bottom - top;
		Runnable pending = onLayoutRunnable;
		if(pending != null)
		{
			// onLayoutRunnable is cleared before running so the rerun can store a new deferral if
			// the width is still 0.
			onLayoutRunnable = null;
			pending.run();
		}
		// Each layout refits the base matrix to the current size, while suppMatrix keeps the
		// user's zoom and pan.
		if(bitmapHolder.getBitmap() != null)
		{
			// Runs after any pending request, so it refits the bitmap that request just set.
			fitBitmapToView(bitmapHolder, baseMatrix);
			setImageMatrix(getImageViewMatrix());
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see android.widget.ImageView#setImageBitmap(android.graphics.Bitmap)
	 */
	@Override
	public void setImageBitmap(Bitmap bitmap)
	{
		// Bitmaps set through the public API are always recorded with rotation 0.
		setBitmapInternal(bitmap, 0);
	}
}
