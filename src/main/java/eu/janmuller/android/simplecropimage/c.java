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
abstract class c extends ImageView
{

	/**
	 * The base mat.
	 */
	protected Matrix f;

	/**
	 * The supp mat.
	 */
	protected Matrix g;

	/**
	 * The display mat.
	 */
	private final Matrix a;

	/**
	 * The mat values.
	 */
    private final float[] b_3;

	/**
	 * The bitmap holder.
	 */
	protected final f h;

	/**
	 * The view left.
	 */
	int l;

	/**
	 * The view right.
	 */
	int m;

	/**
	 * The view top.
	 */
	int n;

	/**
	 * The view bottom.
	 */
	int o;

	/**
	 * The view width.
	 */
	int i;

	/**
	 * The view height.
	 */
	int j;

	/**
	 * The handler.
	 */
	protected Handler p;

	/**
	 * The max scale.
	 */
	float k;

	/**
	 * The pending runnable.
	 */
	private Runnable d;

	/**
	 * The callback.
	 */
	private a_2 c;

	/**
	 * Receives bitmaps that are no longer displayed.
	 */
	public interface a_2
	{

		/**
		 * Called with a bitmap that was replaced.
		 *
		 * @param bitmap
		 *            the bitmap
		 */
		void a(Bitmap bitmap);
	}

	/**
	 * Instantiates a new zoom image view.
	 *
	 * @param context
	 *            the context
	 */
	public c(Context context)
	{
		super(context);
		f = new Matrix();
		g = new Matrix();
		a = new Matrix();
		b_3 = new float[9];
		h = new f((Bitmap) null);
		// i and j stay -1 until onLayout records the view size.
		i = -1;
		j = -1;
		p = new Handler();
		d = null;
		// The MATRIX scale type is required because the image is placed only through
		// setImageMatrix.
		d();
	}

	/**
	 * Instantiates a new zoom image view.
	 *
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attribute set
	 */
	public c(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		f = new Matrix();
		g = new Matrix();
		a = new Matrix();
		b_3 = new float[9];
		h = new f((Bitmap) null);
		i = -1;
		j = -1;
		p = new Handler();
		d = null;
		d();
	}

	/**
	 * Sets the bitmap internal.
	 *
	 * @param bitmap
	 *            the new bitmap internal
	 * @param rotation
	 *            the rotation
	 */
	private void a(Bitmap bitmap, int rotation)
    {
        // The bitmap is set on the view before getDrawable so dithering applies to the new
        // drawable. The old bitmap is read before the holder is updated, and the listener receives
        // it only when it differs from the new one.
        super.setImageBitmap(bitmap);
        Drawable d = getDrawable();
        if(d != null)
            d.setDither(true);
        Bitmap old = h.b();
        h.a(bitmap);
        h.a(rotation);
        if(old != null && old != bitmap && c != null)
            c.a(old);
    }

	/**
	 * Fit bitmap to view.
	 *
	 * @param bitmapHolder
	 *            the bitmap holder
	 * @param matrix
	 *            the matrix
	 */
	private void a(f bitmapHolder, Matrix matrix)
    {
        // Fits the whole bitmap into the view, upscaling at most twofold, and centres it. For
        // example, a 500x200 bitmap in a 1000x800 view gives ratios 2 and 4, so scale 2 and
        // offsets 0 and 200.
        float viewWidth = (float)getWidth();
        float viewHeight = (float)getHeight();
        float bitmapWidth = bitmapHolder.f();
        float bitmapHeight = bitmapHolder.e();
        
        bitmapHolder.a();

        // The matrix is reset first so repeated fits do not compound.
        matrix.reset();

        float fw = viewWidth / bitmapWidth;
        float fh = viewHeight / bitmapHeight;
        float scale = Math.min(fw, fh);
        scale = Math.min(scale, 2.0F);

        // The holder's matrix is applied before the scale and the centring translation.
        matrix.postConcat(bitmapHolder.c());
        matrix.postScale(scale, scale);
        matrix.postTranslate((viewWidth - bitmapWidth * scale) / 2.0F, (viewHeight - bitmapHeight * scale) / 2.0F);
       
    }

