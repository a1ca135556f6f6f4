/*
 * An Android lesson screen that lists seventeen English phrases, each paired with a Filipino
 * counterpart. Tapping a row speaks the foreign text aloud through the platform text-to-speech
 * engine, set to a Filipino locale. onCreate does the setup in order: it shows a banner ad, starts
 * an asynchronous native banner ad load, fills the row list from string resources, binds the list
 * to an adapter, wires the next, back and share controls, and creates the speech engine. The
 * native ad appears only when its load callback fires, and onDestroy releases the speech engine
 * and both ads. A counter field carries the speech rate from one tap to the next.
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
 * Acts as the adapter's row-tap listener through selectedUser and as the shared click listener for
 * the next-lesson card and the back and share icons.
 */
public class EnglishFilipinoLesson02 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {
    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Filled once by setData, before the adapter is built over this same list.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    /**
     * Created in onCreate, then stopped and shut down in onDestroy.
     */
    private TextToSpeech textToSpeech;
    /**
     * Holds 1 or 2 and toggles on every tap; 1 means the current tap switches the rate to normal
     * for the next tap.
     */
    private int counter = 1;

    private LinearLayout nativeAdView;
    /**
     * Kept as a field so onAdLoaded can check that a callback belongs to the current ad, and so
     * onDestroy can release it.
     */
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    /**
     * Assigned unconditionally in onCreate, which lets onDestroy call destroy on it without a null
     * check.
     */
    private AdView adView;
    private final String TAG = "EnglishFilipinoLesson02";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold every id looked up below, or findViewById returns null and the
        // following calls throw.
        setContentView(R.layout.activity_latin_lesson);

        // banner ads
        AudienceNetworkAds.initialize(this);
        // The ad SDK is initialized on the line above before this view is created; the placement
        // id comes from a string resource.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();

