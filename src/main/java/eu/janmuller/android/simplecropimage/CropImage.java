package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.dalrenex.mindi.R;
import com.utils.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The crop screen. Shows the picture at the "image-path" extra with a crop area of the
 * "aspectX":"aspectY" ratio over it. Save writes the cropped picture to the app's files and
 * returns RESULT_OK with its path under "image-path"; cancel returns RESULT_CANCELED.
 */
public class CropImage extends Activity
{

	/**
	 * The file the cropped picture is written to, in the app's files directory.
	 */
	public static final String croppedFileName = "profile_picture.jpg";

	/**
	 * The picture being cropped.
	 */
	private Bitmap bitmap;

	/**
	 * The view that shows it with the crop area.
	 */
	private CropImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cropimage);
		imageView = (CropImageView) findViewById(R.id.image);

		Bundle extras = getIntent().getExtras();
		String imagePath = extras.getString("image-path");
		bitmap = BitmapFactory.decodeFile(imagePath);
		// A missing or unreadable picture closes the screen without a result.
		if(bitmap == null)
		{
			DebugLog.log("CropImage: no picture at " + imagePath);
			finish();
			return;
		}
		// Missing aspect extras default to 1, which gives a square crop area.
		imageView.setImage(bitmap, extras.getInt("aspectX", 1), extras.getInt("aspectY", 1));

		findViewById(R.id.discard).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				setResult(RESULT_CANCELED);
				finish();
			}
		});

		findViewById(R.id.save).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onSaveClicked();
			}
		});
	}

	/**
	 * Writes the crop area of the picture as a JPEG and returns its path. A failed write returns
	 * no result.
	 */
	private void onSaveClicked()
	{
		// cropRect is in bitmap pixels, so rounding it gives the bitmap region directly. setImage
		// places it inside the bitmap.
		int left = Math.round(imageView.cropRect.left);
		int top = Math.round(imageView.cropRect.top);
		Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, Math.round(imageView.cropRect.width()), Math.round(imageView.cropRect.height()));
		// The name is fixed, so each save replaces the previous picture.
		File file = new File(getFilesDir(), croppedFileName);
		try
		{
			FileOutputStream out = new FileOutputStream(file);
			// Quality 90 of 100.
			cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			// The result is set only after the write. If the write throws, finish still runs and
			// the caller receives the default RESULT_CANCELED.
			setResult(RESULT_OK, new Intent().putExtra("image-path", file.getPath()));
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finish();
	}
}