	/**
	 * Initialize.
	 */
	private void d()
	{
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	/**
	 * Gets the scale.
	 *
	 * @return the scale
	 */
	protected float a()
	{
		// g only ever receives translations and uniform scales here, so its MSCALE_X equals its
		// zoom factor.
		return a(g);
	}

	/**
	 * Gets the scale.
	 *
	 * @param matrix
	 *            the matrix
	 * @return the scale
	 */
	protected float a(Matrix matrix)
	{
		return a(matrix, Matrix.MSCALE_X);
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
	protected float a(Matrix matrix, int whichValue)
	{
		// Fills the shared b_3 buffer, so each result must be used before the next call.
		matrix.getValues(b_3);
		return b_3[whichValue];
	}

	/**
	 * Zoom to.
	 *
	 * @param scale
	 *            the scale
	 */
	protected void a(float scale)
	{
		int viewWidth = getWidth();
		int viewHeight = getHeight();
		float centerX = (float) viewWidth / 2.0F;
		float centerY = (float) viewHeight / 2.0F;
		a(scale, centerX, centerY);
	}

	/**
	 * Translate.
	 *
	 * @param dx
	 *            the dx
	 * @param dy
	 *            the dy
	 */
	protected void a(float dx, float dy)
	{
		g.postTranslate(dx, dy);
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
	protected void a(float scale, float centerX, float centerY)
	{
		// Only an upper bound is applied. The change is relative: at scale 2, a target of 3 posts
		// a 1.5 scale around the given point, and the image is then re-centred on both axes.
		if(scale > k)
			scale = k;
		float oldScale = a();
		float deltaScale = scale / oldScale;
		g.postScale(deltaScale, deltaScale, centerX, centerY);
		setImageMatrix(b());
		a(true, true);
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
	protected void a(float scale, float centerX, float centerY, float durationMs)
	{
		// The zoom changes linearly with time. Going from 1 to 3 in 300 ms, the step is 2/300 per
		// ms, which gives 2 at 150 ms.
		final float incrementPerMs = (scale - a()) / durationMs;
		final float oldScale = a();
		final long startTime = System.currentTimeMillis();
		final float durationMsF = durationMs;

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
				float currentMs = (float) Math.min(durationMsF, now - startTime);
				float target = oldScale + incrementPerMs * currentMs;
				a(target, centerX, centerY);
				if(currentMs < durationMsF)
					p.post(this);
			}
		}

		p.post(new ZoomInRunnable());
	}

	/**
	 * Sets the bitmap.
	 *
	 * @param bitmap
	 *            the bitmap
	 * @param reset
	 *            the reset
	 */
	public void a(Bitmap bitmap, boolean reset)
	{
		a(new f(bitmap), reset);
	}

	/**
	 * Sets the bitmap holder.
	 *
	 * @param dataHolder
	 *            the data holder
	 * @param reset
	 *            the reset
	 */
	public void a(final f dataHolder, final boolean reset)
	{
		// Before the first layout the view has no width, so the request is stored in d and
		// replayed from onLayout. A newer deferred request replaces an older one.
		if(getWidth() <= 0)
		{
			d = new Runnable()
			{

				public void run()
				{
					a(dataHolder, reset);
				}
			};

			return;
		}
		// The fit goes into the base matrix f, while g holds the zoom and pan, which reset clears.
		if(dataHolder.b() != null)
		{
			a(dataHolder, f);
			a(dataHolder.b(), dataHolder.a());
		}
		else
		{
			f.reset();
			setImageBitmap(null);
		}
		if(reset)
			g.reset();
		setImageMatrix(b());
		// Recomputed after the bitmap and matrices change, because it depends on the bitmap size.
		k = c();
	}

	/**
	 * Center image.
	 *
	 * @param horizontalCentering
	 *            the horizontal centering
	 * @param verticalCentering
	 *            the vertical centering
	 */
	protected void a(boolean horizontalCentering, boolean verticalCentering)
	{
		// Along each axis, an image smaller than the view is centred, and a larger one is shifted
		// only to close a gap at an edge. For example, in an 800-high view, an image 600 high with
		// its top at 50 gives deltaY = 100 - 50 = 50; an image taller than 800 with its top at 30
		// gives -30.
		if(h.b() == null)
            return;
        Matrix m = b();
        RectF rect = new RectF(0.0F, 0.0F, h.b().getWidth(), h.b().getHeight());
        m.mapRect(rect);
        float height = rect.height();
        float width = rect.width();
        float deltaX = 0.0F;
        float deltaY = 0.0F;
        if(verticalCentering)
        {
            int viewHeight = getHeight();
            if(height < (float)viewHeight)
                deltaY = ((float)viewHeight - height) / 2.0F - rect.top;
            else
            if(rect.top > 0.0F)
                deltaY = -rect.top;
            else
            if(rect.bottom < (float)viewHeight)
                deltaY = (float)getHeight() - rect.bottom;
        }
        if(horizontalCentering)
        {
            int viewWidth = getWidth();
            if(width < (float)viewWidth)
                deltaX = ((float)viewWidth - width) / 2.0F - rect.left;
            else
            if(rect.left > 0.0F)
                deltaX = -rect.left;
            else
            if(rect.right < (float)viewWidth)
                deltaX = (float)viewWidth - rect.right;
        }
        a(deltaX, deltaY);
        setImageMatrix(b());
	}

	/**
	 * Gets the image matrix.
	 *
	 * @return the image matrix
	 */
	protected Matrix b()
	{
		// Applies the base matrix, then the supplementary one. The same Matrix object is returned
		// every time and is overwritten by the next call.
		a.set(f);
		a.postConcat(g);
		return a;
	}

	/**
	 * Translate image.
	 *
	 * @param dx
	 *            the dx
	 * @param dy
	 *            the dy
	 */
	protected void b(float dx, float dy)
	{
		a(dx, dy);
		setImageMatrix(b());
	}

	/**
	 * Gets the max scale.
	 *
	 * @return the max scale
	 */
	protected float c()
	{
		// Without a bitmap the limit is 1. Otherwise it is four times the larger of h.f()/i and
		// h.e()/j; for example, 2000/1000 and 1000/1000 give 8.
		if(h.b() == null)
            return 1.0F;
        float fw = (float)h.f() / (float)i;
        float fh = (float)h.e() / (float)j;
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
		if(keyCode == KeyEvent.KEYCODE_BACK && a() > 1.0F)
		{
			a(1.0F);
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
		l = left;
		m = right;
		n = top;
		o = bottom;
		i = right - left;
		j = bottom - top;
		Runnable pending = d;
		if(pending != null)
		{
			// d is cleared before running so the rerun can store a new deferral if the width is
			// still 0.
			d = null;
			pending.run();
		}
		// Each layout refits the base matrix to the current size, while g keeps the user's zoom
		// and pan.
		if(h.b() != null)
		{
			a(h, f);
			setImageMatrix(b());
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
		a(bitmap, 0);
	}
}
