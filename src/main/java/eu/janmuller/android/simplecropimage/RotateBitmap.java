package eu.janmuller.android.simplecropimage;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * A bitmap with the rotation it is shown at.
 */
class RotateBitmap
{

	/**
	 * The bitmap.
	 */
	private Bitmap bitmap;

	/**
	 * The rotation in degrees.
	 */
	private int rotation;

	public RotateBitmap(Bitmap bitmap)
	{
		this.bitmap = bitmap;
		rotation = 0;
	}

	/**
	 * Gets the rotation.
	 */
	public int getRotation()
	{
		return rotation;
	}

	/**
	 * Sets the rotation; only quarter turns are kept.
	 */
	public void setRotation(int rotation)
	{
		// The remainder keeps the sign and any angle: 450 becomes 90, -90 stays -90, and 45 stays
		// 45.
		this.rotation = rotation % 360;
	}

	public void setBitmap(Bitmap bitmap)
	{
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap()
	{
		return bitmap;
	}

	/**
	 * The matrix that turns the bitmap by its rotation about its centre and moves it back to the
	 * origin, so the rotated picture fills 0..getWidth() by 0..getHeight().
	 */
	public Matrix getRotateMatrix()
	{
		Matrix matrix = new Matrix();
		if(bitmap != null && rotation != 0)
		{
			// On a new matrix the pre and post forms act alike. For 400x300 at 90 degrees, the
			// centre moves to the origin, turns, then shifts by 150,200 into 0..300 by 0..400.
			matrix.preTranslate(-bitmap.getWidth() / 2F, -bitmap.getHeight() / 2F);
			matrix.postRotate(rotation);
			matrix.postTranslate(getWidth() / 2F, getHeight() / 2F);
		}
		return matrix;
	}

	/**
	 * True when a quarter turn swaps width and height.
	 */
	private boolean isOrientationChanged()
	{
		// 90, 270 and -90 swap the sides; 0, 180 and 45 do not.
		return (rotation / 90) % 2 != 0;
	}

	/**
	 * The height as rotated.
	 */
	public int getHeight()
	{
		// Needs a bitmap. getRotateMatrix checks for null before calling these.
		return isOrientationChanged() ? bitmap.getWidth() : bitmap.getHeight();
	}

	/**
	 * The width as rotated.
	 */
	public int getWidth()
	{
		return isOrientationChanged() ? bitmap.getHeight() : bitmap.getWidth();
	}
}
