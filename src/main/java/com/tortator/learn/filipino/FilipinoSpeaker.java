/*
 * Reads text typed into an edit field and speaks it aloud through Android's TextToSpeech engine
 * set to the Filipino (fil-PH) locale, with pitch and rate taken from two seek bars. onCreate
 * builds the banner and interstitial ads, wires four cards and two icons to the single onClick
 * handler, and starts the TTS engine, whose language is set later in its init callback. The play
 * card drives speak() and a press counter that offers the interstitial on every third press.
 * onDestroy releases the TTS engine and both ads.
 */
package com.tortator.learn.filipino;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.Locale;

public class FilipinoSpeaker extends AppCompatActivity implements View.OnClickListener {
    private final String TAG = FilipinoSpeaker.class.getSimpleName();
    ScrollView myScrollView;
    EditText MyEditText;
    private SeekBar SpeedSeekBar, PitchSeekBar;
    TextToSpeech MyTTS;
    private AdView adView;

    private InterstitialAd interstitialAd;
    /**
     * Play-press counter kept between 1 and 3: a press that finds 1 or 2 increments it, and the
     * press that finds 3 tries the interstitial and resets it to 1. So presses 3, 6, 9 and so on
     * are the ones that can show an ad.
     */
    int counter = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filipino_speaker);

        /*Meta Audience Network:*/
        // Banner,
        AudienceNetworkAds.initialize(this);
        // The ad SDK is initialised just above, before the banner is created; the banner id comes
        // from a string resource, and the view is added to the layout's container before loadAd is
        // called.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);

        adView.loadAd();

        // Interstitial,
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.meta_interstitial));
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.e(TAG, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.e(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.e(TAG, "Interstitial ad impression logged!");
            }
        };

        // The interstitial is requested here in onCreate; the listener above only logs its
        // lifecycle, and showing it is left to the play-card branch of onClick, which checks
        // isAdLoaded first.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

        MyEditText = findViewById(R.id.MyEditText);
        PitchSeekBar = findViewById(R.id.PitchSeekBar);
        SpeedSeekBar = findViewById(R.id.SpeedSeekBar);

        myScrollView = findViewById(R.id.myScrollView);
        CardView clearCard = findViewById(R.id.ClearCard);
        CardView copyCard = findViewById(R.id.CopyCard);
        CardView pastCard = findViewById(R.id.PastCard);
        CardView playAudioCard = findViewById(R.id.PlayAudioCard);

        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView speakerIcon = findViewById(R.id.speakerIcon);

        clearCard.setOnClickListener(this);
        copyCard.setOnClickListener(this);
        pastCard.setOnClickListener(this);
        playAudioCard.setOnClickListener(this);

        backIcon.setOnClickListener(this);
        speakerIcon.setOnClickListener(this);

        //Fire up a new TTS object
        MyTTS = new TextToSpeech(FilipinoSpeaker.this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // Engine construction is asynchronous, so the language can only be set in this
                // callback once status reports SUCCESS; a missing or unsupported fil-PH voice is
                // only logged, and nothing here stops later calls to speak().
                if (status == TextToSpeech.SUCCESS) {
                    //Set the language
                    int result = MyTTS.setLanguage(new Locale("fil", "PH"));
                    //Philippines Filipino Language Code

                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    // On failure the user also sees a toast built from a string resource plus a
                    // fixed suffix.
                    Log.e("TTS", "Initialization failed");
                    Toast.makeText(FilipinoSpeaker.this, getResources()
                                    .getString(R.string.txt_tts_initialization_failed)
                            + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // One handler serves every view wired in onCreate, dispatching on the clicked view's id;
        // the Clear, Copy and Past cards each only show a toast naming the action.
        switch (v.getId()) {
            case R.id.ClearCard:
                Toast.makeText(FilipinoSpeaker.this, "Clear", Toast.LENGTH_SHORT).show();
                break;

            case R.id.CopyCard:
                Toast.makeText(FilipinoSpeaker.this, "Copy", Toast.LENGTH_SHORT).show();
                break;

            case R.id.PastCard:
                Toast.makeText(FilipinoSpeaker.this, "Past", Toast.LENGTH_SHORT).show();
                break;

            case R.id.PlayAudioCard:
                if (counter == 3) {
                    if (interstitialAd.isAdLoaded()) {
                        // Show the ad
                        interstitialAd.show();
                    }
                    // The reset happens whether or not the ad was loaded, so an ad that is not
                    // ready skips this cycle rather than being retried on the next press.
                    counter = 1;
                } else {
                    Log.d("TAG", "Meta interstitial wasn't loaded yet.");

                    counter++;
                }
                // Speech starts on every play press whichever branch ran above, and the scroll
                // view then jumps back to the top.
                speak();
                myScrollView.fullScroll(ScrollView.FOCUS_UP);
                break;

            case R.id.backIcon:
                // Starts ActivityMain without calling finish(), so this screen is not closed here.
                Intent intent = new Intent(FilipinoSpeaker.this, ActivityMain.class);
                startActivity(intent);
                break;

            case R.id.speakerIcon:
                // Relaunches this activity with its own intent and finishes the current instance,
                // which recreates the screen; onDestroy then releases the old TTS engine and ads.
                startActivity(getIntent());
                finish();
                break;
        }
    }

    private void speak() {
        /*Get the text typed by the user in the EditText and SeekBars.*/
        // getText returns what’s typed in by the user in an Editable object.
        // We need to further convert this to String using the toString method.
        String text = MyEditText.getText().toString();
        // Seek bar progress is divided by 50, so progress 50 gives 1.0 (normal pitch), 25 gives
        // 0.5 and 100 gives 2.0. Progress under 5 yields less than 0.1 and is raised to 0.1, so
        // progress 0 never sends a zero pitch.
        float pitch = (float) PitchSeekBar.getProgress() / 50;
        if (pitch < 0.1) pitch = 0.1f;
        // Speech rate uses the same scale and floor: 1.0 is normal speed, so progress 75 gives 1.5
        // times normal, and progress 0 becomes 0.1.
        float speed = (float) SpeedSeekBar.getProgress() / 50;
        if (speed < 0.1) speed = 0.1f;

        // Pitch and rate are set on the engine before each utterance, so slider changes take
        // effect on the next play press; QUEUE_FLUSH below drops any speech still playing.
        MyTTS.setPitch(pitch);
        MyTTS.setSpeechRate(speed);

        /*Pass on all the three parameters to the TTS engine*/
        MyTTS.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    @Override
    protected void onDestroy() {
        /*Make sure you shutdown TTS object before your app is killed. Else the OS will keep the engine running in the background*/
        if (MyTTS != null) {
            // stop() halts any utterance in progress before shutdown() releases the engine; the
            // null checks cover fields that onCreate did not reach.
            MyTTS.stop();
            MyTTS.shutdown();
        }

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }
}
