/*
 * Robolectric tests drive MainActivity only through its views: each test gets a fresh activity,
 * moves knobs with simulated touches, sets the temperature seek bar, clicks the calculate button
 * and reads the shown texts. Knob moves go through the Knob stub, which maps a touch's angle to
 * one of six states. The expected values show that a step to the next state clockwise adds 100 and
 * a step back subtracts 100, within fixed bounds.
 */
package com.oblaro.coldtemperaturealtitudecorrection;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() {
        // setup() takes the activity through create, start, resume and visible, so no test sees
        // inputs left by another.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String text(int id) {
        // Throws ClassCastException if the id belongs to a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // touches a knob at the angle of the given state, state 0 at the top and rising clockwise
    private void turn(int knobId, int state) {
        View knob = activity.findViewById(knobId);
        // For state 1, the angle is π/3, so the touch lands at width/2 + 0.289·width and height/2
        // − height/6, to the upper right. The stub's atan2 turns this back into state 1. A radius
        // of a third keeps the point inside the knob.
        double angle = 2 * Math.PI * state / 6;
        float x = knob.getWidth() / 2f + (float) Math.sin(angle) * knob.getWidth() / 3;
        float y = knob.getHeight() / 2f - (float) Math.cos(angle) * knob.getHeight() / 3;
        // Only ACTION_DOWN is sent, which is enough because the stub reacts to any touch event.
        knob.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void startShowsDefaultsAndTheirCorrection() {
        assertEquals("1500", text(R.id.textPublishedAlt));
        assertEquals("0", text(R.id.textAirportElev));
        assertEquals("0 ℃", text(R.id.textSeekBarValue));
        // The corrected altitude is for 1500 ft at 0 ℃ over an airport at 0 ft, with the fraction
        // dropped.
        assertEquals("1582 ft", text(R.id.textCorrectedAlt));
    }

    @Test
    public void publishedAltitudeKnobStepsByHundredWithinBounds() {
        turn(R.id.knobPublishedAlt, 1);
        assertEquals("1600", text(R.id.textPublishedAlt));
        turn(R.id.knobPublishedAlt, 0);
        assertEquals("1500", text(R.id.textPublishedAlt));
        // Going from 0 to 5 is one step counter-clockwise across the wrap, so it subtracts 100.
        turn(R.id.knobPublishedAlt, 5);
        assertEquals("1400", text(R.id.textPublishedAlt));
        turn(R.id.knobPublishedAlt, 0);
        assertEquals("1500", text(R.id.textPublishedAlt));
        // Jumping two states, from 0 to 2, leaves the altitude unchanged.
        turn(R.id.knobPublishedAlt, 2);
        assertEquals("1500", text(R.id.textPublishedAlt));
        // From state 2, 290 single clockwise steps would reach 30500, so the value stops at the
        // 30000 bound. The knob ends at state 4.
        for (int state = 3; state < 293; state++) {
            turn(R.id.knobPublishedAlt, state % 6);
        }
        assertEquals("30000", text(R.id.textPublishedAlt));
        // 301 counter-clockwise steps from state 4 would go below zero, so the value stops at 0.
        for (int state = 291; state > -10; state--) {
            turn(R.id.knobPublishedAlt, Math.floorMod(state, 6));
        }
        assertEquals("0", text(R.id.textPublishedAlt));
    }

    @Test
    public void airportElevationKnobStepsByHundredWithinBounds() {
        // A step down from 0 is held at the lower bound.
        turn(R.id.knobAirportElev, 5);
        assertEquals("0", text(R.id.textAirportElev));
        turn(R.id.knobAirportElev, 0);
        assertEquals("100", text(R.id.textAirportElev));
        // 109 steps up would reach 11000, so the value stops at 10000.
        for (int state = 1; state < 110; state++) {
            turn(R.id.knobAirportElev, state % 6);
        }
        assertEquals("10000", text(R.id.textAirportElev));
    }

    @Test
    public void temperatureSeekBarShowsOffsetProgressAndKeepsCorrection() {
        ((SeekBar) activity.findViewById(R.id.seekBarTemp)).setProgress(40);
        // The shown temperature is the progress minus 50.
        assertEquals("-10 ℃", text(R.id.textSeekBarValue));
        // Moving the seek bar does not recalculate, so the corrected altitude keeps its starting
        // value until the button is clicked.
        assertEquals("1582 ft", text(R.id.textCorrectedAlt));
    }

    @Test
    public void calculateCorrectsPublishedAltitudeForCurrentInputs() {
        turn(R.id.knobAirportElev, 1);
        ((SeekBar) activity.findViewById(R.id.seekBarTemp)).setProgress(40);
        activity.findViewById(R.id.btnCalc).performClick();
        // t 100, p 1500, d 1400, T -9.802, tr 24.802, Tr 261.713: 1500 + 1400 * 24.802 / 261.713 = 1632.68
        assertEquals("1632 ft", text(R.id.textCorrectedAlt));
    }
}
