/*
 * Records from the microphone while the button is held, counting down and reporting the input
 * level. A press starts a MediaRecorder on a timestamped 3GP file plus two loops: a one-second
 * countdown that reports the seconds left and ends recording at zero, and a 200 ms level poll.
 * Release or timeout calls endRecord, which stops both loops, tells listeners whether the take was
 * long enough and frees the recorder. The isShutdown flag limits that work to once per recording.
 */
package com.rendatia.pathfinder.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.rendatia.pathfinder.utilities.Config;

public class RecordVoiceButton extends Button {

    private static final int RECORDING = 1;
    private static final int ENDING = 2;

    private long startTime = 0;
    private int maxTime = 60;
    private int minTime = 0;
    /**
     * Seconds left in the countdown. endRecord resets it to maxTime, so each press counts down
     * from 60.
     */
    private int currentTime = maxTime;
    boolean loop = true;
    Handler loopHandler = new Handler();

    /**
     * Set when a recording ends or fails to start. It makes later endRecord calls do nothing, such
     * as a release that comes after a timeout.
     */
    private boolean isShutdown;
    private String filePath;
    MediaRecorder mRecorder;
    private OnStartRecordListener startListener;
    private OnEndRecordListener endListener;
    private OnTooShortTimeListener tooShortTimeListener;
    OnMaxAmplitudeListener maxAmplitudeListener;
    OnProgressRecordListener progressListener;

    public void setProgressRecordListener(OnProgressRecordListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setTooShortTimeListener(OnTooShortTimeListener tooShortTimeListener) {
        this.tooShortTimeListener = tooShortTimeListener;
    }

    public void setMaxAmplitudeListener(OnMaxAmplitudeListener maxAmplitudeListener) {
        this.maxAmplitudeListener = maxAmplitudeListener;
    }

    public void setEndRecordListener(OnEndRecordListener endListener) {
        this.endListener = endListener;
    }

    public void setStartRecordListener(OnStartRecordListener startListener) {
        this.startListener = startListener;
    }

    public interface OnProgressRecordListener {
        void progress(int progress);
    }

    /**
     * 录音开始监听
     *
     */
    public interface OnStartRecordListener {
        void startRecord();
    }

    /**
     * 录音结束
     *
     */
    public interface OnEndRecordListener {
        void endRecord(String filePath);
    }

    public interface OnTooShortTimeListener {
        void tooShortTime();
    }

    public interface OnMaxAmplitudeListener {
        void maxAmplitude(int amplitude);
    }

    public RecordVoiceButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RecordVoiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordVoiceButton(Context context) {
        super(context);
    }

    /**
     * Runs on the thread that created the view. Each RECORDING message reports its seconds and
     * queues the next one, so ticks chain one second apart; ENDING finishes the recording.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case RECORDING :
                    if(progressListener != null) {
                        progressListener.progress(msg.arg1);
                    }
                    updateTimer();
                    break;
                case ENDING :
                    endRecord();
                    break;
            }
        }
    };


    private void endLoopMaxAmplitude() {
        loop = false;
    }

    /**
     * 录音结束
     *
     */
    final void endRecord() {
        endLoopMaxAmplitude();
        handler.removeMessages(RECORDING);
        currentTime = maxTime;
        if(!isShutdown) {
            isShutdown = true;
            long interval = System.currentTimeMillis() - startTime;
            // A hold under 2 s counts as too short, and then only the too-short listener is told.
            // Nothing is reported at all when no end listener is set. Holding 1500 ms gives
            // tooShortTime; holding 2500 ms gives endRecord(filePath).
            if(endListener !=null) {
                if(interval < 2000) {
                    if (tooShortTimeListener != null) {
                        tooShortTimeListener.tooShortTime();
                    }
                } else {
                    endListener.endRecord(filePath);
                }
            }
            if(mRecorder !=null) {
                // MediaRecorder.stop throws if no audio was captured, so takes of 500 ms or less
                // skip it. release runs in every case.
                if(interval > 500) {
                    mRecorder.stop();
                }
                mRecorder.release();
                mRecorder = null;
            }
        }
    }


    private void startLoopMaxAmplitude() {
        loop = true;
        // This Thread is never started but is posted as a Runnable. Sampling therefore runs on
        // loopHandler's thread and reposts every 200 ms until loop is false.
        Thread thread = new Thread() {
            @Override
            public void run() {
                if(maxAmplitudeListener !=null) {
                     if(mRecorder != null) {
                         int amplitude = mRecorder.getMaxAmplitude();
                         System.out.println("mRecorder.getMaxAmplitude() =- " + amplitude);
                         System.out.println("mRecorder.getAudioSourceMax()  = " + MediaRecorder.getAudioSourceMax());
                         // Scaled by 100/32768 and truncated: a peak of 16384 reports 50 and 32767
                         // reports 99.
                         maxAmplitudeListener.maxAmplitude((int)(amplitude*100.0/32768));
                    }
                }
                if(loop) {
                    loopHandler.postDelayed(this, 200);
                }
            }
        };
        loopHandler.postDelayed(thread, 200);
    }


    /**
     * 开始录音方法
     */
    private void startRecord() {
        startTime = System.currentTimeMillis();
        // Named by the current milliseconds, so each press gets a new file in Config.CACHE_DIR.
        filePath = Config.CACHE_DIR + "/" + System.currentTimeMillis() + ".3gp";
        try {
            // MediaRecorder needs the source, format, encoder and output file set before prepare,
            // and prepare before start. Any misstep throws into the catch below.
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(filePath);
            mRecorder.prepare();
            mRecorder.start();
            // This is reached only if start() succeeded. On any exception the trace is printed,
            // isShutdown is set, the recorder is released, and neither the start listener nor
            // amplitude polling runs.
            isShutdown = false;
            mRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mediaRecorder, int what, int extra) {
                    if(mediaRecorder!=null)
                    {
                        mediaRecorder.stop();
                        mediaRecorder.release();
                    }
                    // The field is cleared only if it still holds the failed instance, which
                    // leaves any newer recorder alone.
                    if(mRecorder == mediaRecorder) {
                        mRecorder = null;
                    }

                }
            });
            if(startListener !=null) {
                startListener.startRecord();
            }
            startLoopMaxAmplitude();
        } catch (Exception  e) {
            e.printStackTrace();
            isShutdown = true;
            if(mRecorder != null) {
                mRecorder.release();
                mRecorder = null;
            }
        }
    }

    final void updateTimer() {
        Message msg = handler.obtainMessage();
        // Starting from 60, ticks carry 59 down to 0, one second apart. When the 0 tick calls back
        // here, ENDING is queued, so recording stops about 60 s after the press. After shutdown no
        // tick is queued.
        if (currentTime == 0) {
            handler.sendEmptyMessage(ENDING);
        } else if (!isShutdown) {
            msg.what = RECORDING;
            msg.arg1 = --currentTime;
            handler.sendMessageDelayed(msg, 1000);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base Button result is returned so pressed state and click handling still work.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: // 按下事件发生
                startRecord();
                updateTimer();
                break;
            case MotionEvent.ACTION_UP: // 弹起事件发生
                endRecord();
                break;
        }
        return super.onTouchEvent(event);
    }

}
