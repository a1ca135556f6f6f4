/*
 * Shows one phrase lesson as a tappable list of English and Filipino pairs, reads the Filipino
 * text aloud through TextToSpeech, and places a banner ad and a native banner ad around the
 * content. onCreate builds everything in a fixed order: ads first, then the phrase list and its
 * adapter, then click listeners, the speech engine and the lesson headers. Taps on a row reach
 * selectedUser through the adapter's callback, while the back, next and share controls go through
 * onClick. The speech engine and both ads are created in onCreate and released together in
 * onDestroy.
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
 * Serves as its own row-click callback for the adapter and its own click listener for the header
 * and footer controls, so both kinds of tap are handled in this class.
 */
public class EnglishFilipinoLesson27 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    /**
     * Filled once by setData and then handed to the adapter, so rows must be added before
     * preAdapter runs or the list starts empty.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Alternates between 1 and 2 on each row tap to choose the speech rate; it is kept per
     * activity instance and starts at 1.
     */
    private int counter = 1;
    /**
     * Created in onCreate and shut down in onDestroy; the onDestroy code assumes it is never null.
     */
    private TextToSpeech textToSpeech;
    private AdView adView;

    private final String TAG = EnglishFilipinoLesson27.class.getSimpleName();

    /**
     * Holds the current native ad so the load callback can tell whether the ad it reports is still
     * the one this activity asked for.
     */
    private NativeBannerAd nativeBannerAd;

    private NativeAdLayout nativeAdLayout;

    private LinearLayout nativeAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        // Initializes the ads library before either ad object below is built or loaded.
        AudienceNetworkAds.initialize(this);

        //----------------Banner Ad--------------------------

        adView = new AdView(this, EnglishFilipinoLesson27.this.getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        // Starts the asynchronous native banner load; its view is only added later, from the
        // listener's onAdLoaded callback.
        loadNativeBanner();

        //------------------Banner Ad---------------------

        myRecyclerView = findViewById(R.id.myRecyclerView);

        // Must run before prepareRecyclerView, because the adapter created there receives this
        // list when it is built.
        setData();

        prepareRecyclerView();


        // These three views share the single onClick handler, which tells them apart by view id.
        CardView nextLessonCard =  findViewById(R.id.nextLessonCard);
        ImageView backIcon =  findViewById(R.id.backIcon);
        ImageView shareIcon =  findViewById(R.id.shareIcon);

        // Set click listeners for the card and the icons
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // Initialize TextToSpeech
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // Any status other than SUCCESS leaves the engine without a language, and the user
                // only sees a short toast.
                if (status == TextToSpeech.SUCCESS) {
                    // Check TTS language support
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH")); // Filipino (Tagalog)
                    // Only logs; later speak calls still go ahead with whatever language the
                    // engine falls back to.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // Built on the application context, since this callback can arrive after the
                    // activity has moved on; the shown message is the resource text followed by a
                    // fixed English suffix.
                    Toast.makeText(
                            getApplicationContext(),
                            getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed",
                            Toast.LENGTH_SHORT
                    ).show();
                }
            }
        });




        // The header strings for this lesson and the next are fixed resources, so the "next" card
        // always points at lesson 28.
        TextView lessonNumber = findViewById(R.id.lessonNumber);
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_27));
        TextView lessonTitle = findViewById(R.id.lessonTitle);
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_27));

        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_28));
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_28));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Creates the native banner ad and registers a listener for it; nothing is shown until
     * onAdLoaded hands the loaded ad to inflateAd.
     */
    private void loadNativeBanner() {
        // Initialize the Native Banner Ad
        nativeBannerAd = new NativeBannerAd(this, EnglishFilipinoLesson27.this.getResources().getString(R.string.meta_native_banner_ad));

        // Listener for the Native Banner Ad
        NativeAdListener listener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed load only logs, so the native ad container stays as it was and the rest
                // of the screen works normally.
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Ignores callbacks for an ad that is no longer the one held in the field, so a
                // stale load cannot fill the layout.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Native ad impression logged!");
            }
        };

        // Request Native Banner Ad
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(listener).build());
    }

    /**
     * Inflates the native banner layout, fills it with the ad's text and call to action, and
     * registers the title and button as the clickable areas.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson27.this);

        // Inflate the Ad view
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        // Each call appends a new child to the container, so a second successful load would add a
        // second ad view beside the first.
        nativeAdLayout.addView(nativeAdView);

        // Add privacy information icon
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson27.this, nativeBannerAd, nativeAdLayout);
        // Emptied first so the ad choices container only ever holds this one options view, placed
        // at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button respond to clicks; the icon view is passed
        // separately so the library can draw the ad icon.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }


    /**
     * Appends nineteen rows, each pairing an English string with its Filipino string, a literal
     * "Description" text and the same play icon; calling it again would add the rows a second
     * time.
     */
    public void setData(){

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_27_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_27_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_27_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_27_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_27_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_27_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_27_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_27_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_27_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_27_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_27_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_27_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_27_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_27_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_27_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_27_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_27_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_27_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_27_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_27_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_27_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_27_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_27_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_27_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_27_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_27_tagalog_text_13), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_27_english_text_14), getResources().getString(R.string.arabic_tagalog_lesson_27_tagalog_text_14), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_27_english_text_15), getResources().getString(R.string.arabic_tagalog_lesson_27_tagalog_text_15), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_27_english_text_16), getResources().getString(R.string.arabic_tagalog_lesson_27_tagalog_text_16), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_27_english_text_17), getResources().getString(R.string.arabic_tagalog_lesson_27_tagalog_text_17), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_27_english_text_18), getResources().getString(R.string.arabic_tagalog_lesson_27_tagalog_text_18), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_27_english_text_19), getResources().getString(R.string.arabic_tagalog_lesson_27_tagalog_text_19), "Description", R.drawable.onclick_play_icon));

    }

    /**
     * Sets up a vertical, non-reversed list and then attaches the adapter.
     */
    public void prepareRecyclerView(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(EnglishFilipinoLesson27.this,
                RecyclerView.VERTICAL,
                false);

        myRecyclerView.setLayoutManager(linearLayoutManager);

        preAdapter();
    }

    public void preAdapter(){
        // The method reference forwards each row tap from the adapter back to selectedUser on this
        // activity.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, EnglishFilipinoLesson27.this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }


    @Override
    public void selectedUser(AllLessonsModel user) {
        String textToRead = user.getTextForeign();
        // QUEUE_FLUSH stops any phrase still playing, so quick taps never stack up speech.
        textToSpeech.speak(textToRead, TextToSpeech.QUEUE_FLUSH, null);
        // The rate is changed after speak is queued, so each tap sets the pace for the next one:
        // tap 1 sets 1.0 and counter becomes 2, tap 2 sets 0.5 and counter becomes 1, tap 3 sets
        // 1.0 again, giving alternating normal and half speed.
        if(counter == 1){
            textToSpeech.setSpeechRate(1.0f);
            counter = 2;
        }else{
            textToSpeech.setSpeechRate(0.5f);
            counter = 1;
        }
    }

    @Override
    public void onClick(View view) {
        // Handle different click events
        int id = view.getId();
        // Ids are compared in an if-else chain; a view with any other id is ignored.
        if (id == R.id.backIcon) {
            // Back to the lessons list
            startActivity(new Intent(EnglishFilipinoLesson27.this, EnglishFilipinoLessonsP2.class));
        } else if (id == R.id.nextLessonCard) {
            // Open the next lesson
            startActivity(new Intent(EnglishFilipinoLesson27.this, EnglishFilipinoLesson28.class));
        } else if (id == R.id.shareIcon) {
            // Share the app
            Intent sendIntent = new Intent();
            // Builds a plain-text send intent and shows it through a chooser whose title comes
            // from a string resource.
            sendIntent.setAction(Intent.ACTION_SEND);
            String shareWith = getResources().getString(R.string.txt_share_with);
            String shareBody = getResources().getString(R.string.txt_share_body);
            String shareSub = getResources().getString(R.string.txt_share_sub);
            String shareLink = getResources().getString(R.string.txt_share_link);
            sendIntent.setType("text/plain");
            // Appends the link on its own line, giving body, space, newline, space, link, space,
            // newline, space.
            shareBody += " " + "\n" + " " + shareLink + " " + "\n" + " ";
            sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
            sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sendIntent, shareWith));
        }
    }


    /**
     * Releases the speech engine and both ads before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        // Stop speaking
        if (textToSpeech.isSpeaking()) {
            // Stops any phrase still playing before shutdown, so audio does not go on after the
            // screen closes.
            textToSpeech.stop();
        }
        textToSpeech.shutdown();

        // The null checks keep teardown working even if onCreate never reached the code that
        // creates these ads.
        if (adView != null) {
            adView.destroy();
        }

        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        super.onDestroy();
    }
}
