/*
 * Image button inflated from layout XML with the platform's click sound turned off.
 */
package com.brisaro.dice;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class BrisaroImageButton extends ImageButton {

	public BrisaroImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSoundEffectsEnabled(false);
	}
}
