/*
 * Shows a daily-record screen of seven progress wheels, one per record category, and opens each
 * category's screen when its wheel is tapped. On creation the activity finds the wheels and wires
 * their clicks. It then posts one request whose JSON reply is parsed into Completion and passed to
 * runCompletion. runCompletion sets each wheel's type, title and progress, then starts one
 * ProgressThread per wheel to step it. The wheels must be found before listeners or progress are
 * applied, because every later step uses those fields.
 */
package com.rendatia.pathfinder.activity.healthrecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.view.ProgressWheel;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

public class HealthRecordCenter extends BaseActivity implements View.OnClickListener {

    private ProgressWheel healthRecordDiscomfort;
    private ProgressWheel healthRecordSports;
    private ProgressWheel healthRecordPharmacy;
    private ProgressWheel healthRecordDiet;
    private ProgressWheel healthRecordGuide;
    private ProgressWheel healthRecordPrevention;
    private ProgressWheel healthRecordAssessment;
    int wheelProgress = 0;
    /**
     * Shared by all seven ProgressThreads: each sets it true when it starts and false when its
     * loop ends, so it reads false as soon as any one of them finishes, even while others still
     * run.
     */
    boolean wheelRunning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainer(R.layout.health_record_center);
        // initView must come first, since initListener and the reply handler both use the wheel
        // fields it fills.
        initView();
        initListener();
        getProgressCompletion();
    }

    private void getProgressCompletion() {
        AsyncHttpClient client = new AsyncHttpClient();
        // Posts the body built by RequestParamsHelper with the configured content type; the null
        // argument sends no extra headers.
        client.post(this, NetLayerConfigParams.BASE_URL, null,
                RequestParamsHelper.getHealthRecordCompletion(),
                NetLayerConfigParams.CONTENT_TYPE,
                new BaseHttpResponseHandler(this, ReturnInfo.class) {

                    @Override
                    protected void onSuccess(int statusCode, ReturnInfo response) {
                        super.onSuccess(statusCode, response);
                        // Only a flag of 0 with a non-empty mainData is parsed; any other reply
                        // leaves the wheels as the layout drew them. mainData is a JSON object
                        // whose keys match Completion's field names.
                        if (response.flag == 0
                                && !response.mainData.equals("")) {
                            Gson gson = new Gson();
                            // Gson leaves a key that is absent from the JSON as null in its
                            // Integer field, and runCompletion turns that null into 0.
                            HealthRecordCenter.this.runCompletion(gson.fromJson(
                                            response.mainData,
                                            Completion.class));
                        }
                    }

                    @Override
                    public void onErrorCodeError(int errorCode, String msg) {

                    }

                    @Override
                    public void onHttpError(int statusCode, String msg) {

                    }
                });


    }

    private void initListener() {
        // All seven wheels share this activity as their listener; onClick tells them apart by view
        // id.
        healthRecordDiscomfort.setOnClickListener(this);
        healthRecordDiet.setOnClickListener(this);
        healthRecordSports.setOnClickListener(this);
        healthRecordPharmacy.setOnClickListener(this);
        healthRecordGuide.setOnClickListener(this);
        healthRecordPrevention.setOnClickListener(this);
        healthRecordAssessment.setOnClickListener(this);

    }

    private void initView() {
        // Shows the top bar's back button and gives the bar the same title that getFeedbackTitle
        // returns.
        findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.prj_top_text)).setText("每日记录");
        healthRecordDiscomfort = (ProgressWheel) findViewById(R.id.health_record_discomfort); //不适
        healthRecordSports = (ProgressWheel) findViewById(R.id.health_record_sports); //运动
        healthRecordPharmacy = (ProgressWheel) findViewById(R.id.health_record_pharmacy); //用药
        healthRecordDiet = (ProgressWheel) findViewById(R.id.health_record_diet); //饮食
        healthRecordGuide = (ProgressWheel) findViewById(R.id.health_record_guide); //保健指导
        healthRecordPrevention = (ProgressWheel) findViewById(R.id.health_record_prevention); //疾病预防
        healthRecordAssessment = (ProgressWheel) findViewById(R.id.health_record_assessment); //健康评估
    }

    /**
     * Steps one wheel until this thread's own step counter reaches 361. wheelRunning stays true
     * until the loop ends.
     */
    class ProgressThread extends Thread {

        /**
         * The one wheel this thread drives; the thread only ever calls incrementProgress on it.
         */
        private ProgressWheel progressWheel;

        public ProgressThread(
                ProgressWheel healthRecordDiscomfort) {
            this.progressWheel = healthRecordDiscomfort;
        }

        @Override
        public void run() {
            wheelRunning = true;
            int steps = 0;
            // 361 steps with a 20 ms sleep each keep a thread busy for about 7.2 seconds (361 × 20
            // = 7220 ms).
            while (steps < 361) {

                progressWheel.incrementProgress();
                steps++;
                try {
                    sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            wheelRunning = false;

        }

    }

    /**
     * Completion values per record category, parsed from the server response.
     */
    class Completion {

        /**
         * Boxed Integers let a key missing from the reply stay null rather than 0. Gson fills each
         * field only when the reply has a key with that exact name.
         */
        Integer food;
        Integer sport;
        Integer unfit;
        Integer medicine;
        Integer healthGuide;
        Integer diseaseDefence;
        Integer healthEvaluate;

        /**
         * Triples each value in place, e.g. 40 becomes 120 and 120 becomes 360. Every field must
         * be non-null here, because unboxing a null throws.
         */
        public void setMaxTo360(){
            food = (int) Math.round(food * 3.0);
            sport = (int) Math.round(sport * 3.0);
            unfit = (int) Math.round(unfit * 3.0);
            medicine = (int) Math.round(medicine * 3.0);
            healthGuide = (int) Math.round(healthGuide * 3.0);
            diseaseDefence = (int) Math.round(diseaseDefence * 3.0);
            healthEvaluate = (int) Math.round(3.0 * healthEvaluate);
        }

    }

    /**
     * Called from the success callback with the parsed reply. Sets the type, title and progress of
     * each wheel, then starts one thread per wheel so that all seven run at once.
     */
    final void runCompletion(Completion completion) {

        // Every wheel gets the same DAY_COUNT type before its progress is set.
        healthRecordDiscomfort.TYPE = ProgressWheel.DAY_COUNT;
        healthRecordSports.TYPE = ProgressWheel.DAY_COUNT;
        healthRecordPharmacy.TYPE = ProgressWheel.DAY_COUNT;
        healthRecordDiet.TYPE = ProgressWheel.DAY_COUNT;
        healthRecordGuide.TYPE = ProgressWheel.DAY_COUNT;
        healthRecordPrevention.TYPE = ProgressWheel.DAY_COUNT;
        healthRecordAssessment.TYPE = ProgressWheel.DAY_COUNT;

        healthRecordDiscomfort.setTextTitle(" 不适 ");
        healthRecordSports.setTextTitle(" 运动 ");
        healthRecordPharmacy.setTextTitle(" 用药 ");
        healthRecordDiet.setTextTitle(" 饮食 ");
        healthRecordGuide.setTextTitle("保健指导");
        healthRecordPrevention.setTextTitle("疾病预防");
        healthRecordAssessment.setTextTitle("健康评估");

        // A null count becomes 0. For example, a reply with no unfit key sets the discomfort wheel
        // to 0. The second argument is true for five wheels and false for the guide and prevention
        // wheels.
        healthRecordDiscomfort.setProgress(
                (completion.unfit == null) ? 0 : completion.unfit, true);

        healthRecordSports.setProgress(
                (completion.sport == null) ? 0 : completion.sport, true);

        healthRecordPharmacy.setProgress(
                (completion.medicine == null) ? 0 : completion.medicine, true);

        healthRecordDiet.setProgress(
                (completion.food == null) ? 0 : completion.food, true);

        healthRecordGuide.setProgress(
                (completion.healthGuide == null) ? 0 : completion.healthGuide,
                false);

        healthRecordPrevention.setProgress(
                (completion.diseaseDefence == null) ? 0
                        : completion.diseaseDefence, false);

        healthRecordAssessment.setProgress(
                (completion.healthEvaluate == null) ? 0
                        : completion.healthEvaluate, true);

        // Each thread steps only its own wheel, so the seven animations run in parallel; all of
        // them write the shared wheelRunning field.
        new ProgressThread(healthRecordDiscomfort).start();
        new ProgressThread(healthRecordSports).start();
        new ProgressThread(healthRecordPharmacy).start();
        new ProgressThread(healthRecordDiet).start();
        new ProgressThread(healthRecordGuide).start();
        new ProgressThread(healthRecordPrevention).start();
        new ProgressThread(healthRecordAssessment).start();

    }

    @Override
    public String getFeedbackTitle() {
        // Same label as the top bar title set in initView.
        return "每日记录";
    }

    @Override
    public void onClick(View view) {
        // A view id that matches none of the branches below is ignored.
        int id = view.getId();
        if (id == R.id.health_record_discomfort) {
            // Each branch builds its intent from the application context; only the two guide
            // branches add an extra.
            Intent unfit = new Intent(this.getApplicationContext(),
                    HealthRecordDiscomfort.class);
            startActivity(unfit);
        } else if (id == R.id.health_record_sports) {
            Intent sports = new Intent(this.getApplicationContext(),
                    HealthRecordSports.class);
            startActivity(sports);
        } else if (id == R.id.health_record_pharmacy) {
            Intent pharmacy = new Intent(this.getApplicationContext(),
                    HealthRecordPharmacy.class);
            startActivity(pharmacy);
        } else if (id == R.id.health_record_diet) {
            Intent diet = new Intent(this.getApplicationContext(),
                    HealthRecordDiet.class);
            startActivity(diet);
        } else if (id == R.id.health_record_guide) {
            // Guide and prevention open the same HealthRecordGuide screen and differ only in the
            // category extra they pass.
            Intent guide = new Intent(this.getApplicationContext(),
                    HealthRecordGuide.class);
            guide.putExtra("category", "保健话题");
            startActivity(guide);
        } else if (id == R.id.health_record_prevention) {
            Intent prevention = new Intent(this.getApplicationContext(),
                    HealthRecordGuide.class);
            prevention.putExtra("category", "疾病预防");
            startActivity(prevention);
        } else if (id == R.id.health_record_assessment) {
            Intent assessment = new Intent(this.getApplicationContext(),
                    HealthRecordAssessment.class);
            startActivity(assessment);
        }
    }
}
