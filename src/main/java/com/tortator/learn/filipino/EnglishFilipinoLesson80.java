/*
 * Runs one phrase lesson screen. The screen lists 19 phrase pairs; tapping a row speaks that row's
 * foreign text aloud with a Filipino text-to-speech voice. It also shows a Meta Audience Network
 * banner and a native banner ad, and lets the user open the next lesson, open the lessons list, or
 * share a message. onCreate sets up the layout and ads, builds the list (setData, then
 * prepareRecyclerView and preAdapter), wires the click listeners, starts the speech engine and
 * fills in the header texts. The speech engine and the rate toggle carry state from one tap to the
 * next, and onDestroy releases the engine and both ads.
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

public class EnglishFilipinoLesson80 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    /**
     * Banner ad created in onCreate and released in onDestroy; onDestroy uses it without a null
     * check, which relies on onCreate having run.
     */
    private AdView adView;
    /**
     * Current native banner ad, set in loadNativeBanner. The load listener compares each loaded ad
     * against this field, and onDestroy destroys it if it is set.
     */
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    /**
     * Row inflated from native_banner_ad_layout for the loaded ad; it holds the title, CTA, icon
     * and ad choices views.
     */
    private LinearLayout nativeAdView;
    private final String TAG = "EnglishFilipinoLesson80";
    private TextToSpeech textToSpeech;
    /**
     * Toggle for the speech rate, either 1 or 2. Tracing taps from 1: the first tap speaks at the
     * engine's current rate and sets 1.0. The second speaks at 1.0 and sets 0.5. The third speaks
     * at 0.5 and sets 1.0, and so on.
     */
    private int counter = 1;
    /**
     * Filled once by setData and shared by reference with the adapter, so its order is the order
     * of the rows on screen. Calling setData again would append the 19 entries a second time.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();

    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call below, otherwise those lookups
        // return null.
        setContentView(R.layout.activity_latin_lesson);

        // Initializes the Audience Network SDK before any ad object here is created or loaded.
        AudienceNetworkAds.initialize(this);

        // The placement id comes from a string resource; the banner is a fixed 50dp high.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout AdContainer = findViewById(R.id.banner_container);
        // Add the Ad view into the ad container.
        AdContainer.addView(adView);
        // Request an ad
        adView.loadAd();

        // Starts an asynchronous load; the ad is only shown later, from the listener's onAdLoaded.
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // Data must be added before the adapter is built in prepareRecyclerView, so the first
        // layout already shows all 19 rows.
        setData();
        prepareRecyclerView();

        // This activity handles all three taps itself in onClick, which tells them apart by view
        // id.
        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // Initialization is asynchronous, and onInit runs later with the result. Taps that arrive
        // before then still reach speak in selectedUser.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Requests the Filipino language with the Philippines region.
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));

                    // Missing or unsupported language data is only logged; no message is shown to
                    // the user.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }


                } else {
                    Log.e("TTS", "Initialization failed");
                    // The toast shows the localized resource text followed by a fixed English
                    // suffix on a new line.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView lessonNumber = findViewById(R.id.lessonNumber);
        TextView lessonTitle = findViewById(R.id.lessonTitle);
        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);

        // The header shows lesson 80, and the next-lesson card shows lesson 81, the lesson that
        // nextLessonCard opens.
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_80));
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_80));
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_81));
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_81));

    }

    /**
     * Creates the native banner with its placement id, attaches a listener and starts the load.
     * Only onAdLoaded does any view work; the other callbacks just log.
     */
    private void loadNativeBanner() {

        // Instantiate a NativeBannerAd object.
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

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Ignores callbacks for any ad other than the one held in the field, so a stale
                // load never inflates views.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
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

        // load the ad
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener)
                .build());
    }

    /**
     * Builds the ad row inside native_banner_ad_container, fills it from the ad's data and
     * registers it for clicks. Each call appends another inflated row to the container.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // unregister the previous banner ad instance
        nativeBannerAd.unregisterView();

        // Add the Ad view into the AdContainer.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        // The row is inflated with attachToRoot set to false so the layout parameters come from
        // the parent, and it is then added explicitly on the next line.
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        // The options view is tied to both the ad and its container layout; the choices container
        // is emptied before it is added at index 0.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Retrieve the Native Ad Title, Social Context, Sponsored Label, Icon and Call To Action
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift
        // when there is no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // View Tree & List to register for Click Events
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the CTA button respond to clicks; the icon view is passed separately
        // below as the ad's icon.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView,
                nativeAdIconView,
                clickableViews);
    }

    /**
     * Keeps the default behaviour: this activity finishes and the previous screen in the back
     * stack returns.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Adds 19 entries, each pairing two string resources with the fixed text "Description" and the
     * play icon; their order here is their order on screen.
     */
    public void setData() {
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_80_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_80_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_80_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_80_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_80_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_80_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_80_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_80_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_80_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_80_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_80_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_80_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_80_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_80_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_80_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_80_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_80_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_80_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_80_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_80_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_80_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_80_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_80_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_80_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_80_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_80_tagalog_text_13), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_80_english_text_14), getResources().getString(R.string.arabic_tagalog_lesson_80_tagalog_text_14), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_80_english_text_15), getResources().getString(R.string.arabic_tagalog_lesson_80_tagalog_text_15), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_80_english_text_16), getResources().getString(R.string.arabic_tagalog_lesson_80_tagalog_text_16), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_80_english_text_17), getResources().getString(R.string.arabic_tagalog_lesson_80_tagalog_text_17), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_80_english_text_18), getResources().getString(R.string.arabic_tagalog_lesson_80_tagalog_text_18), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_80_english_text_19), getResources().getString(R.string.arabic_tagalog_lesson_80_tagalog_text_19), "Description", R.drawable.onclick_play_icon));

    }

    public void prepareRecyclerView() {
        // Vertical list, not reversed, so the first entry added in setData appears at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(layoutManager);
        preAdapter();
    }

    public void preAdapter() {

        // The adapter receives the shared list, this activity as context and selectedUser as the
        // row-tap callback.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);

    }

    /**
     * Called by the adapter when a row is tapped; it speaks that row's foreign text and then
     * switches the rate for the next tap.
     */
    @Override
    public void selectedUser(AllLessonsModel user) {
        String textForeign = user.getTextForeign();
        // QUEUE_FLUSH drops any utterance still playing or queued, so quick repeated taps only
        // speak the most recent row.
        textToSpeech.speak(textForeign, TextToSpeech.QUEUE_FLUSH, null);

        // Alternate between normal and slow speech rate for the next tap
        if (counter == 1) {
            // The new rate applies to the next speak call, not to the one already started above.
            textToSpeech.setSpeechRate((float) 1);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate((float) 0.5);
            counter = 1;
        }
    }

    @Override
    public void onClick(View v) {

        // Compares against resource ids; a view whose id matches none of the three branches is
        // ignored.
        int id = v.getId();

        if (id == R.id.nextLessonCard) {


            // This lesson is not finished, so pressing back from lesson 81 returns here.
            Intent intentNext = new Intent(EnglishFilipinoLesson80.this, EnglishFilipinoLesson81.class);
            startActivity(intentNext);

        } else if (id == R.id.backIcon) {

            // Starts the lessons list as a new activity instead of finishing, which leaves this
            // lesson in the back stack under it.
            Intent intentBack = new Intent(EnglishFilipinoLesson80.this, EnglishFilipinoLessonsP5.class);
            startActivity(intentBack);

        } else if (id == R.id.shareIcon) {


            // ACTION_SEND with plain text lets any app that accepts shared text receive the
            // message.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            String shareWith = getResources().getString(R.string.txt_share_with);
            String shareBody = getResources().getString(R.string.txt_share_body);
            String shareSub = getResources().getString(R.string.txt_share_sub);
            String shareLink = getResources().getString(R.string.txt_share_link);

            shareIntent.setType("text/plain");
            //string to share
            String shareBodyText = shareBody + " \n " + shareLink + " \n ";
            //subject of the message
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            //body of the message
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
            //show the relevant apps where this message can be shared
            startActivity(Intent.createChooser(shareIntent, shareWith));

        }
    }

    /**
     * Releases the resources this activity created: the speech engine first, then both ads, then
     * the framework teardown.
     */
    @Override
    protected void onDestroy() {
        // Cuts off any utterance still playing before the engine is shut down.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        // Releases the speech engine's service connection.
        textToSpeech.shutdown();
        // Releases the banner ad view and its resources.
        adView.destroy();
        // The native ad field is null-checked, while adView and textToSpeech, which onCreate
        // always assigns, are used directly.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        // Called last, after all of this activity's own cleanup has run.
        super.onDestroy();
    }

}
