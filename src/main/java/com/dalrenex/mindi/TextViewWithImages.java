/*
 * A TextView that turns each token of the form [img src=name/] in its text into an ImageSpan
 * showing the drawable resource of that name, drawn as a square one line tall. The setText
 * override sends every text through buildSpannable before display.
 */
package com.dalrenex.mindi;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextViewWithImages extends TextView
{

	public TextViewWithImages (Context context)
	{
		super(context);
	}
	
	public TextViewWithImages (Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public TextViewWithImages (Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	private static final Spannable.Factory	factory	= Spannable.Factory.getInstance();

	private static Spannable buildSpannable(Context context, CharSequence text, float targetSize)
	{
		Spannable s = factory.newSpannable(text);
		insertImages(context, s, targetSize);
		return s;
	}

	/**
	 * Returns whether any span was added. For each match, ImageSpans lying wholly inside it are
	 * removed and replaced, but if one reaches past the match the flag turns false and no new span
	 * is set. Example: "Win [img src=coin/]" draws drawable coin over the token's characters.
	 */
	private static boolean insertImages(Context context, Spannable s, float targetSize)
	{
		Matcher matcher = Pattern.compile("\\Q[img src=\\E([a-zA-Z0-9_]+?)\\Q/]\\E").matcher(s);

		boolean hasImages = false;
		while (matcher.find())
		{
			// check for old spans
			ImageSpan[] spans = s.getSpans(matcher.start(), matcher.end(), ImageSpan.class);
			boolean spanExists = true;
			for (ImageSpan span : spans)
			{
				int istart = s.getSpanStart(span);
				int iend = s.getSpanEnd(span);
				if (istart < matcher.start() || iend > matcher.end())
				{
					spanExists = false;
					break;
				}
				else
				{
					s.removeSpan(span);
				}
			}

			String resName = s.subSequence(matcher.start(1), matcher.end(1)).toString().trim();
			int id = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());

			Drawable d = context.getResources().getDrawable(id);
			d.setBounds(0, 0, (int) targetSize, (int) targetSize);

			if (spanExists)
			{
				ImageSpan span = new ImageSpan(d);
				s.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				hasImages = true;
			}
		}
		return hasImages;
	}

	@Override
	public void setText(CharSequence text, BufferType type)
	{
		// The line height is used as the image size, so images follow the current text size.
		float textSize = getLineHeight();
		Spannable s = buildSpannable(getContext(), text, textSize);
		super.setText(s, BufferType.SPANNABLE);
	};
}
