package eu.janmuller.android.simplecropimage;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * A bitmap with the rotation it is shown at.
 */
class f
{

	/**
	 * The bitmap.
	 */
	private Bitmap a;

	/**
	 * The rotation in degrees.
	 */
	private int b;

	public f(Bitmap bitmap)
	{
		a = bitmap;
		b = 0;
	}

	/**
	 * Gets the rotation.
	 */
	public int a()
	{
		return b;
	}

	/**
	 * Sets the rotation; only quarter turns are kept.
	 */
	public void a(int rotation)
	{
		b = rotation % 360;
	}

	public void a(Bitmap bitmap)
	{
		a = bitmap;
	}

	public Bitmap b()
	{
		return a;
	}

	/**
	 * The matrix that turns the bitmap by its rotation about its centre and moves it back to the
	 * origin, so the rotated picture fills 0..f() by 0..e().
	 */
	public Matrix c()
	{
		Matrix matrix = new Matrix();
		if(a != null && b != 0)
		{
			matrix.preTranslate(-a.getWidth() / 2F, -a.getHeight() / 2F);
			matrix.postRotate(b);
			matrix.postTranslate(f() / 2F, e() / 2F);
		}
		return matrix;
	}

	/**
	 * True when a quarter turn swaps width and height.
	 */
	private boolean d()
	{
		return (b / 90) % 2 != 0;
	}

	/**
	 * The height as rotated.
	 */
	public int e()
	{
		return d() ? a.getWidth() : a.getHeight();
	}

	/**
	 * The width as rotated.
	 */
	public int f()
	{
		return d() ? a.getHeight() : a.getWidth();
	}
}
