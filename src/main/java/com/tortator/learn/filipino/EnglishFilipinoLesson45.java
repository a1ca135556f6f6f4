/*
 * Shows one lesson screen: a vertical list of 17 phrase pairs read from string resources, where
 * tapping a row speaks that row's foreign text through a TextToSpeech engine set to Filipino
 * (Philippines). The screen also carries a banner ad, a native banner ad and header controls to go
 * back, open the next lesson or share the app. onCreate wires these in a fixed order: both ads are
 * requested, the list is filled and bound to its adapter, click listeners are attached, the speech
 * engine is created and the header texts are set. Row taps return through selectedUser, which
 * alternates the speech rate between taps, and onDestroy releases the engine and both ads.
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
 * The activity is its own row-tap listener for the adapter and its own click listener for the
 * three header views, so selectedUser and onClick are the only entry points for user input.
 */
public class EnglishFilipinoLesson45 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    /**
     * Log tag used by the native ad callbacks; the speech callbacks log under a fixed "TTS" tag
     * instead.
     */
    private final String TAG = EnglishFilipinoLesson45.class.getSimpleName();

    RecyclerView myRecyclerView;

    /**
     * Created in onCreate and shut down in onDestroy; selectedUser relies on it being assigned
     * before any row can be tapped.
     */
    private TextToSpeech textToSpeech;
    /**
     * Held in a field so onAdLoaded can check that a loaded ad is the current one, and so
     * onDestroy can destroy it.
     */
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    private AdView adView;

    /**
     * Filled once by setData and then handed to the adapter, so the order of the add calls is the
     * order of the rows on screen.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    AllLessonsAdapter allLessonsAdapter;

    /**
     * Two-state toggle for the speech rate, starting at 1 and flipping between 1 and 2 on each row
     * tap.
     */
    private int counter = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every view id looked up below, including the banner and native
        // ad containers, the list and the header views.
        setContentView(R.layout.activity_latin_lesson);

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // The banner unit id comes from a string resource and the height is fixed at 50dp; the
        // view is added to its container before loadAd so the ad has a place to render when it
        // arrives.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        // Only starts the native ad request; the ad is drawn later, inside onAdLoaded.
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);

        // setData must run before prepareRecyclerView, because the adapter is built from
        // allLessonsModelList, and an empty list at that point would show no rows.
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // Initialize TextToSpeech
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // Any status other than SUCCESS skips setLanguage entirely and only logs and shows
                // a toast.
                if (status == TextToSpeech.SUCCESS) {
                    // Set language to Filipino - Philippines
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));

                    // Check if language is not supported
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        // An unsupported or missing language is only logged; the engine stays in
                        // use, so later speak calls still go ahead with whatever language it ends
                        // up on.
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // The toast shows the resource text with "\n Initialization failed" appended
                    // on a second line.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Set the content data from resources
        TextView lessonNumber = findViewById(R.id.lessonNumber);
        TextView lessonTitle = findViewById(R.id.lessonTitle);
        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);

        // This lesson's number and title, and on the following lines those of the next lesson, are
        // fixed resource strings, so they must match the classes opened in onClick.
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_45));
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_45));

        // next
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_46));
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_46));
    }

    /**
     * Builds the native banner ad, attaches a listener whose onAdLoaded hands the ad to inflateAd,
     * and requests the load; the other callbacks only log.
     */
    private void loadNativeBanner() {
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));


        // All callbacks except onAdLoaded only write to the log, so a load error leaves the native
        // ad container as it was.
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
                // Only show the ad this activity currently holds
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    // Drops callbacks for any ad other than the one now held in the field, so a
                    // stale or replaced ad is never drawn.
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

    // Inflate Native Banner Ad into Container
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        // The parameter nativeBannerAd shadows the field of the same name; every use in this
        // method refers to the ad passed in.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);

        // Add the Ad view into the ad container
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson45.this);

        // Inflated with attachToRoot false so the layout parameters come from the container, and
        // then added explicitly on the next step.
        nativeAdView = (LinearLayout) inflater.inflate(
                R.layout.native_banner_ad_layout, nativeAdLayout, false
        );

        nativeAdLayout.addView(nativeAdView);

        RelativeLayout adChoicesContainer = nativeAdView.findViewById(
                R.id.ad_choices_container
        );

        AdOptionsView adOptionsView = new AdOptionsView(
                EnglishFilipinoLesson45.this,
                nativeBannerAd,
                nativeAdLayout
        );

        // Clearing the choices container first ensures it holds exactly one AdOptionsView, placed
        // at index 0.
        adChoicesContainer.removeAllViews();

        adChoicesContainer.addView(
                adOptionsView,
                0
        );

        // Create native UI using the ad metadata
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action, so the row does not shift.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE
        );
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Only the title and the call-to-action button go into this list, so those two views, and
        // not the whole ad layout, take clicks for the ad.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView,
                nativeIconView,
                clickableViews
        );
    }


    @Override
    public void onBackPressed() {
        // Defers entirely to the default back behaviour, unlike the back icon, which launches the
        // lessons screen explicitly.
        super.onBackPressed();
    }
    /**
     * Appends 17 entries built from numbered resource pairs 01 to 17, each with the literal text
     * "Description" and the play icon drawable; calling it twice would add every row a second
     * time.
     */
    public void setData(){
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_45_english_text_01),getResources().getString(R.string.arabic_tagalog_lesson_45_tagalog_text_01),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_45_english_text_02),getResources().getString(R.string.arabic_tagalog_lesson_45_tagalog_text_02),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_45_english_text_03),getResources().getString(R.string.arabic_tagalog_lesson_45_tagalog_text_03),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_45_english_text_04),getResources().getString(R.string.arabic_tagalog_lesson_45_tagalog_text_04),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_45_english_text_05),getResources().getString(R.string.arabic_tagalog_lesson_45_tagalog_text_05),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_45_english_text_06),getResources().getString(R.string.arabic_tagalog_lesson_45_tagalog_text_06),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_45_english_text_07),getResources().getString(R.string.arabic_tagalog_lesson_45_tagalog_text_07),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_45_english_text_08),getResources().getString(R.string.arabic_tagalog_lesson_45_tagalog_text_08),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_45_english_text_09),getResources().getString(R.string.arabic_tagalog_lesson_45_tagalog_text_09),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_45_english_text_10),getResources().getString(R.string.arabic_tagalog_lesson_45_tagalog_text_10),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_45_english_text_11),getResources().getString(R.string.arabic_tagalog_lesson_45_tagalog_text_11),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_45_english_text_12),getResources().getString(R.string.arabic_tagalog_lesson_45_tagalog_text_12),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_45_english_text_13),getResources().getString(R.string.arabic_tagalog_lesson_45_tagalog_text_13),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_45_english_text_14),getResources().getString(R.string.arabic_tagalog_lesson_45_tagalog_text_14),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_45_english_text_15),getResources().getString(R.string.arabic_tagalog_lesson_45_tagalog_text_15),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_45_english_text_16),getResources().getString(R.string.arabic_tagalog_lesson_45_tagalog_text_16),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_45_english_text_17),getResources().getString(R.string.arabic_tagalog_lesson_45_tagalog_text_17),"Description", R.drawable.onclick_play_icon));

    }
    /**
     * Sets a vertical, non-reversed linear layout before the adapter is attached, then delegates
     * adapter creation to preAdapter.
     */
    public void prepareRecyclerView(){
        LinearLayoutManager myLayoutManager = new LinearLayoutManager(EnglishFilipinoLesson45.this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(myLayoutManager);
        preAdapter();
    }
    public void preAdapter(){
        // The adapter receives the filled list, this activity as context and selectedUser as the
        // row-tap callback.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, EnglishFilipinoLesson45.this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {

        // Only the foreign text of the tapped row is spoken.
        String textToSpeak = allLessonsModel.getTextForeign();

        // QUEUE_FLUSH drops anything still being spoken, so a new tap interrupts the previous
        // phrase rather than queuing after it.
        textToSpeech.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null);
        // The rate is set after speak has been called, so it applies to the next tap. Traced: the
        // first tap speaks at the engine's starting rate and sets 1.0, the second tap speaks at
        // 1.0 and sets 0.5, and the third tap speaks at 0.5 and sets 1.0 again, so normal and slow
        // speed alternate from the second tap on.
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
        int id = v.getId();
        // Branches on the clicked view's id; these three ids are the only views given this
        // listener in onCreate.
        if (id == R.id.backIcon) {
            // Go back to the lessons screen
            Intent backIntent = new Intent(EnglishFilipinoLesson45.this, EnglishFilipinoLessonsP3.class);
            startActivity(backIntent);
        } else if (id == R.id.nextLessonCard) {
            // The next lesson class must match the lesson 46 number and title shown on this card
            // in onCreate.
            Intent nextLessonIntent = new Intent(EnglishFilipinoLesson45.this, EnglishFilipinoLesson46.class);
            startActivity(nextLessonIntent);
        } else if (id == R.id.shareIcon) {
            // Share functionality
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            //Get string values from resources
            String shareWithString = getResources().getString(R.string.txt_share_with);
            String shareBodyString = getResources().getString(R.string.txt_share_body);
            String shareSubject = getResources().getString(R.string.txt_share_sub);
            String shareLink = getResources().getString(R.string.txt_share_link);

            // Plain text is the only content type sent, so the chooser lists apps that accept
            // text.
            shareIntent.setType("text/plain");

            // The body and the link are joined by " \n ", with the same separator at the end; a
            // body of "Learn" and a link "L" give "Learn \n L \n ".
            String shareText = shareBodyString + " \n " + shareLink + " \n ";

            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            // Wrapping the intent in a chooser makes the system show an app picker titled with the
            // share-with string.
            startActivity(Intent.createChooser(shareIntent, shareWithString));
        }
    }

    @Override
    protected void onDestroy() {

        // Stop TTS if it's currently speaking
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();

        // Destroy Native Banner Ad
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }

        // Destroy Banner Ad
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

}
