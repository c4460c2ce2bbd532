/*
 * An edit text that, before the input method handles a key, offers each key-down event to a
 * listener set through setMyKeyListener and consumes the event when that listener returns true.
 */
package com.briletia.calculator.util;

import listener.KeyImeChange;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEditText extends AppCompatEditText
{
    public KeyImeChange mKeyImeChange = null;

    public CustomEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public final boolean onKeyPreIme(int keyCode, KeyEvent event)
    {
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
            // The listener must be set before the first key-down arrives, because it is called
            // here without a null check.
            if (mKeyImeChange.onKeyDown(keyCode, event))
            {
                return true;
            }
                break;
        }

        // Key-up and other actions, plus key-down events the listener declines, go to the default
        // pre-IME handling.
        return super.onKeyPreIme(keyCode, event);
    }

    public void setMyKeyListener(KeyImeChange keyImeChange)
    {
        mKeyImeChange = keyImeChange;
    }
}
