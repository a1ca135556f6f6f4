/*
 * Runs a single lesson screen that lists twelve English and Filipino phrase pairs and reads a
 * phrase aloud when its row is tapped. onCreate runs the steps in a set order: it starts the
 * banner ad and the native banner ad, fills the phrase list, builds the RecyclerView around that
 * list, wires the three buttons, starts text-to-speech and sets the header texts. The native ad
 * arrives later through a listener callback, which inflates it into its own container. A tap on a
 * row goes through selectedUser, which also switches the speech rate between taps. onDestroy
 * releases the speech engine and both ads.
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

public class EnglishFilipinoLesson40 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    /**
     * Backing list for the adapter; setData must fill it before preAdapter hands it over, because
     * the adapter is built only once.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();

    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    private TextToSpeech textToSpeech;
    /**
     * Two-state toggle that only ever holds 1 or 2; selectedUser flips it on each tap to pick the
     * next speech rate.
     */
    private int counter = 1;
    private AdView adView;

    // Native Ads
    private NativeBannerAd nativeBannerAd;
    /**
     * Container taken from the layout when the native ad loads; it stays null until inflateAd
     * runs.
     */
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    private final String TAG = "EnglishFilipinoLesson40";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before any findViewById below, or those lookups return
        // null.
        setContentView(R.layout.activity_latin_lesson);

        // Banner Ads
        AudienceNetworkAds.initialize(this);
        // The banner's placement id comes from a string resource, and the banner has a fixed 50dp
        // height; the SDK is initialized on the line above before this ad is created.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        // Native Ads
        loadNativeBanner();

        // setData and prepareRecyclerView depend on this lookup, so it has to run before them.
        myRecyclerView = findViewById(R.id.myRecyclerView);

        setData();

        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);
        // The activity itself handles all three clicks, and onClick tells them apart by view id.
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // TTS
        textToSpeech = new TextToSpeech(EnglishFilipinoLesson40.this, new TextToSpeech.OnInitListener() {
            // The engine calls this on its own schedule after construction, so the textToSpeech
            // field is already assigned when setLanguage runs here.
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Asks for Filipino as spoken in the Philippines, using the ISO codes fil and
                    // PH.
                    int langResult = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    // A missing or unsupported language is only logged, and the user sees no
                    // message; only a failed engine start shows a toast.
                    if (langResult == TextToSpeech.LANG_MISSING_DATA || langResult == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Static Text
        TextView lessonNumber = findViewById(R.id.lessonNumber);
        // The header shows lesson 40, and the next-lesson card shows lesson 41, which matches the
        // activity that onClick opens.
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_40));
        TextView lessonTitle = findViewById(R.id.lessonTitle);
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_40));
        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_41));
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_41));
    }

    // Native Ads
    private void loadNativeBanner() {
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));

        // Only onAdLoaded acts on the ad; the other callbacks just write to the log.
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
                // Only show the ad that belongs to the current request
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    // Skips callbacks for any ad that is not the instance currently held in the
                    // field, such as a stale request.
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
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * The parameter hides the field of the same name, but onAdLoaded passes that same instance, so
     * both refer to one ad.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        // The layout is inflated with attachToRoot set to false and then added by hand, so the new
        // LinearLayout is what comes back and can be cast.
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        // Each call adds one more child, so calling this twice would stack two ad views in the
        // container.
        nativeAdLayout.addView(nativeAdView);

        // Add the AdChoices icon.
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // The container is cleared before the AdChoices view is inserted at index 0, so it never
        // holds more than that one view.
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
        // INVISIBLE rather than GONE keeps the button's space, so the row keeps its layout when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are registered as clickable; the social
        // context, the sponsored label and the rest of the row are not.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // The icon MediaView goes in as the icon slot, and the inflated row serves as the root
        // view the SDK tracks.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView,
                nativeAdIconView,
                clickableViews);
    }

    @Override
    public void onBackPressed() {
        // Plain default back handling, with no extra cleanup here; release happens in onDestroy.
        super.onBackPressed();
    }

    /**
     * Adds twelve rows, 01 to 12, in display order; each row holds an English string, a Filipino
     * string, a fixed "Description" text and the play icon.
     */
    public void setData() {

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_40_english_text_01),
                getResources().getString(R.string.arabic_tagalog_lesson_40_tagalog_text_01),
                "Description",
                R.drawable.onclick_play_icon
                ));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_40_english_text_02),
                getResources().getString(R.string.arabic_tagalog_lesson_40_tagalog_text_02),
                "Description",
                R.drawable.onclick_play_icon
                ));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_40_english_text_03),
                getResources().getString(R.string.arabic_tagalog_lesson_40_tagalog_text_03),
                "Description",
                R.drawable.onclick_play_icon
                ));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_40_english_text_04),
                getResources().getString(R.string.arabic_tagalog_lesson_40_tagalog_text_04),
                "Description",
                R.drawable.onclick_play_icon
        ));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_40_english_text_05),
                getResources().getString(R.string.arabic_tagalog_lesson_40_tagalog_text_05),
                "Description",
                R.drawable.onclick_play_icon
        ));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_40_english_text_06),
                getResources().getString(R.string.arabic_tagalog_lesson_40_tagalog_text_06),
                "Description",
                R.drawable.onclick_play_icon
        ));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_40_english_text_07),
                getResources().getString(R.string.arabic_tagalog_lesson_40_tagalog_text_07),
                "Description",
                R.drawable.onclick_play_icon
        ));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_40_english_text_08),
                getResources().getString(R.string.arabic_tagalog_lesson_40_tagalog_text_08),
                "Description",
                R.drawable.onclick_play_icon
        ));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_40_english_text_09),
                getResources().getString(R.string.arabic_tagalog_lesson_40_tagalog_text_09),
                "Description",
                R.drawable.onclick_play_icon
        ));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_40_english_text_10),
                getResources().getString(R.string.arabic_tagalog_lesson_40_tagalog_text_10),
                "Description",
                R.drawable.onclick_play_icon
        ));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_40_english_text_11),
                getResources().getString(R.string.arabic_tagalog_lesson_40_tagalog_text_11),
                "Description",
                R.drawable.onclick_play_icon
        ));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_40_english_text_12),
                getResources().getString(R.string.arabic_tagalog_lesson_40_tagalog_text_12),
                "Description",
                R.drawable.onclick_play_icon
        ));

    }


    /**
     * The vertical layout manager with no reversal must be set before the adapter, so it runs
     * ahead of preAdapter.
     */
    public void prepareRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // Passes the list, this activity as context and a method reference to selectedUser, so a
        // row tap lands in selectedUser below.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    /*
     Implement an onItemClickListener interface method to handle
     the item click of our RecyclerView items.
    */
    @Override
    public void selectedUser(AllLessonsModel lessonsModel) {
        // Speaks the model's foreign text; QUEUE_FLUSH cuts off any phrase still playing.
        String textToTTS = lessonsModel.getTextForeign();
        textToSpeech.speak(textToTTS, TextToSpeech.QUEUE_FLUSH, null);
        // set the speech rate for the TextToSpeech instance
        if (counter == 1) {
            textToSpeech.setSpeechRate(1.0f);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(0.5f);
            counter = 1;
        }

    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by resource id; a view with any other id falls through and
        // nothing happens.
        int id = v.getId();
        if (id == R.id.nextLessonCard) {
            // Go to the next Lesson
            startActivity(new Intent(EnglishFilipinoLesson40.this, EnglishFilipinoLesson41.class));
        } else if (id == R.id.backIcon) {
            // Go back to the lessons list
            startActivity(new Intent(EnglishFilipinoLesson40.this, EnglishFilipinoLessonsP3.class));
        } else if (id == R.id.shareIcon) {
            // Share lesson
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            String shareWith = getResources().getString(R.string.txt_share_with);
            String shareBody = getResources().getString(R.string.txt_share_body);
            String shareSubject = getResources().getString(R.string.txt_share_sub);
            String shareLink = getResources().getString(R.string.txt_share_link);
            shareIntent.setType("text/plain");
            // The share link is added after the body, with a space and a newline on each side, to
            // form the text that gets sent.
            shareBody += " \n " + shareLink + " \n ";
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            // The chooser lets the user pick the target app, and the txt_share_with resource
            // supplies its title.
            startActivity(Intent.createChooser(shareIntent, shareWith));
        }
    }

    @Override
    protected void onDestroy() {
        // Stop speaking
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        // Shutting down frees the engine's resources; without this the TextToSpeech connection
        // would outlive the activity.
        textToSpeech.shutdown();
        // Destroy Ads
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        // The parent's onDestroy runs last, so everything is released while the activity's state
        // is still in place.
        super.onDestroy();
    }
}
