/*
 * Shows one lesson screen that lists English phrases paired with a second text, and speaks that
 * second text aloud with a Filipino (Philippines) locale when a row is tapped. onCreate sets up a
 * banner ad and a native banner ad. It then fills allLessonsModelList through setData and hands
 * that list to the adapter via prepareRecyclerView and preAdapter. It also creates the
 * text-to-speech engine and wires the back, next-lesson and share controls to onClick. Row taps
 * come back through selectedUser, which shares the textToSpeech and counter fields. onDestroy
 * releases the speech engine and both ads before the superclass call.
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
 * Serves as its own row-tap listener for the adapter and its own click listener for the header and
 * next-lesson views, so every interaction on the screen is routed back into this class.
 */
public class EnglishFilipinoLesson11 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {


    AllLessonsAdapter allLessonsAdapter;
    RecyclerView myRecyclerView;
    /**
     * Filled only by setData, which appends, so the list holds exactly the 11 rows added once per
     * activity instance.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    private TextToSpeech textToSpeech;
    /**
     * Chooses the speech rate that selectedUser sets after each tap: 1 means the next rate set is
     * 1.0, and 2 means 0.5.
     */
    private int counter = 1;

    private AdView adView;
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    /**
     * Log tag used by the native ad listener and by the ad-loaded callback.
     */
    private final String TAG = "EnglishFilipinoLesson11";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById call below relies on this layout containing banner_container,
        // native_banner_ad_container, myRecyclerView and the header and card views.
        setContentView(R.layout.activity_latin_lesson);
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        // Instantiate an AdView object.
        // This object is what you use to interact with the SDK.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();

        // The request is asynchronous, so the native ad view is built later in inflateAd, only
        // once onAdLoaded fires.
        loadNativeBanner();

            // setData runs before prepareRecyclerView so the list is already filled when the
            // adapter is created over it.
            myRecyclerView = findViewById(R.id.myRecyclerView);
            setData();                                                                      // set data using AllLessonsModel and preparing arraylist to pass adapter and adapter to pass the UI
            prepareRecyclerView();

            CardView nextLessonCard = findViewById(R.id.nextLessonCard);
            ImageView backIcon = findViewById(R.id.backIcon);
            ImageView shareIcon = findViewById(R.id.shareIcon);
            nextLessonCard.setOnClickListener(this);
            backIcon.setOnClickListener(this);
            shareIcon.setOnClickListener(this);

