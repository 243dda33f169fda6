/*
 * Lets the seek bar set the reader's text size. The saved fontSize, or the defaultFontSize
 * resource when none is saved, sets both the sample's size and the bar's start position. Each
 * progress change resizes the sample and stores the new value at once.
 */
package com.ixtarel.bibliacatolicagratis;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

/** The reader's text size, fontSize: changed here and saved. */
public class ExtraFragment extends a.k.a.d_2 {

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.extra, container, false);
    }

    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        d().setTitle(a(R.string.font_size));
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(k());
        final TextView sample = z().findViewById(R.id.fontSizeSample);
        SeekBar seekBar = z().findViewById(R.id.fontSizeSeekBar);
        int fontSize = preferences.getInt("fontSize", u().getInteger(R.integer.defaultFontSize));
        sample.setTextSize(fontSize);
        // Set before the listener is attached, so the starting value is not written back.
        seekBar.setProgress(fontSize);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                sample.setTextSize(progress);
                // fromUser is not checked, so a setProgress from code saves too. commit makes the
                // value readable as soon as this returns.
                preferences.edit().putInt("fontSize", progress).commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
