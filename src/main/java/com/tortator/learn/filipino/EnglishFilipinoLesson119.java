/*
 * Shows one phrase lesson as a vertical list of English and Filipino phrase pairs, reads the
 * Filipino side aloud when an entry is tapped, and shows a banner ad plus a native banner ad from
 * the Audience Network SDK. onCreate starts the ads, fills the list, binds the adapter, wires the
 * next, back and share controls, starts the text-to-speech engine and fills in the current and
 * next lesson headings. The adapter reports taps to selectedUser, which speaks through the shared
 * TextToSpeech and alternates the speech rate using the counter field. onDestroy releases the
 * speech engine and both ads created during setup.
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
 * The activity implements both listener interfaces, so it handles list taps itself as well as
 * clicks on the three header controls.
 */
public class EnglishFilipinoLesson119 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {
    /**
     * Backing list for the adapter, filled by setData before preAdapter hands it over, so its
     * order is the on-screen order. Nothing clears it, so calling setData again would append a
     * second copy of all 13 entries.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    AllLessonsAdapter allLessonsAdapter;
    RecyclerView myRecyclerView;
    private TextToSpeech textToSpeech;
    /**
     * Holds 1 or 2 and picks the speech rate set after each tap; it starts at 1 (see
     * selectedUser).
     */
    private int counter = 1;
    private AdView adView;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    private final String TAG = "EnglishFilipinoLesson119";
    /**
     * Kept in a field so onAdLoaded can ignore callbacks for any other ad and onDestroy can
     * release it; stays null until loadNativeBanner runs.
     */
    private NativeBannerAd nativeBannerAd;

    /**
     * Ad requests are started first; setData must run before prepareRecyclerView because
     * preAdapter builds the adapter from the list as it stands at that moment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        // The SDK is initialised before any AdView or NativeBannerAd is created; the banner
        // placement id comes from a string resource, and the 50dp-high banner is attached to
        // banner_container before loadAd is called.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        setData();
        prepareRecyclerView();

        //Next Lesson Card View
        CardView nextLesson = findViewById(R.id.nextLessonCard);
        ImageView backLesson = findViewById(R.id.backIcon);
        ImageView shareLesson = findViewById(R.id.shareIcon);

        nextLesson.setOnClickListener(this);
        backLesson.setOnClickListener(this);
        shareLesson.setOnClickListener(this);

        // The engine initialises asynchronously and the listener sets Filipino (Philippines) only
        // on success. If that language's data is missing or unsupported it only logs, so the
        // engine keeps its previous language; if initialisation fails it logs and shows a short
        // toast built from a resource string plus a fixed English suffix.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH")); // Set language to Filipino (Philippines)
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //Current and next lesson titles
        TextView lessonNumber = findViewById(R.id.lessonNumber);
        TextView lessonTitle = findViewById(R.id.lessonTitle);
        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        // The headings come from resources numbered 119 and 120, matching the
        // EnglishFilipinoLesson120 target in onClick, so both must change together when this
        // screen is copied for another lesson.
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_119));
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_119));
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_120));
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_120));
    }

    /**
     * Creates the native banner request and attaches a listener; the ad is drawn only from
     * onAdLoaded via inflateAd. Errors are only logged, so a failed load leaves the container
     * empty.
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
                // Only show the ad that is currently requested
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
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * Unregisters any previous view binding, inflates native_banner_ad_layout without attaching
     * it, then adds it to native_banner_ad_container. The AdOptionsView is placed at index 0 of a
     * cleared ad_choices_container. The call-to-action is made INVISIBLE rather than GONE when
     * absent, so it still keeps its space. Only the title and the button are registered as
     * clickable, with the icon passed as the media view.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();
        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);
        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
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
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }

    /**
     * Only delegates to the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Adds 13 entries in order; each pairs an English text resource with a Filipino text resource
     * of the same index, a fixed "Description" label and the play icon. The Filipino string is the
     * one selectedUser speaks through getTextForeign.
     */
    public void setData() {
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_119_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_119_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_119_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_119_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_119_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_119_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_119_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_119_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_119_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_119_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_119_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_119_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_119_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_119_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_119_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_119_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_119_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_119_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_119_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_119_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_119_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_119_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_119_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_119_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_119_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_119_tagalog_text_13), "Description", R.drawable.onclick_play_icon));
    }

    /**
     * A vertical, non-reversed layout manager is set before the adapter is attached.
     */
    public void prepareRecyclerView() {
        //user card view
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        myRecyclerView.setLayoutManager(manager);
        preAdapter();
    }

    public void preAdapter() {
        // The activity is passed in twice, once directly and once through the selectedUser method
        // reference.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    /**
     * Speaks the tapped entry's foreign text, flushing anything still queued, then sets the rate
     * for the next utterance, since a rate change does not alter a speak call already made. Trace:
     * the first tap speaks at the engine's default rate and sets 1.0 (counter 1 to 2); the second
     * speaks at 1.0 and sets 0.5 (counter back to 1); the third speaks at 0.5 and sets 1.0.
     * Repeated taps therefore alternate between normal and half speed, and the counter is shared
     * by all entries rather than kept per phrase.
     */
    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        String textToSpeak = allLessonsModel.getTextForeign();
        textToSpeech.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null);
        if (counter == 1) {
            textToSpeech.setSpeechRate((float) 1.0);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate((float) 0.5);
            counter = 1;
        }
    }

    /**
     * Next and back start new activities without finishing this one, so this screen stays on the
     * back stack beneath them. Share sends plain text with a subject and a body built from the
     * share message and the link, shown through a chooser titled from a resource.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nextLessonCard) {
            startActivity(new Intent(this, EnglishFilipinoLesson120.class));
        } else if (v.getId() == R.id.backIcon) {
            startActivity(new Intent(this, EnglishFilipinoLessonsP6.class));
        }
        else if (v.getId() == R.id.shareIcon) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            String title = getResources().getString(R.string.txt_share_with);
            String shareMessage = getResources().getString(R.string.txt_share_body);
            String subject = getResources().getString(R.string.txt_share_sub);
            String link = getResources().getString(R.string.txt_share_link);
            sendIntent.setType("text/plain");
            // Example: message "M" and link "L" give "M \n L \n ", each part followed by a newline
            // padded with spaces.
            String shareLink = shareMessage + " \n " + link + " \n ";
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareLink);
            startActivity(Intent.createChooser(sendIntent, title));
        }
    }

    /**
     * Speech is stopped before shutdown so no utterance continues. The TextToSpeech and AdView are
     * assigned unconditionally in onCreate, while the native ad is null-checked because its field
     * is set only in loadNativeBanner. super.onDestroy runs last, after everything is released.
     */
    @Override
    protected void onDestroy() {
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        adView.destroy();
        if (nativeBannerAd != null)
        {
            nativeBannerAd.destroy();
        }
        super.onDestroy();
    }
}
