/*
 * Shows one vocabulary lesson as a vertical list of English and Filipino phrase pairs, and reads a
 * row's Filipino text aloud through TextToSpeech when that row is tapped. onCreate sets the layout
 * first, then starts the ads, fills the list from string resources, builds the RecyclerView and
 * adapter over that list, wires the header and footer controls, and creates the speech engine. The
 * Filipino locale is applied only after the engine reports a successful init. Two ads run
 * alongside the lesson: a fixed banner, and a native banner whose views are built only after its
 * load callback fires. onDestroy releases the speech engine and both ads.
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
 * Serves as the row click target through selectedUser and as the click target for the back icon,
 * share icon and next-lesson card, which onClick tells apart by view id.
 */
public class EnglishFilipinoLesson86 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    /**
     * Built asynchronously in onCreate, used in selectedUser, and stopped and shut down in
     * onDestroy.
     */
    private TextToSpeech textToSpeech;
    private AdView adView;
    /**
     * Holds the current native ad request, so onAdLoaded can ignore a callback for any other ad
     * object.
     */
    private NativeBannerAd nativeBannerAd;
    /**
     * Set in inflateAd from the inflated native ad layout, and used there to look up the child
     * views it fills.
     */
    private LinearLayout nativeAdView;
    private NativeAdLayout nativeAdLayout;
    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Filled once by setData before the adapter is built, and handed to that adapter as its data.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    /**
     * Alternates between 1 and 2 on each tap, so spoken rows switch between normal and half speed.
     */
    private int counter = 1;
    /**
     * Log tag used by the native ad callbacks.
     */
    private final String TAG = "EnglishFilipinoLesson86";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById call below, which look up views in this layout.
        setContentView(R.layout.activity_latin_lesson);

        //show ads
        AudienceNetworkAds.initialize(this);
        //Banner
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        // The banner is added to its container before loading, so it has a place in the layout
        // when it arrives.
        adView.loadAd();
        //Native banner ad
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // The list must be filled before prepareRecyclerView, because preAdapter hands it to the
        // new adapter.
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);
        // All three controls share this activity's onClick, which picks the action by view id.
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        //textToSpeech
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {
                if (i == TextToSpeech.SUCCESS) {
                    //set language
                    Locale loc = new Locale("fil", "PH");
                    // setLanguage returns a status code, not an exception, so the result has to be
                    // checked.
                    int result = textToSpeech.setLanguage(loc);
                    // A missing or unsupported Filipino voice is only logged and the user sees
                    // nothing, unlike an init failure, which also shows a toast.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // The toast shows the localized failure text with an English line added after
                    // it.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed)+"\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView txtLessonNumber = findViewById(R.id.lessonNumber);
        // The header shows lesson 86's number and title from resources.
        txtLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_86));
        TextView txtLessonTitle = findViewById(R.id.lessonTitle);
        txtLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_86));

        TextView txtNextLessonNumber = findViewById(R.id.nextLessonNumber);
        // The footer card previews lesson 87, which matches the activity that nextLessonCard opens
        // in onClick.
        txtNextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_87));
        TextView txtNextLessonTitle = findViewById(R.id.nextLessonTitle);
        txtNextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_87));
    }

    //Load Native Banner ad
    private void loadNativeBanner() {
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));
        // Create a listener for the Native Ad
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            // A failed load is only logged, so the native ad container stays empty.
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
                    // Skips building views if the ad was cleared or the callback belongs to a
                    // different ad object.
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

        // load the ad.
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());

    }

    //Inflate Native Banner Ad
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
            nativeAdLayout = findViewById(R.id.native_banner_ad_container);
            // Inflates with attachToRoot set to false and then adds the view by hand, so the view
            // is attached exactly once.
            LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson86.this);
            // Inflate the Ad view.
            nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
            // Each call to inflateAd adds another ad view to the container, and this class calls
            // loadAd once per activity.
            nativeAdLayout.addView(nativeAdView);

        // Create native UI using the ad metadata.
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        // The options view is tied to this ad and to its layout.
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson86.this, nativeBannerAd, nativeAdLayout);
        // The choices container is cleared first, so it holds only one options view at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Find the ad views.
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdSponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        nativeAdSponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button respond to clicks, and the icon view is
        // passed as the ad's icon media.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView,
                nativeAdIconView,
                clickableViews);

    }

    @Override
    public void onBackPressed() {
        // Keeps the default back behaviour, unlike the back icon, which starts a new list
        // activity.
        super.onBackPressed();
    }

    //setData for activity
    public void setData() {
        // Each entry pairs an English string with its Tagalog translation, a fixed "Description"
        // placeholder and the play icon, for thirteen rows in resource order.
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_86_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_86_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_86_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_86_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_86_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_86_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_86_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_86_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_86_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_86_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_86_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_86_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_86_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_86_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_86_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_86_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_86_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_86_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_86_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_86_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_86_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_86_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_86_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_86_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_86_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_86_tagalog_text_13), "Description", R.drawable.onclick_play_icon));
    }

    //prepare recyclerView
    public void prepareRecyclerView() {
        // Vertical and not reversed, so rows appear in the same order setData added them.
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        myRecyclerView.setLayoutManager(manager);
        preAdapter();
    }

    public void preAdapter() {
        // Receives the filled list and this activity, and rows are handed back through
        // selectedUser.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, EnglishFilipinoLesson86.this);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    //recyclerView click
    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        // Speaks the row's foreign-language text. QUEUE_FLUSH drops any phrase still playing, so
        // quick taps do not queue up.
        String toSpeak = allLessonsModel.getTextForeign();
        textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
        //set speed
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
        // A view id that matches no case falls through and does nothing.
        switch (view.getId()) {
            case R.id.backIcon:
                // Starts the lesson list page without calling finish, so this lesson stays on the
                // back stack.
                startActivity(new Intent(this, EnglishFilipinoLessonsP5.class));
                break;
            case R.id.nextLessonCard:
                // Opens lesson 87 as a new activity on top of this one.
                startActivity(new Intent(this, EnglishFilipinoLesson87.class));
                break;
            case R.id.shareIcon:
                //Share application
                Intent intent = new Intent(Intent.ACTION_SEND);
                String shareWith = getResources().getString(R.string.txt_share_with);
                String shareMsg_body = getResources().getString(R.string.txt_share_body);
                String shareMsg_sub = getResources().getString(R.string.txt_share_sub);
                String shareLink = getResources().getString(R.string.txt_share_link);
                intent.setType("text/plain");
                // Adds the share link after the body, on its own line with padding spaces around
                // it.
                shareMsg_body = shareMsg_body + " " + "\n" +" " + shareLink + " " + "\n" + " ";
                intent.putExtra(Intent.EXTRA_SUBJECT, shareMsg_sub);
                intent.putExtra(Intent.EXTRA_TEXT, shareMsg_body);
                // The chooser lets the user pick the receiving app, titled with the localized
                // "share with" text.
                startActivity(Intent.createChooser(intent, shareWith));
                break;
        }
    }

    //onDestroy
    @Override
    protected void onDestroy() {
        // Stop current TextToSpeech playback
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        // Releases the engine. It is created unconditionally in onCreate, so no null check is
        // needed here.
        textToSpeech.shutdown();
        // Destroy Native Banner Ad
        if (nativeBannerAd != null) {
            // The null check covers the native ad in case it was never created.
            nativeBannerAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        // The parent's onDestroy runs last, after this activity's own resources are released.
        super.onDestroy();
    }

}
