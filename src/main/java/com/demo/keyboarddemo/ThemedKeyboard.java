package com.demo.keyboarddemo;

import android.content.Context;
import android.inputmethodservice.Keyboard;

// A keyboard loaded from its xml whose rows are stretched or shrunk so that the whole
// keyboard takes the height the user chose (SimpleIME.computeKeyboardHeight).
public class ThemedKeyboard extends Keyboard {

	int keyboardHeight = 0;

	public ThemedKeyboard(Context context, int xmlLayoutResId, int height, int mode) {
		super(context, xmlLayoutResId, mode);
		int loadedHeight = super.getHeight();
		if (height <= 0 || loadedHeight <= 0)
			return;
		for (Key key : getKeys()) {
			int top = key.y * height / loadedHeight;
			int bottom = (key.y + key.height) * height / loadedHeight;
			key.y = top;
			key.height = bottom - top;
		}
		keyboardHeight = height;
	}

	@Override
	public int getHeight() {
		if (keyboardHeight > 0)
			return keyboardHeight;
		return super.getHeight();
	}
}
