/*
 * Shows one phrase lesson: ten English–Filipino phrase pairs in a vertical list, a banner ad, a
 * native banner ad and three navigation or share controls. onCreate starts the ads, fills
 * allLessonsModelList through setData, then hands that list to the adapter through
 * prepareRecyclerView and preAdapter. A tapped row comes back through selectedUser, which speaks
 * the row's foreign text with the TextToSpeech engine built in onCreate. onClick tells the three
 * controls apart by view id, and onDestroy stops and releases the speech engine and both ads.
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
 * The activity is both the adapter's row listener (selectedUser) and the click listener for the
 * next-lesson card, back icon and share icon (onClick).
 */
public class EnglishFilipinoLesson105 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;

    /**
     * Alternates between 1 and 2 on each tap and picks the speech rate set in selectedUser;
     * starting at 1 makes the first tap set 1.0f.
     */
    private int counter = 1;
    /**
     * Created in onCreate, used by selectedUser and shut down in onDestroy.
     */
    private TextToSpeech textToSpeech;
    /**
     * Filled once by setData; this same list object is passed to the adapter in preAdapter.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();


    //META - Facebook Ad
    private AdView adView;
    /**
     * Kept in a field so onAdLoaded can check that a callback belongs to the current request and
     * so onDestroy can destroy it.
     */
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    /**
     * Tag for the native ad log messages.
     */
    private final String TAG = "EnglishFilipinoLesson105";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every id looked up below must exist in this layout; findViewById returns null for a
        // missing id, and the next call on that view would throw.
        setContentView(R.layout.activity_latin_lesson);

        //META - Facebook Ad
        AudienceNetworkAds.initialize(this);

        // META - Facebook Ad Banner at bottom of the screen
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();

        //Facebook - META Native Banner Ad
        loadNativeBanner();


        // setData runs before prepareRecyclerView so the list already holds all ten entries when
        // preAdapter creates the adapter.
        myRecyclerView = findViewById(R.id.myRecyclerView);
        setData();
        prepareRecyclerView();


        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);


        // All three views share one listener; onClick separates them by getId.
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);


        // Engine setup is asynchronous: the language is chosen only inside onInit, and only when
        // status is SUCCESS.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {

            @Override
            public void onInit(int status) {

                if (status == TextToSpeech.SUCCESS) {
                    // Set preferred language to Filipino (Philippines).
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));

                    // Missing data or an unsupported locale is only logged; unlike the failure
                    // branch below, the user sees no message.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // The toast text is the resource string followed by a newline and a fixed
                    // English suffix.
                    Toast.makeText(getApplicationContext(), getApplicationContext()
                                    .getResources()
                                    .getString(R.string.txt_tts_initialization_failed)
                                    + "\n Initialization failed",
                            Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });


        // The header uses the lesson 105 strings and the next-lesson card uses the lesson 106
        // strings, matching the activity onClick opens from that card.
        TextView lessonNumber = findViewById(R.id.lessonNumber);
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_105));

        TextView lessonTitle = findViewById(R.id.lessonTitle);
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_105));

        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_106));

        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_106));

    }


    //Facebook - META loadNativeBanner
    private void loadNativeBanner() {
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));
        // Only onAdLoaded changes the screen; the other callbacks just write log entries.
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
                    // A callback for any ad other than the one now held in the field ends here, so
                    // only the current request's ad is inflated.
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

    // Native META - Facebook Banner Ad
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();
        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        // The layout is inflated with attach set to false and then added by addView, so the
        // container gets the view exactly once for each call.
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson105.this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);
        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        // The options view is tied to this ad and to the native layout it sits in.
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson105.this, nativeBannerAd, nativeAdLayout);
        // Clearing the container first leaves exactly one options view, at index 0.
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
        // INVISIBLE, not GONE, keeps the button's space, so the row keeps its layout when the ad
        // has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are registered as clickable; the social
        // context and sponsored label are not.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The icon MediaView is passed separately so the ad can draw its icon there.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView,
                nativeAdIconView,
                clickableViews);
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default back handling.
        super.onBackPressed();
    }

    public void setData() {

        // Each entry is English text, Tagalog text, the literal "Description" and the play icon;
        // the order of the adds, text_01 to text_10, is the order of the list rows.
        allLessonsModelList.add(
                new AllLessonsModel(
                        getResources().getString(R.string.english_spanish_lesson_105_english_text_01),
                        getResources().getString(R.string.arabic_tagalog_lesson_105_tagalog_text_01),
                        "Description",
                        R.drawable.onclick_play_icon));

        allLessonsModelList.add(
                new AllLessonsModel(
                        getResources().getString(R.string.english_spanish_lesson_105_english_text_02),
                        getResources().getString(R.string.arabic_tagalog_lesson_105_tagalog_text_02),
                        "Description",
                        R.drawable.onclick_play_icon));

        allLessonsModelList.add(
                new AllLessonsModel(
                        getResources().getString(R.string.english_spanish_lesson_105_english_text_03),
                        getResources().getString(R.string.arabic_tagalog_lesson_105_tagalog_text_03),
                        "Description",
                        R.drawable.onclick_play_icon));

        allLessonsModelList.add(
                new AllLessonsModel(
                        getResources().getString(R.string.english_spanish_lesson_105_english_text_04),
                        getResources().getString(R.string.arabic_tagalog_lesson_105_tagalog_text_04),
                        "Description",
                        R.drawable.onclick_play_icon));

        allLessonsModelList.add(
                new AllLessonsModel(
                        getResources().getString(R.string.english_spanish_lesson_105_english_text_05),
                        getResources().getString(R.string.arabic_tagalog_lesson_105_tagalog_text_05),
                        "Description",
                        R.drawable.onclick_play_icon));

        allLessonsModelList.add(
                new AllLessonsModel(
                        getResources().getString(R.string.english_spanish_lesson_105_english_text_06),
                        getResources().getString(R.string.arabic_tagalog_lesson_105_tagalog_text_06),
                        "Description",
                        R.drawable.onclick_play_icon));

        allLessonsModelList.add(
                new AllLessonsModel(
                        getResources().getString(R.string.english_spanish_lesson_105_english_text_07),
                        getResources().getString(R.string.arabic_tagalog_lesson_105_tagalog_text_07),
                        "Description",
                        R.drawable.onclick_play_icon));

        allLessonsModelList.add(
                new AllLessonsModel(
                        getResources().getString(R.string.english_spanish_lesson_105_english_text_08),
                        getResources().getString(R.string.arabic_tagalog_lesson_105_tagalog_text_08),
                        "Description",
                        R.drawable.onclick_play_icon));

        allLessonsModelList.add(
                new AllLessonsModel(
                        getResources().getString(R.string.english_spanish_lesson_105_english_text_09),
                        getResources().getString(R.string.arabic_tagalog_lesson_105_tagalog_text_09),
                        "Description",
                        R.drawable.onclick_play_icon));

        allLessonsModelList.add(
                new AllLessonsModel(
                        getResources().getString(R.string.english_spanish_lesson_105_english_text_10),
                        getResources().getString(R.string.arabic_tagalog_lesson_105_tagalog_text_10),
                        "Description",
                        R.drawable.onclick_play_icon));
    }

    public void prepareRecyclerView() {

        // Vertical and not reversed, so the first entry added appears at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);

        preAdapter();

    }

    public void preAdapter() {

        // The activity is passed both as itself and as a method reference to selectedUser;
        // AllLessonsAdapter decides which one it calls, and both reach this activity.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);

    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {

        // QUEUE_FLUSH drops any utterance in progress, so a quick second tap cuts off the first
        // phrase.
        String textForeign = allLessonsModel.getTextForeign();
        textToSpeech.speak(textForeign, TextToSpeech.QUEUE_FLUSH, null);

        // Alternate between normal and slow speech rate on each tap
        if (counter == 1) {
            // The rate is set after speak, so it applies to the next tap. Trace: tap 1 speaks at
            // the engine default and sets 1.0 (counter 2), tap 2 speaks at 1.0 and sets 0.5
            // (counter 1), and tap 3 speaks at 0.5 and sets 1.0 again.
            textToSpeech.setSpeechRate(1.0f);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(0.5f);
            counter = 1;
        }


    }

    @Override
    public void onClick(View v) {

        // The ids are compared in an if-else chain; a view with any other id does nothing.
        int id = v.getId();

        if (id == R.id.nextLessonCard) {

            // This activity is not finished, so it stays on the back stack under the new one.
            startActivity(new Intent(EnglishFilipinoLesson105.this, EnglishFilipinoLesson106.class));

        } else if (id == R.id.backIcon) {

            // Opens EnglishFilipinoLessonsP6 as a new activity instead of returning to an earlier
            // one on the stack.
            startActivity(new Intent(EnglishFilipinoLesson105.this, EnglishFilipinoLessonsP6.class));

        } else if (id == R.id.shareIcon) {

            // Builds a plain-text ACTION_SEND intent with a subject and a body, all taken from
            // string resources.
            Intent sendIntent = new Intent();
            String tellAFriend = getResources().getString(R.string.txt_share_with);
            String textBody = getResources().getString(R.string.txt_share_body);
            String textSub = getResources().getString(R.string.txt_share_sub);
            String textLink = getResources().getString(R.string.txt_share_link);

            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // Example: body "B" and link "L" give "B \n L \n ", with spaces around each newline
            // and a trailing newline.
            String share = textBody + " \n " + textLink + " \n ";
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, textSub);
            sendIntent.putExtra(Intent.EXTRA_TEXT, share);
            // The chooser lists the apps that accept the intent and uses tellAFriend as its title.
            startActivity(Intent.createChooser(sendIntent, tellAFriend));

        }
    }

    @Override
    protected void onDestroy() {

        // Speech is stopped only while it is playing; shutdown then releases the engine whether or
        // not it was speaking.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();

        //Facebook - META Destroy banner AdView
        if (adView != null) {
            // Both ads are destroyed here so they are released together with the activity.
            adView.destroy();
        }

        //Facebook - META Destroy NativeBannerAd
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }

        // The parent teardown runs last, after the engine and ads are released.
        super.onDestroy();

    }
}