        // Only requests the ad; the view is built later in onAdLoaded, so the container stays
        // empty if the load fails.
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // setData runs before prepareRecyclerView so that the adapter starts with all seventeen
        // rows.
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView  backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // The init callback reads the textToSpeech field, which holds the engine once this
        // constructor returns.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Language code "fil" with region "PH"; the result code reports whether the
                    // engine has voice data for it.
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));

                    // An unsupported language is only logged, while an init failure also shows a
                    // toast.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // The toast adds a fixed English suffix after the localized message.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ((TextView) findViewById(R.id.lessonNumber)).setText(getResources().getString(R.string.txt_english_lesson_number_2));
        ((TextView) findViewById(R.id.lessonTitle)).setText(getResources().getString(R.string.txt_english_lesson_title_2));

        //set next lesson value
        ((TextView) findViewById(R.id.nextLessonNumber)).setText(getResources().getString(R.string.txt_english_lesson_number_3));
        ((TextView) findViewById(R.id.nextLessonTitle)).setText(getResources().getString(R.string.txt_english_lesson_title_3));
    }

    /**
     * Creates the native banner ad, attaches a listener and starts the load; only onAdLoaded
     * changes the UI, and the other callbacks just log.
     */
    private void loadNativeBanner() {
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));
        // Every callback here runs after loadAd has been called, possibly long after onCreate
        // returns.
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

                // Ignores a loaded callback for any ad object other than the one currently held in
                // the field.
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
        // load native banner ad
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Inflates the ad layout into the native ad container, fills it with the ad's metadata, and
     * registers the clickable views.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson02.this);

        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Create native UI using the ad metadata.
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);

        // The options view is tied to both the ad and the outer native ad layout.
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson02.this, nativeBannerAd, nativeAdLayout);
        // Clearing the slot first ensures it holds just the one options view created here.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Find the ad views.
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE, so the button keeps its layout space even when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Clickable areas of the ad.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button respond to clicks; the icon is passed
        // separately as the media view.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }

    // back handle
    @Override
    public void onBackPressed() {
        // Keeps the default behaviour, which finishes this screen and returns to whatever is
        // beneath it on the stack.
        super.onBackPressed();

    }

    /**
     * Appends seventeen rows in order, 01 to 17. Each row pairs the English resource string with
     * the foreign resource string of the same number, and all rows share the literal description
     * "Description" and the same play icon. Calling it twice would duplicate every row.
     */
    public void setData() {
        //row 1
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_2_english_text_01),
                getResources().getString(R.string.arabic_tagalog_lesson_2_tagalog_text_01),
                "Description",
                R.drawable.onclick_play_icon));

        //row 2
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_2_english_text_02),
                getResources().getString(R.string.arabic_tagalog_lesson_2_tagalog_text_02),
                "Description",
                R.drawable.onclick_play_icon));

        //row 3
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_2_english_text_03),
                getResources().getString(R.string.arabic_tagalog_lesson_2_tagalog_text_03),
                "Description",
                R.drawable.onclick_play_icon));

        //row 4
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_2_english_text_04),
                getResources().getString(R.string.arabic_tagalog_lesson_2_tagalog_text_04),
                "Description",
                R.drawable.onclick_play_icon));

        //row 5
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_2_english_text_05),
                getResources().getString(R.string.arabic_tagalog_lesson_2_tagalog_text_05),
                "Description",
                R.drawable.onclick_play_icon));

        //row 6
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_2_english_text_06),
                getResources().getString(R.string.arabic_tagalog_lesson_2_tagalog_text_06),
                "Description",
                R.drawable.onclick_play_icon));

        //row 7
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_2_english_text_07),
                getResources().getString(R.string.arabic_tagalog_lesson_2_tagalog_text_07),
                "Description",
                R.drawable.onclick_play_icon));

        //row 8
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_2_english_text_08),
                getResources().getString(R.string.arabic_tagalog_lesson_2_tagalog_text_08),
                "Description",
                R.drawable.onclick_play_icon));

        //row 9
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_2_english_text_09),
                getResources().getString(R.string.arabic_tagalog_lesson_2_tagalog_text_09),
                "Description",
                R.drawable.onclick_play_icon));

        //row 10
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_2_english_text_10),
                getResources().getString(R.string.arabic_tagalog_lesson_2_tagalog_text_10),
                "Description",
                R.drawable.onclick_play_icon));

        //row 11
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_2_english_text_11),
                getResources().getString(R.string.arabic_tagalog_lesson_2_tagalog_text_11),
                "Description",
                R.drawable.onclick_play_icon));

        //row 12
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_2_english_text_12),
                getResources().getString(R.string.arabic_tagalog_lesson_2_tagalog_text_12),
                "Description",
                R.drawable.onclick_play_icon));

        //row 13
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_2_english_text_13),
                getResources().getString(R.string.arabic_tagalog_lesson_2_tagalog_text_13),
                "Description",
                R.drawable.onclick_play_icon));

        //row 14
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_2_english_text_14),
                getResources().getString(R.string.arabic_tagalog_lesson_2_tagalog_text_14),
                "Description",
                R.drawable.onclick_play_icon));

        //row 15
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_2_english_text_15),
                getResources().getString(R.string.arabic_tagalog_lesson_2_tagalog_text_15),
                "Description",
                R.drawable.onclick_play_icon));

        //row 16
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_2_english_text_16),
                getResources().getString(R.string.arabic_tagalog_lesson_2_tagalog_text_16),
                "Description",
                R.drawable.onclick_play_icon));

        //row 17
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_2_english_text_17),
                getResources().getString(R.string.arabic_tagalog_lesson_2_tagalog_text_17),
                "Description",
                R.drawable.onclick_play_icon));
    }

    public void prepareRecyclerView() {
        // Top-to-bottom vertical list, not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // The third argument is a method reference to selectedUser, so a tap on a row delivers
        // that row's model there.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModelList) {
        // The parameter is a single row's model; it shadows the list field of the same name.
        String foreignText = allLessonsModelList.getTextForeign();

        // QUEUE_FLUSH drops any utterance still playing or queued, so a quick second tap cuts off
        // the first one.
        textToSpeech.speak(foreignText, TextToSpeech.QUEUE_FLUSH, null);

        // alternate between normal and slow speech for the next tap
        if (counter == 1) {
            textToSpeech.setSpeechRate(1.0f);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(0.5f);
            counter = 1;
        }
    }

    @Override
    public void onClick(View view) {
        // Routes clicks by view id; ids not listed here do nothing.
        switch (view.getId()) {
            case R.id.nextLessonCard:
                // Opens the next lesson on top of this one, which stays in the back stack.
                Intent nextLesson = new Intent(this, EnglishFilipinoLesson03.class);
                startActivity(nextLesson);
                break;
            case R.id.backIcon:
                // Starts the main screen as a new activity without finishing this lesson, so the
                // lesson stays beneath it on the stack.
                Intent backLesson = new Intent(this, ActivityMain.class);
                startActivity(backLesson);
                break;
            case R.id.shareIcon:
                Intent sendIntent = new Intent();
                String title = getResources().getString(R.string.txt_share_with);
                String text = getResources().getString(R.string.txt_share_body);
                String subject = getResources().getString(R.string.txt_share_sub);
                String shareLink = getResources().getString(R.string.txt_share_link);

                // A plain-text send intent; the chooser lets the user pick the receiving app.
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");

                // The body is the share text, then the link, each followed by " \n ".
                String shareBody =  text + " \n " + shareLink + " \n ";
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

                // Use createChooser to show a dialog
                startActivity(Intent.createChooser(sendIntent,title));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops speech in progress before shutdown so that nothing keeps playing once the screen
        // is gone.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        // Releases the engine; the object must not be used after this call.
        textToSpeech.shutdown();
        adView.destroy();
        // The native ad field stays null only if loadNativeBanner never ran, hence the check that
        // adView does not need.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        // The superclass is called last, after every resource this screen owns has been released.
        super.onDestroy();
    }
}
