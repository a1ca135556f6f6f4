/*
 * Shows one phrase lesson as a scrolling list of fourteen entries and reads a tapped entry's
 * foreign text aloud through TextToSpeech set to the fil-PH locale. onCreate does the setup in
 * order: it requests a banner ad and a native banner ad, fills the list, attaches the adapter,
 * wires the three header views, starts the speech engine and sets the header texts. Each tap
 * switches the speech rate between normal and half speed using a counter field. The back and next
 * controls open other activities, and share opens a plain-text chooser. onDestroy stops and shuts
 * down the speech engine and destroys both ads.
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
 * Serves both as the adapter's row-tap callback and as the single click handler for the back icon,
 * share icon and next-lesson card, choosing the action by view id.
 */
public class EnglishFilipinoLesson59 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    private AdView adView;
    /**
     * Kept as a field so onAdLoaded can check that a callback belongs to this request and so
     * onDestroy can release it.
     */
    private NativeBannerAd nativeBannerAd;

    AllLessonsAdapter allLessonsAdapter;
    /**
     * Filled once by setData, and the adapter is given this same list object.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    RecyclerView myRecyclerView;
    private TextToSpeech textToSpeech;
    /**
     * Holds 1 or 2, and selectedUser flips it on every tap: 1 means the next tap sets the rate to
     * 1.0, and 2 means it sets 0.5.
     */
    private int counter = 1;
    private final String TAG = "EnglishFilipinoLesson59";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, or those lookups return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        // Initializes the ad SDK before the banner and native ad objects are created.
        AudienceNetworkAds.initialize(this);
        //start loading ads here...
        adView = new AdView(EnglishFilipinoLesson59.this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        // The layout must contain banner_container, because addView on a null result would throw.
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        // Only sends the request; the ad is placed later, when the listener's onAdLoaded runs.
        loadNativeBanner();

        //accessing RecyclerView
        myRecyclerView = findViewById(R.id.myRecyclerView);
        // The data must be filled before the adapter is built in prepareRecyclerView, so the list
        // is already complete when it is first bound.
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);
        // All three views share onClick, which tells them apart by id.
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        //initialize TTS
        textToSpeech = new TextToSpeech(this, status -> {
            // Runs later, once the engine reports its init status, not inline in onCreate.
            if (status == TextToSpeech.SUCCESS) {
                // Set language
                int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                // An unsupported or missing locale is only logged, so the user sees no message in
                // that case.
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    // Language data is missing or not supported
                    Log.e("TTS", "Language not supported");
                }
            } else {
                // Initialization failed
                Log.e("TTS", "Initialization failed");
                // Only the init-failure path shows a toast: the resource text followed by a fixed
                // English suffix.
                Toast.makeText(getApplicationContext(),
                        getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed",
                        Toast.LENGTH_SHORT).show();
            }
        });

        TextView txtLessonNumber = findViewById(R.id.lessonNumber);
        TextView txtLessonTitle = findViewById(R.id.lessonTitle);
        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        // The header shows lesson 59, and the card shows lesson 60, which matches the activity
        // that onClick opens for the card.
        txtLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_59));
        txtLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_59));
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_60));
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_60));
    }

    /**
     * Creates the native banner with the placement id from resources, attaches the listener, and
     * starts an asynchronous load; inflateAd runs only from onAdLoaded.
     */
    private void loadNativeBanner() {
        // Instantiate an NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));

        // Create a listener to handle ad load events.
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets.
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load.
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed.
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Only show the ad that belongs to the current request.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    // Drops callbacks for an ad object other than the one held in the field, so
                    // only the current request's ad is inflated.
                    return;
                }
                // Inflate Native Banner Ad into Container
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked.
                Log.d(TAG, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression.
                Log.d(TAG, "Native ad impression logged!");
            }
        };

        // Request an ad.
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Builds the ad view from native_banner_ad_layout, fills it with the ad's metadata, and
     * registers it for clicks; the parameter hides the field of the same name, but onAdLoaded
     * passes that field in.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson59.this);

        // Add the native ad view to the ad container.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson59.this, nativeBannerAd, nativeAdLayout);
        // Empties the choices container before inserting the options view at index 0, so only one
        // options view is present.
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
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are clickable; the icon goes to
        // registerViewForInteraction as its own media argument.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onBackPressed() {
        // Only delegates, so back behaves as the default for the activity.
        super.onBackPressed();
    }

    /**
     * Appends fourteen rows, each with English text, foreign text, the literal "Description" and
     * the play icon; a second call would append duplicate rows.
     */
    public void setData(){
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_59_english_text_01),
                getResources().getString(R.string.arabic_tagalog_lesson_59_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_59_english_text_02),
                getResources().getString(R.string.arabic_tagalog_lesson_59_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_59_english_text_03),
                getResources().getString(R.string.arabic_tagalog_lesson_59_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_59_english_text_04),
                getResources().getString(R.string.arabic_tagalog_lesson_59_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_59_english_text_05),
                getResources().getString(R.string.arabic_tagalog_lesson_59_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_59_english_text_06),
                getResources().getString(R.string.arabic_tagalog_lesson_59_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_59_english_text_07),
                getResources().getString(R.string.arabic_tagalog_lesson_59_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_59_english_text_08),
                getResources().getString(R.string.arabic_tagalog_lesson_59_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_59_english_text_09),
                getResources().getString(R.string.arabic_tagalog_lesson_59_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_59_english_text_10),
                getResources().getString(R.string.arabic_tagalog_lesson_59_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_59_english_text_11),
                getResources().getString(R.string.arabic_tagalog_lesson_59_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_59_english_text_12),
                getResources().getString(R.string.arabic_tagalog_lesson_59_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_59_english_text_13),
                getResources().getString(R.string.arabic_tagalog_lesson_59_tagalog_text_13), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_59_english_text_14),
                getResources().getString(R.string.arabic_tagalog_lesson_59_tagalog_text_14), "Description", R.drawable.onclick_play_icon));
    }

    /**
     * Uses a vertical, non-reversed linear layout, so the rows appear top to bottom in list order.
     */
    public void prepareRecyclerView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false);
        myRecyclerView.setLayoutManager(layoutManager);
        preAdapter();
    }

    public void preAdapter(){
        // Passes the shared list and selectedUser as the row-tap callback.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel user) {
        // Speaks the row's foreign text; QUEUE_FLUSH drops whatever is playing or queued, so rapid
        // taps speak only the latest row.
        String text = user.getTextForeign();
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        // The rate is changed after speak, so it applies to the next tap. First tap: default rate,
        // then set to 1.0 with counter at 2. Second tap: spoken at 1.0, then set to 0.5 with
        // counter at 1. Third tap: spoken at 0.5, and the cycle continues.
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
        if (id == R.id.backIcon) {
            // Starts the lessons list without finishing this activity, so this lesson stays on the
            // back stack under it.
            startActivity(new Intent(this, EnglishFilipinoLessonsP4.class));
        }else if (id == R.id.nextLessonCard) {
            // Opens lesson 60, the lesson named on the next card.
            startActivity(new Intent(this, EnglishFilipinoLesson60.class));
        } else if (id == R.id.shareIcon) {
            Intent sendIntent = new Intent();
            String shareWith = getResources().getString(R.string.txt_share_with);
            String shareBody = getResources().getString(R.string.txt_share_body);
            String shareSubject = getResources().getString(R.string.txt_share_sub);
            String shareLink = getResources().getString(R.string.txt_share_link);
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // Joins the body and the link with " \n " separators, and adds a trailing separator
            // after the link.
            String mainLink = shareBody + " \n " + shareLink + " \n ";
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
            sendIntent.putExtra(Intent.EXTRA_TEXT, mainLink);
            // Wraps the send intent in a chooser titled with the share-with string, so the user
            // picks the target app.
            startActivity(Intent.createChooser(sendIntent, shareWith));
        }
    }

    @Override
    protected void onDestroy() {
        // Cuts off any speech in progress before shutdown releases the engine.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        // The null checks guard teardown if onCreate ended before the ads were created.
        if (adView != null) {
            adView.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        // The superclass is called last, after every resource this activity owns has been
        // released.
        super.onDestroy();
    }
}