                // onInit is called later by the engine; if the language check fails it only logs,
                // so taps still call speak on the same engine.
                textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        if (status == TextToSpeech.SUCCESS) {
                            // set language
                            Locale tagalogPhilippines = new Locale("fil", "PH"); // Tagalog, Philippines
                            int result = textToSpeech.setLanguage(tagalogPhilippines);
                            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                                Log.e("TTS", "Language not supported");
                            }
                        } else {
                            Log.e("TTS", "Initialization failed");
                            // The toast shows the localized message followed by a fixed English
                            // second line.
                            Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed)+"\n Initialization failed", Toast.LENGTH_SHORT).show();

                        }
                    }
                });

            TextView lessonNo = findViewById(R.id.lessonNumber);
            TextView lessonTitle = findViewById(R.id.lessonTitle);
            TextView next_lessonNo = findViewById(R.id.nextLessonNumber);
            TextView next_lessonTitle = findViewById(R.id.nextLessonTitle);

            // Header labels for this lesson, and the card labels for lesson 12, which is the
            // activity the next-lesson card opens in onClick.
            lessonNo.setText(getResources().getString(R.string.txt_english_lesson_number_11));
            lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_11));

            next_lessonNo.setText(getResources().getString(R.string.txt_english_lesson_number_12));
            next_lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_12));
    }

    /**
     * Creates the native banner ad, attaches a listener whose only action beyond logging is
     * calling inflateAd on load, and starts the request.
     */
    private void loadNativeBanner(){
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this , getResources().getString(R.string.meta_native_banner_ad));
        NativeAdListener nativeBannerAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(TAG,"Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(TAG,"Native ad failed to load: " +adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");

                // Only show the ad this listener was registered for
                if ((nativeBannerAd == null) || (nativeBannerAd != ad)) {
                    return;
                } else {
                    // Inflate Native Banner Ad into Container
                    inflateAd(nativeBannerAd);
                }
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
                        .withAdListener(nativeBannerAdListener)
                        .build());
    }

    /**
     * The parameter shadows the field of the same name; onAdLoaded passes the field itself, so
     * both refer to the same ad.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        // Inflates with attachToRoot false so the view can be added explicitly on the next step
        // and kept in nativeAdView for the lookups below.
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson11.this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson11.this, nativeBannerAd, nativeAdLayout);
        // Clearing first leaves exactly one AdOptionsView in the container, placed at index 0.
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
        // INVISIBLE rather than GONE keeps the button's space, so the title and label positions do
        // not shift when there is no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are registered as clickable; the social
        // context and sponsored label are not.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView,
                nativeAdIconView,
                clickableViews);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Adds 11 rows, each built from an English string, a second string resource with the same
     * index, the literal "Description" and the play icon drawable; row order here is the on-screen
     * order.
     */
    public void setData(){
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_11_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_11_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_11_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_11_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_11_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_11_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_11_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_11_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_11_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_11_tagalog_text_05), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_11_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_11_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_11_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_11_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_11_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_11_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_11_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_11_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_11_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_11_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_11_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_11_tagalog_text_11), "Description", R.drawable.onclick_play_icon));

    }

    public void prepareRecyclerView() {
        // Vertical and not reversed, so the first row added in setData appears at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }

    public void preAdapter(){
        // The adapter gets the list, this activity and a method reference to selectedUser, which
        // is the path row taps take back into this class.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);

    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        // The spoken text is the row's foreign field, not the English one.
        String selectedText = allLessonsModel.getTextForeign();
        // QUEUE_FLUSH cuts off any phrase still playing. The rate is changed after speaking, so it
        // affects the next tap: the first tap speaks at the engine's default rate and sets 1.0,
        // the second speaks at 1.0 and sets 0.5, and the third speaks at 0.5 and sets 1.0 again.
        textToSpeech.speak(selectedText, TextToSpeech.QUEUE_FLUSH, null);
        // Alternate between normal and slow speech on each tap
        if (counter == 1) {
            textToSpeech.setSpeechRate((float) 1.0);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate((float) 0.5);
            counter = 1;
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id, since the card and both icons share this single
        // listener.
        int id = view.getId();
        if (id == R.id.backIcon) {
                // Starts ActivityMain without finishing this activity, so this lesson stays on the
                // back stack beneath it.
                Intent intentBack = new Intent(this, ActivityMain.class);
                startActivity(intentBack);
        } else if (id == R.id.nextLessonCard) {
                // Opens lesson 12 in the same way, leaving this lesson on the back stack.
                Intent intent = new Intent(this, EnglishFilipinoLesson12.class);
                startActivity(intent);
        } else if (id == R.id.shareIcon) {
                //sharing App Link
                Intent shareApp = new Intent(Intent.ACTION_SEND);
                String txt_share_with = getResources().getString(R.string.txt_share_with);
                String txt_share_body = getResources().getString(R.string.txt_share_body);
                String txt_share_sub = getResources().getString(R.string.txt_share_sub);
                String txt_share_link = getResources().getString(R.string.txt_share_link);
                shareApp.setType("text/plain");
                // For a body string B and link L, the text becomes "B \n L \n ", with the link on
                // its own line.
                String body = txt_share_body + " \n " + txt_share_link + " \n ";
                shareApp.putExtra(Intent.EXTRA_SUBJECT, txt_share_sub);
                shareApp.putExtra(Intent.EXTRA_TEXT, body);
                // Wrapping the send intent in a chooser titled with txt_share_with makes the
                // system show the app picker every time.
                startActivity(Intent.createChooser(shareApp, txt_share_with));
        }
    }

    @Override
    protected void onDestroy() {
        // stop is called only while speech is playing; shutdown always runs, releasing the engine
        // before the activity is gone.
        if (textToSpeech.isSpeaking()){
            textToSpeech.stop();
        }
        textToSpeech.shutdown();

        // Both ad objects are created in onCreate, so these checks guard against an instance that
        // never got that far.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }

        // The superclass call comes last, after the speech and the ads have been released.
        super.onDestroy();
    }

}
