/*
 * Shows one lesson screen as a vertical list of phrase pairs built from string resources; tapping
 * an entry speaks its foreign text with a text-to-speech engine set to the fil-PH locale, and the
 * speaking rate changes on successive taps. onCreate sets things up in order: it requests a banner
 * ad and a native banner ad, fills the list and then attaches its adapter, wires the back,
 * next-lesson and share clicks to onClick, creates the speech engine, and sets the header texts
 * for this lesson and the next. The native banner is only inflated when its load callback fires
 * for the same ad object held in the field. onDestroy releases the speech engine and both ads.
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

public class EnglishFilipinoLesson19 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {
    /**
     * Filled once by setData during onCreate and shared with the adapter; each entry pairs an
     * English string with a Tagalog string, a fixed "Description" text and the play icon.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    RecyclerView myRecyclerView;
    /**
     * Shared by selectedUser and onDestroy; onDestroy shuts it down, so it must not be used after
     * the activity is destroyed.
     */
    private TextToSpeech textToSpeech;
    /**
     * Holds only 1 or 2 and decides which speech rate selectedUser sets after each tap.
     */
    private int counter = 1;
    AllLessonsAdapter allLessonsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view looked up below is used without a null check, so this layout must contain
        // each of those ids.
        setContentView(R.layout.activity_latin_lesson);

        // The SDK is initialized before any ad object is created or loaded.
        AudienceNetworkAds.initialize(this);

        // Kept in a field, although it is declared further down, so that onDestroy can destroy it.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        // Only starts an asynchronous request; the native view is added later from onAdLoaded.
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);

        // The list is filled before the adapter is built, so all twelve entries show without any
        // change notification.
        setData();
        prepareRecyclerView();

        //Object Creation
        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);

        ImageView shareIcon = findViewById(R.id.shareIcon);

        //Set OnClick Listener
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        //Text Speech
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Set desired language
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    // An unsupported or missing locale is only logged; nothing disables the list,
                    // so taps still call speak.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        // Language not supported or missing data
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // On failure the toast joins the localized message with a fixed English
                    // suffix.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView bar_title = findViewById(R.id.lessonNumber);
        // The header shows lesson 19, and the card below shows lesson 20, which matches the
        // activity the next-lesson card opens in onClick.
        bar_title.setText(getResources().getString(R.string.txt_english_lesson_number_19));

        TextView bar_subTitle = findViewById(R.id.lessonTitle);
        bar_subTitle.setText(getResources().getString(R.string.txt_english_lesson_title_19));

        TextView bar_nextLesson = findViewById(R.id.nextLessonNumber);
        bar_nextLesson.setText(getResources().getString(R.string.txt_english_lesson_number_20));

        TextView bar_nextLessonTitle = findViewById(R.id.nextLessonTitle);
        bar_nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_20));

    }

    private final String TAG = "EnglishFilipinoLesson19";
    private NativeBannerAd nativeBannerAd;
    private AdView adView;
    private LinearLayout nativeAdView;
    private NativeAdLayout nativeAdLayout;

    /**
     * Creates the native banner from the unit id in resources and attaches a listener; only
     * onAdLoaded acts on the result, and the other callbacks just log.
     */
    private void loadNativeBanner() {
        // Instantiate a NativeBannerAd object, pass adUnitID as the first argument.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Ignores a loaded callback for any ad other than the one currently held in the
                // field, so an ad that is no longer current is never inflated.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }

                // Inflate Native Banner Ad into Container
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

        // Request an ad
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * Unregisters views from any earlier registration, inflates the banner layout into the
     * container, fills the title, social context, sponsored label and call-to-action from the ad's
     * metadata, then registers the icon and only the title and button as clickable.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        nativeAdLayout = findViewById(R.id.native_banner_ad_container);

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(this);

        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        // The view is inflated without attaching it, so the container's layout params apply, and
        // is then added explicitly.
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // The container is cleared first so that a single options view sits at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the row when the ad has no call
        // to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and Call to Action views to allow them to respond to clicks.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }

    /**
     * Default handling finishes this activity, whereas the back icon in onClick starts the lesson
     * list activity instead.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The order of the adds is the order shown in the list; each English string from the
     * english_spanish keys is paired with the Tagalog string of the same number from the
     * arabic_tagalog keys.
     */
    public void setData() {
        //Add All Data to modelList

        allLessonsModelList.add(new AllLessonsModel((getResources().getString(R.string.english_spanish_lesson_19_english_text_01)),
                (getResources().getString(R.string.arabic_tagalog_lesson_19_tagalog_text_01)),
                "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel((getResources().getString(R.string.english_spanish_lesson_19_english_text_02)),
                (getResources().getString(R.string.arabic_tagalog_lesson_19_tagalog_text_02)),
                "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel((getResources().getString(R.string.english_spanish_lesson_19_english_text_03)),
                (getResources().getString(R.string.arabic_tagalog_lesson_19_tagalog_text_03)),
                "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel((getResources().getString(R.string.english_spanish_lesson_19_english_text_04)),
                (getResources().getString(R.string.arabic_tagalog_lesson_19_tagalog_text_04)),
                "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel((getResources().getString(R.string.english_spanish_lesson_19_english_text_05)),
                (getResources().getString(R.string.arabic_tagalog_lesson_19_tagalog_text_05)),
                "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel((getResources().getString(R.string.english_spanish_lesson_19_english_text_06)),
                (getResources().getString(R.string.arabic_tagalog_lesson_19_tagalog_text_06)),
                "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel((getResources().getString(R.string.english_spanish_lesson_19_english_text_07)),
                (getResources().getString(R.string.arabic_tagalog_lesson_19_tagalog_text_07)),
                "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel((getResources().getString(R.string.english_spanish_lesson_19_english_text_08)),
                (getResources().getString(R.string.arabic_tagalog_lesson_19_tagalog_text_08)),
                "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel((getResources().getString(R.string.english_spanish_lesson_19_english_text_09)),
                (getResources().getString(R.string.arabic_tagalog_lesson_19_tagalog_text_09)),
                "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel((getResources().getString(R.string.english_spanish_lesson_19_english_text_10)),
                (getResources().getString(R.string.arabic_tagalog_lesson_19_tagalog_text_10)),
                "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel((getResources().getString(R.string.english_spanish_lesson_19_english_text_11)),
                (getResources().getString(R.string.arabic_tagalog_lesson_19_tagalog_text_11)),
                "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel((getResources().getString(R.string.english_spanish_lesson_19_english_text_12)),
                (getResources().getString(R.string.arabic_tagalog_lesson_19_tagalog_text_12)),
                "Description",
                R.drawable.onclick_play_icon));

    }

    /**
     * A vertical, non-reversed layout, so entry 01 is at the top.
     */
    public void prepareRecyclerView() {
        LinearLayoutManager linearLayoutManager
                = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // The activity's selectedUser is passed as the tap callback through a method reference.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        String textForeign = allLessonsModel.getTextForeign();
        textToSpeech.speak(textForeign, TextToSpeech.QUEUE_FLUSH, null);
        // Alternate between normal and slow speech rate on each tap
        if (counter == 1) {
            textToSpeech.setSpeechRate(1.0f);
            counter++;
        } else {
            textToSpeech.setSpeechRate(0.5f);
            counter = 1;
        }
    }

    @Override
    public void onClick(View view) {
        // Ids are compared in an if/else chain, and a click from any other view does nothing.
        int viewID = view.getId();
        if (viewID == R.id.backIcon) {
           // Starts the lesson list activity rather than calling finish, so this lesson is not
           // removed first.
           startActivity(new Intent(this, EnglishFilipinoLessonsP2.class));
        } else if (viewID == R.id.nextLessonCard) {
            startActivity(new Intent(this, EnglishFilipinoLesson20.class));
        } else if (viewID == R.id.shareIcon) {
            // Builds a plain-text send intent with the share subject as the subject and, as the
            // body, the share message followed by a space, a newline, a space, the link and the
            // same sequence again; the chooser title comes from the share-with resource.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            String title = getResources().getString(R.string.txt_share_with);
            String strShareMessage = getResources().getString(R.string.txt_share_body);
            String shareSubject = getResources().getString(R.string.txt_share_sub);
            String url = getResources().getString(R.string.txt_share_link);

            sendIntent.setType("text/plain");
            strShareMessage = strShareMessage + " \n " + url + " \n ";
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
            sendIntent.putExtra(Intent.EXTRA_TEXT, strShareMessage);
            Intent shareIntent = Intent.createChooser(sendIntent, title);
            startActivity(shareIntent);
        }
    }

    @Override
    protected void onDestroy() {
        // Any speech in progress is stopped before the engine is shut down. Each ad is destroyed
        // only if it was created, and super.onDestroy runs last, after these resources are
        // released.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
