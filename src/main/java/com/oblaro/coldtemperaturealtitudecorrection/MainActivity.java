/*
 * Computes a cold-temperature corrected altitude from airport elevation, published altitude and
 * airport temperature, which the user enters with two knobs and a slider, and shows a banner ad.
 * The input listeners only change the fields and call refreshUI. Only calc, run at start and from
 * the button, turns those fields into correctedAlt. All state lives in the activity's int fields,
 * which refreshUI copies into the text views, so the views must be found before either method
 * runs.
 */
package com.oblaro.coldtemperaturealtitudecorrection;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import it.beppi.knoblibrary.Knob;

public class MainActivity extends AppCompatActivity {


    //views
    private AdView mAdView;
    private SeekBar seekBarTemp;
    private Button btnCalc;
    private TextView textCorrectedAlt;
    private TextView textSeekBarValue;
    private TextView textAirportElev;
    private TextView textPublishedAlt;
    private Knob knobAirportElev;
    private Knob knobPublishedAlt;
    //values
    private int airportTemp;
    /**
     * Holds the last result of calc, so knob and slider moves leave it unchanged until the button
     * is pressed.
     */
    private int correctedAlt;
    private int publishedAlt;
    private int airportElev;
    /**
     * Each new knob state is compared with these previous states to tell the turning direction;
     * both start at zero.
     */
    private int lastKnobStatePublishedAlt;
    private int lastKnobStateAirportElev;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The ad is requested right after initialization starts, without waiting for the empty
        // completion callback.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        //init views
        knobAirportElev = findViewById(R.id.knobAirportElev);
        knobPublishedAlt = findViewById(R.id.knobPublishedAlt);
        seekBarTemp = findViewById(R.id.seekBarTemp);
        btnCalc = findViewById(R.id.btnCalc);
        textCorrectedAlt = findViewById(R.id.textCorrectedAlt);
        textSeekBarValue = findViewById(R.id.textSeekBarValue);
        textAirportElev = findViewById(R.id.textAirportElev);
        textPublishedAlt = findViewById(R.id.textPublishedAlt);


        //init values
        airportTemp = 0;
        correctedAlt = 0;
        // 1500 is a multiple of 100, so the 100 ft knob steps keep publishedAlt on whole hundreds.
        publishedAlt = 1500;
        airportElev = 0;

        //calculate and refresh UI
        calc();
        refreshUI();

        // knob states wrap around, so a jump of 5 between states counts as a single step
        knobPublishedAlt.setOnStateChanged(new Knob.OnStateChanged() {
            @Override
            public void onState(int state) {
                // Example: a last state of 5 and a new state of 0 gives -5 and counts up, while 0
                // to 5 gives 5 and counts down. Any other jump, such as 2, leaves the value
                // unchanged but still records the state.
                if ((Math.abs(state - lastKnobStatePublishedAlt) == 1 && state > lastKnobStatePublishedAlt) || (state - lastKnobStatePublishedAlt) == -5) {
                    // Keeps the published altitude within 0 to 30000 ft.
                    if (publishedAlt < 30000) {
                        publishedAlt += 100;
                    }
                } else if ((Math.abs(state - lastKnobStatePublishedAlt) == 1 && state < lastKnobStatePublishedAlt) || state - lastKnobStatePublishedAlt == 5) {
                    if (publishedAlt > 0) {
                        publishedAlt -= 100;
                    }
                }
                lastKnobStatePublishedAlt = state;
                refreshUI();
            }
        });

        knobAirportElev.setOnStateChanged(new Knob.OnStateChanged() {
            @Override
            public void onState(int state) {
                if ((Math.abs(state - lastKnobStateAirportElev) == 1 && state > lastKnobStateAirportElev) || (state - lastKnobStateAirportElev) == -5) {
                    // Same stepping as above, with the airport elevation kept within 0 to 10000
                    // ft.
                    if (airportElev < 10000) {
                        airportElev += 100;
                    }
                } else if ((Math.abs(state - lastKnobStateAirportElev) == 1 && state < lastKnobStateAirportElev) || state - lastKnobStateAirportElev == 5) {
                    if (airportElev > 0) {
                        airportElev -= 100;
                    }
                }
                lastKnobStateAirportElev = state;
                refreshUI();
            }
        });

        seekBarTemp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is offset by 50, so progress 0 means -50 ℃ and progress 50 means 0 ℃.
                airportTemp = progress - 50;
                refreshUI();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        btnCalc.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {

                // This and the call at start are the only places where the correction is
                // recomputed from the current inputs.
                calc();
            }
        });


    }

    private void refreshUI() {
        textCorrectedAlt.setText(correctedAlt + " ft");
        textSeekBarValue.setText(airportTemp + " ℃");
        textPublishedAlt.setText(publishedAlt + "");
        textAirportElev.setText(airportElev + "");
    }

    // corrects the published altitude for the cold airport temperature
    private void calc() {

        // d is the published altitude's height above the airport; an airport above the published
        // altitude gives a negative d.
        double t = airportElev;
        double p = publishedAlt;
        double d = p - t;

        // 0.00198 per foot matches the standard lapse of about 1.98 ℃ per 1000 ft, so T is the
        // airport temperature carried down to sea level, and tr is how far it lies below the
        // standard 15 ℃.
        double T = airportTemp + (0.00198 * t);
        double tr = 15 - T;
        // Sea-level temperature in kelvin, less half the lapse over the published altitude, since
        // t + d equals p.
        double Tr = 273 + T - (0.00099 * (t + d));

        // Corrected altitude = p + d * (tr / Tr), where d is the height above the airport.
        // Example: airport 0 ft, published 1500 ft, temperature -10 gives tr 25 and Tr 261.515, so
        // 1500 + 1500 * 0.0956 = 1643 after the int cast truncates.
        correctedAlt = (int) (p + (d * (tr / Tr)));
        refreshUI();
    }

}
