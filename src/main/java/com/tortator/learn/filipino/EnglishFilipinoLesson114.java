/*
 * Runs one phrase-lesson screen. onCreate starts a banner ad and a native banner ad, fills a list
 * with ten phrase pairs from string resources, shows them in a vertical RecyclerView, and starts a
 * text-to-speech engine set to Filipino. Tapping a row speaks its foreign text through
 * selectedUser, and each tap switches the rate used for the next tap. The next-lesson card, back
 * icon and share icon each start another activity. The native ad is shown from its load callback,
 * and onDestroy releases the speech engine and both ads.
 */
package com.tortator.learn.filipino;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the row-click listener for the adapter and as the click listener for the three header
 * and footer views, so every tap on this screen ends up in selectedUser or onClick.
 */
public class EnglishFilipinoLesson114 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    private TextToSpeech textToSpeech;
    /**
     * Takes only the values 1 and 2. It chooses the speech rate set after each utterance, so it
     * controls the speed of the next tap, not the current one.
     */
    private int counter = 1;

    private AdView adView;

    /**
     * Holds the most recent native ad request. onAdLoaded compares against this reference by
     * identity, so it must be assigned before loadAd is called.
     */
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    private final String TAG = "EnglishFilipinoLesson114";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each id looked up in onCreate and inflateAd must exist in this layout, because the
        // results of findViewById are used without null checks.
        setContentView(R.layout.activity_latin_lesson);

        // Initialize Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // The banner uses the placement id from resources. It is added to its container before
        // loadAd so the loaded creative has a parent to draw in.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        // Only starts an asynchronous request here; the ad views are built later in inflateAd,
        // from the listener.
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // The list is filled before prepareRecyclerView so the adapter is built over all ten
        // entries.
        setData();
        prepareRecyclerView();


        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // Initialize TTS
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // Language setup runs only when the engine reports success. An unsupported or
                // missing Filipino voice is only logged, and nothing stops selectedUser from
                // calling speak afterwards.
                if (status == TextToSpeech.SUCCESS) {
                    // Set language (Filipino, Philippines)
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        // Handle language not supported
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    // Handle initialization failure
                    Log.e("TTS", "Initialization failed");
                    // Joins the localized failure message with a fixed English line, then shows it
                    // as a short toast built from the application context.
                    Toast.makeText(EnglishFilipinoLesson114.this.getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ((TextView) findViewById(R.id.lessonNumber)).setText(EnglishFilipinoLesson114.this.getResources().getString(R.string.txt_english_lesson_number_114));
        ((TextView) findViewById(R.id.lessonTitle)).setText(EnglishFilipinoLesson114.this.getResources().getString(R.string.txt_english_lesson_title_114));
        ((TextView) findViewById(R.id.nextLessonNumber)).setText(EnglishFilipinoLesson114.this.getResources().getString(R.string.txt_english_lesson_number_115));
        ((TextView) findViewById(R.id.nextLessonTitle)).setText(EnglishFilipinoLesson114.this.getResources().getString(R.string.txt_english_lesson_title_115));
    }


    /**
     * Assigns the field before building the listener, so the identity check in onAdLoaded sees
     * this exact request object.
     */
    private void loadNativeBanner() {
        // Create a native ad request with a unique placement ID (generate your own on the Facebook app settings).
        // Use different ID for each ad placement in your app.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));

        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            // Inflates only when the loaded ad is the one the field still holds; a callback for
            // any other instance returns without touching the views.
            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Race condition, load() called again before last ad was displayed
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d(TAG, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(TAG, "Native ad impression logged!");
            }
        };

        // Request an ad
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * The parameter shadows the field of the same name. unregisterView runs first so any earlier
     * view registration on this ad is released before a new one is made.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        // Inflates with attachToRoot false so the LayoutParams come from nativeAdLayout, then adds
        // the view explicitly on the next lines.
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // Clears the container so exactly one AdOptionsView sits at index 0, even if this
        // container was filled before.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE, unlike GONE, keeps the button's space in the layout, so the banner layout
        // does not shift when there is no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are registered as clickable; the icon is
        // passed separately as the media view.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }


    /**
     * Adds nothing beyond the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Appends ten models. Each one pairs the English resource with the Tagalog resource of the
     * same index and shares the literal "Description" and the play icon. The method only appends,
     * so a second call would duplicate every row.
     */
    public void setData() {
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_114_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_114_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_114_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_114_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_114_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_114_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_114_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_114_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_114_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_114_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_114_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_114_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_114_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_114_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_114_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_114_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_114_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_114_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_114_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_114_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
    }

    /**
     * Uses a vertical, non-reversed layout, so the rows appear in the order setData added them,
     * from 01 to 10.
     */
    public void prepareRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(EnglishFilipinoLesson114.this, RecyclerView.VERTICAL, false);
        myRecyclerView.setLayoutManager(mLayoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // The lambda forwards each row tap to selectedUser, the same method this class implements
        // for the listener interface.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, EnglishFilipinoLesson114.this, user -> selectedUser(user));
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        // Speaks the foreign side of the pair, which is the Tagalog string given to the model's
        // constructor in setData.
        String textToSpeak = allLessonsModel.getTextForeign();
        int queueMode = TextToSpeech.QUEUE_FLUSH;
        // QUEUE_FLUSH drops whatever is playing or queued, so rapid taps play only the latest
        // phrase.
        textToSpeech.speak(textToSpeak, queueMode, null);

        // Alternate between normal and slow speech for the next utterance
        if (counter == 1) {
            // The rate is set after speak, so it applies to the next tap. The first tap plays at
            // the engine's default rate and sets 1.0 with counter 2. The second tap plays at 1.0
            // and sets 0.5 with counter 1. The third tap plays at 0.5, and the pattern repeats.
            textToSpeech.setSpeechRate((float) 1.0);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate((float) 0.5);
            counter = 1;
        }

    }

    @Override
    public void onClick(View view) {

        // Dispatches on the view id. Any id not listed falls through the switch and does nothing.
        switch (view.getId()) {
            case R.id.nextLessonCard:
                startActivity(new Intent(EnglishFilipinoLesson114.this, EnglishFilipinoLesson115.class));
                break;

            case R.id.backIcon:
                // Opens the lesson list as a new activity rather than finishing this one, so this
                // lesson remains on the back stack.
                startActivity(new Intent(EnglishFilipinoLesson114.this, EnglishFilipinoLessonsP6.class));
                break;

            case R.id.shareIcon:
                Intent simpleIntent = new Intent(Intent.ACTION_SEND);
                String shareWith = getResources().getString(R.string.txt_share_with);
                String shareBody = getResources().getString(R.string.txt_share_body);
                String shareSub = getResources().getString(R.string.txt_share_sub);
                String shareLink = getResources().getString(R.string.txt_share_link);
                simpleIntent.setType("text/plain");
                // Builds the share text as the body, then the link, each followed by " \n ".
                String sAux = shareBody + " \n ";
                sAux = sAux + shareLink + " \n ";
                simpleIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                simpleIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                // Wraps the send intent in a chooser titled with the localized share string, so
                // the user always picks the target app.
                startActivity(Intent.createChooser(simpleIntent, shareWith));
                break;

        }
    }

    /**
     * Stops any current utterance and shuts the engine down, destroys whichever ads were created,
     * and calls super last, after the ad and speech resources are released.
     */
    @Override
    protected void onDestroy() {

        // Ensure the TTS stops speaking when the activity is destroyed
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        // Shutdown runs whether or not speech was playing, so the engine is released on every
        // destroy.
        textToSpeech.shutdown();

        if (adView != null) {
            adView.destroy();
        }

        // Release the Native ad resources
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        super.onDestroy();
    }
}
