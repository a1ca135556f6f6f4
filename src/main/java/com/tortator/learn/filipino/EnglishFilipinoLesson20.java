/*
 * Shows one lesson as a vertical list of ten phrase rows, and reads a row's foreign-language text
 * aloud when the row is tapped. onCreate sets everything up in order: it starts a Facebook banner
 * ad and a native banner ad, fills allLessonsModelList from string resources, attaches that list
 * to the RecyclerView through AllLessonsAdapter, creates the TextToSpeech engine and fills the
 * header texts. Row taps come back through selectedUser. That method uses the shared textToSpeech
 * instance and the counter field to switch the speech rate from one tap to the next. onClick
 * handles the three bottom controls, and onDestroy releases the speech engine and both ads.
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

public class EnglishFilipinoLesson20 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    /**
     * Log tag used by the native ad listener's messages.
     */
    private final String TAG = EnglishFilipinoLesson20.class.getSimpleName();


    /**
     * Row data for the adapter, filled once by setData before the adapter is created.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();

    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    private TextToSpeech textToSpeech;
    /**
     * Two-state toggle (1 or 2) that selectedUser reads and flips on every tap to choose the next
     * speech rate.
     */
    private int counter = 1;

    private LinearLayout nativeAdView;
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;

    /**
     * Kept as a field so onDestroy can destroy the banner.
     */
    private AdView adView; // Facebook


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those calls would find
        // nothing.
        setContentView(R.layout.activity_latin_lesson);


        // Facebook Banner Ad
        AudienceNetworkAds.initialize(this);
        // The Audience Network SDK is initialized on the line above, before this banner or the
        // native banner ad is created.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();


        // Facebook Native Banner Ad
        loadNativeBanner();


        myRecyclerView = findViewById(R.id.myRecyclerView);
        // setData must run before prepareRecyclerView, because the adapter is built around
        // allLessonsModelList and would otherwise show an empty list.
        setData();
        prepareRecyclerView();

        // Bottom Buttons
        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        // All three controls share this activity as their listener, and onClick tells them apart
        // by view id.
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);


        // Text to Speech
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {

                    Locale filipinoLocale = new Locale("fil", "PH"); // Filipino language in the Philippines

                    // The Filipino locale is requested only after a successful init. setLanguage
                    // returns a status code rather than throwing.
                    int result = textToSpeech.setLanguage(filipinoLocale);
                    // An unavailable language is only logged. No toast is shown, and row taps
                    // still reach speak.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // The toast joins a localized message with a fixed English suffix, so the user
                    // sees both.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed)+"\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Set Dynamic data in TextViews
        TextView lessonNumber = findViewById(R.id.lessonNumber);
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_20));

        TextView lessonTitle = findViewById(R.id.lessonTitle);
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_20));

        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_21));

        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_21));

    }


    private void loadNativeBanner() {

        // The placement id comes from a string resource. The ad object is kept in a field so the
        // load callback and onDestroy can reach it.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));
        NativeAdListener listener = new NativeAdListener() {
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
                // Ignores a load callback that belongs to a different ad object than the one
                // currently in the field, so only the current ad is drawn.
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
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(listener)
                        .build());

    }

    /**
     * The parameter hides the field of the same name. The callers pass the field itself, so both
     * refer to the same ad.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Clears any views registered earlier for this ad before new ones are registered at the
        // end of this method.
        nativeBannerAd.unregisterView();

        // Add the Banner Ad to the Main layout
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson20.this);
        // The layout is inflated with attachToRoot false and then added by hand on the next line,
        // so the returned root is the LinearLayout and not the container.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson20.this, nativeBannerAd, nativeAdLayout);
        // Empties the container first, so only one ad options view is ever shown in it.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);


        //Set the Text.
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
        // Only the title and the call-to-action button respond to clicks. The icon view is passed
        // separately as the ad's media view.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);

    }


    @Override
    public void onBackPressed() {
        // Just defers to the default back handling. The back icon is handled separately in
        // onClick.
        super.onBackPressed();
    }

    /**
     * Appends ten rows, each pairing an English string with its translation string, a fixed
     * "Description" label and the play icon. Calling it twice would add the ten rows again.
     */
    public void setData() {

        // The resource names mention other language pairs, but these are the strings the rows
        // show.
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_20_english_text_01),
                getResources().getString(R.string.arabic_tagalog_lesson_20_tagalog_text_01),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_20_english_text_02),
                getResources().getString(R.string.arabic_tagalog_lesson_20_tagalog_text_02),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_20_english_text_03),
                getResources().getString(R.string.arabic_tagalog_lesson_20_tagalog_text_03),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_20_english_text_04),
                getResources().getString(R.string.arabic_tagalog_lesson_20_tagalog_text_04),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_20_english_text_05),
                getResources().getString(R.string.arabic_tagalog_lesson_20_tagalog_text_05),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_20_english_text_06),
                getResources().getString(R.string.arabic_tagalog_lesson_20_tagalog_text_06),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_20_english_text_07),
                getResources().getString(R.string.arabic_tagalog_lesson_20_tagalog_text_07),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_20_english_text_08),
                getResources().getString(R.string.arabic_tagalog_lesson_20_tagalog_text_08),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_20_english_text_09),
                getResources().getString(R.string.arabic_tagalog_lesson_20_tagalog_text_09),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_20_english_text_10),
                getResources().getString(R.string.arabic_tagalog_lesson_20_tagalog_text_10),
                "Description", R.drawable.onclick_play_icon));

    }

    public void prepareRecyclerView() {
        // A vertical, non-reversed list, so the rows appear in the same order setData added them.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }

    public void preAdapter() {


        // The method reference sends row taps to selectedUser below.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, (AllLessonsAdapter.UserClickListener) this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);

    }

    @Override
    public void selectedUser(AllLessonsModel user) {

        // Reads the row's foreign-language text, not its English text.
        String textToSpeak = user.getTextForeign();

        // QUEUE_FLUSH drops anything still being spoken, so a fast second tap interrupts the first
        // one.
        textToSpeech.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null);

        // Alternate between normal and slow speech rate on each tap
        if(counter==1){
            textToSpeech.setSpeechRate(1.0f);
            counter = 2;
        }else{
            textToSpeech.setSpeechRate(0.5f);
            counter = 1;
        }
    }


    // This code will implement the click listeners on Buttons
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each branch starts a new activity without calling finish, so this lesson stays on the
        // back stack.
        if (id == R.id.nextLessonCard) {
            Intent intent = new Intent(EnglishFilipinoLesson20.this, EnglishFilipinoLesson21.class);
            startActivity(intent);

        } else if (id == R.id.backIcon) {
            Intent backIntent = new Intent(EnglishFilipinoLesson20.this, EnglishFilipinoLessonsP2.class);
            startActivity(backIntent);

        } else if (id == R.id.shareIcon) {
            final Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            String getShareWith = getResources().getString(R.string.txt_share_with);
            String getSharingTextBody = getResources().getString(R.string.txt_share_body);
            String getSharingTextSub = getResources().getString(R.string.txt_share_sub);
            String getShareLink = getResources().getString(R.string.txt_share_link);
            sharingIntent.setType("text/plain");
            // The share text is the body, then the link, each followed by " \n ". A body "Learn"
            // and a link "L" become "Learn \n L \n ".
            String shareBody = getSharingTextBody + " \n " + getShareLink + " \n ";
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getSharingTextSub);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            // The chooser lets the user pick the receiving app, and its title comes from
            // txt_share_with.
            startActivity(Intent.createChooser(sharingIntent, getShareWith));
        }
    }

    @Override
    protected void onDestroy() {

        // Any speech in progress is stopped before shutdown, which frees the engine. textToSpeech
        // is always set in onCreate, so no null check is needed.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();

        // Both ads are destroyed before super.onDestroy. The null checks cover an activity that
        // ends before they were created.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

}
