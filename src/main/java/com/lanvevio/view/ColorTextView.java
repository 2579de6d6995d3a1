/*
 * Shows text with keyword matches colored by HTML font tags. getText returns the raw source string
 * last passed in, not the styled text. highlightText colors the first literal occurrence of the
 * whole keyword. highlightChars colors keyword characters found in order, each one searched after
 * the previous match.
 */
package com.lanvevio.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ColorTextView extends TextView {

	private int highlightColor = 0xFF0000FF; //Color.BLUE;
	private String text;

	public ColorTextView(Context context) {
		this(context, null);
	}

	public ColorTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColorTextView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	// 只显示与keyword第一个匹配的
	public final void highlightText(String src, String keyword) {
		if (keyword == null || src == null) {
			super.setText(src);
		} else {
			// Integer.toHexString of 0xFF0000FF gives ff0000ff. Dropping the first two characters
			// leaves the RGB part, 0000ff, for the font tag.
			String colorStr = Integer.toHexString(highlightColor);
			if (colorStr.length() > 6) {
				colorStr = colorStr.substring(2);
			}
			String toHtml = String.format("<font color=\"#%s\">%s</font>", colorStr, keyword);
			// The keyword is quoted as a literal pattern, and the replacement is quoted so that a
			// $ or backslash in it is not read as a group reference.
			super.setText(Html.fromHtml(src.replaceFirst(Pattern.quote(keyword), Matcher.quoteReplacement(toHtml))));
		}
		text = src;
	}

	// 显示所有匹配
	public final void highlightChars(String src, String keyword) {
		if (keyword == null || src == null) {
			super.setText(src);
		} else {
			// A one-character keyword goes to highlightText, which colors its first occurrence,
			// the same as the loop would.
			if (keyword.length() == 1) {
				highlightText(src, keyword);
				return;
			} else {
				String colorStr = Integer.toHexString(highlightColor);
				if (colorStr.length() > 6) {
					colorStr = colorStr.substring(2);
				}
				int i = 0;
				int j = 0;
				StringBuilder builder = new StringBuilder();
				// Matches keyword characters as a subsequence. For src abcabc and keyword ac, the
				// a at 0 and the c at 2 are colored, and the rest is appended plain.
				while (j < keyword.length()) {
					String str = keyword.substring(j, j + 1);
					int index = src.indexOf(str, i);
					if (index < 0) {
						// the rest of the keyword is not in the text: the rest of the text stays plain
						break;
					}
					builder.append(src, i, index);
					builder.append(String.format("<font color=\"#%s\">%s</font>", colorStr, str));
					i = index + 1;
					j += 1;
				}
				if (i < src.length()) {
					builder.append(src, i, src.length());
				}
				super.setText(Html.fromHtml(builder.toString()));
			}
		}
		text = src;
	}

	@Override
	public CharSequence getText() {
		// Returns the source string last given to a highlight method, or null if neither has run.
		return text;
	}
	
	@Override
	public boolean isFocused() {
		return true;
	}
}
