/*
 * Shows a dialog that listens to the microphone through Android's SpeechRecognizer and hands the
 * recognized text to an OnMySaveData listener. Showing the dialog calls startVoice, which builds a
 * new recognizer with this dialog as its callback and starts a pulsing animation. Partial results
 * update the on-screen text and are remembered in word. A final result, or a tap while listening,
 * passes text to the listener and dismisses the dialog. isSpeech is shared by the callbacks and
 * the tap handler: true only between startVoice and end of speech, an error, a tap or stopVoice.
 * Dismissal calls stopVoice, which releases the recognizer.
 */
package com.solbenia.equalizer.bassbooster.music.online.search;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.florent37.viewanimator.ViewAnimator;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.base.BaseDialogAlert;
import com.solbenia.equalizer.bassbooster.views.CustomTextView;

import java.util.ArrayList;
import java.util.Locale;

public class SearchVoiceDialog extends BaseDialogAlert<Context> implements RecognitionListener {
    @BindView(R.id.iv_bg_image_voice)
    ImageView ivBgImageVoice;
    @BindView(R.id.tv_result_voice)
    TextView tvResultVoice;
    @BindView(R.id.tv_status_voice)
    CustomTextView tvStatusVoice;

    private Context context;
    private ViewAnimator viewAnimator;
    private SpeechRecognizer mSpeechRecognizer;
    /**
     * Holds the latest partial transcript; startVoice resets it to null so text from an earlier
     * attempt is never delivered.
     */
    private String word;
    private OnMySaveData listener;
    /**
     * Decides what a tap does: false restarts listening, true stops it and delivers word.
     */
    private boolean isSpeech = false;

    public SearchVoiceDialog(Context context, OnMySaveData myListener) {
        super(context, R.layout.activity_search_voice);
        this.context = context;
        this.listener = myListener;
    }

    @Override
    protected void dialogShowing() {
        startVoice();
    }

    @Override
    protected boolean isCancelable() {
        return true;
    }

    @Override
    protected void onDismissDialog() {
        super.onDismissDialog();
        stopVoice();
    }

    @OnClick({R.id.iv_image_voice, R.id.iv_bg_image_voice})
    public void onViewClicked() {
        // When not listening (never started, ended, or after an error), a tap starts a fresh
        // recognition and resets the status prompt.
        if (!isSpeech) {
            startVoice();
            if (tvStatusVoice != null)
                tvStatusVoice.setText(context.getString(R.string.text_voice_say_something));
            return;
        }
        // While listening, a tap stops the recognizer and delivers the last partial text. If
        // nothing was heard, the dialog stays open with isSpeech false, so the next tap restarts.
        mSpeechRecognizer.stopListening();
        isSpeech = false;
        if (listener != null && !TextUtils.isEmpty(word)) {
            listener.save(word);
            dismiss();
        }
    }

    @Override
    public void onBeginningOfSpeech() {

    }

    @Override
    public void onBufferReceived(byte[] buffer) {

    }

    @Override
    public void onEndOfSpeech() {
        // Clearing the flag here makes a later tap restart listening; the final text still arrives
        // separately through onResults.
        isSpeech = false;
    }

    @Override
    public void onEvent(int eventType, Bundle params) {

    }

    @Override
    public void onError(int error) {
        // On any recognizer error the animation stops and the user is told to retry. The
        // recognizer object is kept until the next startVoice destroys it.
        isSpeech = false;
        if (viewAnimator != null) viewAnimator.cancel();
        if (ivBgImageVoice != null) ivBgImageVoice.setVisibility(View.INVISIBLE);
        if (tvStatusVoice != null)
            tvStatusVoice.setText(context.getString(R.string.text_voice_try_again));
        if (tvResultVoice != null) tvResultVoice.setText(context.getText(R.string.text_voice_not_results));
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onResults(Bundle results) {
        ArrayList<String> resList = results
                .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // With EXTRA_MAX_RESULTS set to 3, the list holds up to three hypotheses in descending
        // confidence, so index 0 is the best match.
        if (resList != null && listener != null) {
            listener.save(resList.get(0));
            dismiss();
        }
    }

    @Override
    public void onRmsChanged(float rmsdB) {

    }

    @Override
    public void onPartialResults(Bundle result) {
        ArrayList<String> resList = result
                .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (resList != null) {
            // Takes the last entry of the partial-result list as the current transcript.
            word = result
                    .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                    .get(result.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION).size() - 1);
            tvResultVoice.setText(word);
        }
    }

    /**
     * Callback that receives the recognized text once, just before the dialog dismisses itself.
     */
    public interface OnMySaveData {
        void save(String word);
    }

    @SuppressLint("WrongConstant")
    private void startAnimation() {
        // The bound view may be null, for example after unbinding, in which case no animation is
        // shown.
        if (ivBgImageVoice == null) {
            return;
        }
        // An earlier infinite animator is cancelled first so that only one pulse runs on the
        // image.
        if (viewAnimator != null) {
            viewAnimator.cancel();
            viewAnimator = null;
        }
        ivBgImageVoice.setVisibility(View.VISIBLE);
        // The pulse starts after 100 ms and runs in 500 ms reversing cycles with no end; only
        // onError or stopVoice cancel it.
        viewAnimator = ViewAnimator.animate(ivBgImageVoice)
                .startDelay(100).pulse().duration(500).repeatCount(ValueAnimator.INFINITE).repeatMode(ValueAnimator.REVERSE).start();
    }

    private void startVoice() {
        isSpeech = true;
        startAnimation();
        tvResultVoice.setText("");
        word = null;
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, context.getPackageName());
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toString());
        // The recognizer is asked to treat 100 ms of silence as the end of input, so recognition
        // ends shortly after the user stops talking.
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 100);
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
        // Partial results are required for onPartialResults to fire and keep word filled during
        // speech.
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);

        // Any previous recognizer is destroyed before a new one is created, so repeated taps never
        // leave two instances active.
        if (mSpeechRecognizer != null) mSpeechRecognizer.destroy();
        mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(context);
        mSpeechRecognizer.setRecognitionListener(this);
        mSpeechRecognizer.startListening(intent);

    }

    private void stopVoice() {
        isSpeech = false;
        if (mSpeechRecognizer != null) {
            // Exceptions from the recognizer are printed and swallowed, so dismissal still reaches
            // the cleanup below.
            try {
                mSpeechRecognizer.stopListening();
                mSpeechRecognizer.cancel();
                mSpeechRecognizer.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // After this, isSpeech is false, so a later tap goes through startVoice, which creates a
        // new recognizer.
        mSpeechRecognizer = null;
        if (viewAnimator != null) viewAnimator.cancel();
        if (ivBgImageVoice != null) ivBgImageVoice.setVisibility(View.INVISIBLE);
    }
}
