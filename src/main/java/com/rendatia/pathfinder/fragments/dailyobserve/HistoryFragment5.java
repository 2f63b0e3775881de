/*
 * Shows and edits one page of a health checkup record: three text fields filled from fixed option
 * lists through a wheel dialog, and five segmented radio groups. The record comes in through the
 * fragment arguments and is kept in a static field. It is copied into the views when the view is
 * created, and populateEntity copies the views back into it. Both directions go through one map
 * from item name to view, so the map keys are also the item names stored in the record. The first
 * click or radio change swaps the close button for a commit button, which posts message 0 to the
 * host activity's upload handler.
 */
package com.rendatia.pathfinder.fragments.dailyobserve;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.dailyobserve.DailyObserveHistory;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity.DOHistoryGSON;
import com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity.DailyObserveItemModel;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.view.SegmentedRadioGroup;
import com.rendatia.pathfinder.view.wheel.WheelView;
import com.rendatia.pathfinder.view.wheel.WheelView.OnWheelViewListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class HistoryFragment5 extends BaseFragment implements OnClickListener, OnCheckedChangeListener {
    private static String ENTITY = "entity";
    /**
     * Static, so every instance of this fragment shares one record. Each onCreate replaces it with
     * that instance's argument, and populateViews and populateEntity act on whichever record was
     * set last.
     */
    private static DOHistoryGSON mEntity;
    private View mView;

    /**
     * Keys are the checkup item names used in the record, and values are the views that show them.
     * initMap builds it only after initView has found the views.
     */
    private Map<String, View> map;

    TextView historyInfoDorsalisPedisArteryText;
    TextView historyInfoDreText;
    TextView historyInfoBreastText;
    private SegmentedRadioGroup historyInfoGynaecologyVulva;
    private SegmentedRadioGroup historyInfoGynaecologyVagina;
    private SegmentedRadioGroup historyInfoGynaecologyCervical;
    private SegmentedRadioGroup historyInfoGynaecologyCorpus;
    private SegmentedRadioGroup historyInfoGynaecologyAppendix;

    /**
     * Item most recently chosen in a wheel dialog. The OK handlers of all three dialogs copy this
     * one shared field into their own text view.
     */
    String mItem = "";

    /**
     * Option labels for the wheel dialog of the matching text view. The chosen label itself, not
     * its index, ends up in the text view and so in the record.
     */
    private String[] historyInfoDorsalisPedisArteryStrArray = {"未触及", "触及双侧对称", "触击右侧弱或消失",
            "触击左侧弱或消失"};

    private String[] historyInfoDreArray = {"未及异常", "触痛", "包块", "前列腺异常", "其他"};

    private String[] historyInfoBreastStrArray = {"未见异常", "乳房切除", "异常泌乳", "乳腺包块", "其他"};

    /**
     * Needs initView to run first, since the fields are null until then. Clicks on the text fields
     * and checks in the radio groups all come back to this fragment's onClick and
     * onCheckedChanged.
     */
    private void initListener() {
        historyInfoDorsalisPedisArteryText.setOnClickListener(this);
        historyInfoDreText.setOnClickListener(this);
        historyInfoBreastText.setOnClickListener(this);

        historyInfoGynaecologyVulva.setOnCheckedChangeListener(this);
        historyInfoGynaecologyVagina.setOnCheckedChangeListener(this);
        historyInfoGynaecologyCervical.setOnCheckedChangeListener(this);
        historyInfoGynaecologyCorpus.setOnCheckedChangeListener(this);
        historyInfoGynaecologyAppendix.setOnCheckedChangeListener(this);
    }

    /**
     * Captures the view references at call time, so it must run after initView. Any record item
     * whose name matches none of these keys is skipped by populateViews.
     */
    private void initMap() {
        map = new HashMap<String, View>();
        map.put("historyInfoDorsalisPedisArteryText", historyInfoDorsalisPedisArteryText);
        map.put("historyInfoDreText", historyInfoDreText);
        map.put("historyInfoBreastText", historyInfoBreastText);
        map.put("historyInfoGynaecologyVulva", historyInfoGynaecologyVulva);
        map.put("historyInfoGynaecologyVagina", historyInfoGynaecologyVagina);
        map.put("historyInfoGynaecologyCervical", historyInfoGynaecologyCervical);
        map.put("historyInfoGynaecologyCorpus", historyInfoGynaecologyCorpus);
        map.put("historyInfoGynaecologyAppendix", historyInfoGynaecologyAppendix);
    }

    private void initView() {
        historyInfoDorsalisPedisArteryText = (TextView) mView
                .findViewById(R.id.history_info_dorsalis_pedis_artery_text);
        historyInfoDreText = (TextView) mView.findViewById(R.id.history_info_dre_text);
        historyInfoBreastText = (TextView) mView.findViewById(R.id.history_info_breast_text);
        historyInfoGynaecologyVulva = (SegmentedRadioGroup) mView
                .findViewById(R.id.history_info_gynaecology_vulva);
        historyInfoGynaecologyVagina = (SegmentedRadioGroup) mView
                .findViewById(R.id.history_info_gynaecology_vagina);
        historyInfoGynaecologyCervical = (SegmentedRadioGroup) mView
                .findViewById(R.id.history_info_gynaecology_cervical);
        historyInfoGynaecologyCorpus = (SegmentedRadioGroup) mView
                .findViewById(R.id.history_info_gynaecology_corpus);
        historyInfoGynaecologyAppendix = (SegmentedRadioGroup) mView
                .findViewById(R.id.history_info_gynaecology_appendix);

        // Close finishes the host activity without posting anything to the upload handler.
        mView.findViewById(R.id.fragment_close).setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View arg0) {
                getActivity().finish();
            }
        });

        // Requires the host to be DailyObserveHistory; on any other host the cast throws
        // ClassCastException.
        mView.findViewById(R.id.fragment_commit).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ((DailyObserveHistory) getActivity()).uploadHandler.sendEmptyMessage(0);
            }
        });

        ((TextView) mView.findViewById(R.id.fragment_text)).setText("健康记录");

        historyInfoDorsalisPedisArteryText = (TextView) mView
                .findViewById(R.id.history_info_dorsalis_pedis_artery_text);
        historyInfoDreText = (TextView) mView.findViewById(R.id.history_info_dre_text);
        historyInfoBreastText = (TextView) mView.findViewById(R.id.history_info_breast_text);
        historyInfoGynaecologyVulva = (SegmentedRadioGroup) mView
                .findViewById(R.id.history_info_gynaecology_vulva);
        historyInfoGynaecologyVagina = (SegmentedRadioGroup) mView
                .findViewById(R.id.history_info_gynaecology_vagina);
        historyInfoGynaecologyCervical = (SegmentedRadioGroup) mView
                .findViewById(R.id.history_info_gynaecology_cervical);
        historyInfoGynaecologyCorpus = (SegmentedRadioGroup) mView
                .findViewById(R.id.history_info_gynaecology_corpus);
        historyInfoGynaecologyAppendix = (SegmentedRadioGroup) mView
                .findViewById(R.id.history_info_gynaecology_appendix);

        Utils.showHint(getActivity(), mView, mView.findViewById(R.id.fragment_hint),
                R.string.health_record_1_hinttitle, R.string.health_record_5_hint);
    }

    /**
     * The record travels as a Serializable argument under ENTITY, and onCreate reads it back from
     * there.
     */
    public static HistoryFragment5 newInstance(DOHistoryGSON entity) {

        HistoryFragment5 bFragment = new HistoryFragment5();

        Bundle args = new Bundle();
        args.putSerializable(ENTITY, entity);
        bFragment.setArguments(args);

        return bFragment;
    }

    /**
     * For each checkup item whose name is a map key, the view is tried as a TextView, then as an
     * EditText, and after a second ClassCastException it is treated as a radio group. For a radio
     * group the stored value is a child index: "1" checks the second button, while a negative
     * value leaves the group as inflated. A value that is not an integer throws
     * NumberFormatException out of this method. A null checkup list leaves every view as inflated.
     */
    private void populateViews() {
        if (mEntity.getCheckup() != null) {
            for (DailyObserveItemModel o : mEntity.getCheckup()) {
                View v = map.get(o.getItemName());
                if (v != null) {
                    try {
                        TextView t = (TextView) v;
                        t.setText(o.getItemValue());
                    } catch (Exception e) {
                        try {
                            EditText t = (EditText) v;
                            t.setText(o.getItemValue());
                        } catch (Exception e2) {
                            SegmentedRadioGroup t = (SegmentedRadioGroup) v;
                            int indexInt = Integer.valueOf(o.getItemValue());
                            if (indexInt >= 0) {
                                ((RadioButton) t.getChildAt(indexInt)).setChecked(true);
                            }
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is null unless arguments were set, as newInstance does, and a null there
        // throws here.
        mEntity = (DOHistoryGSON) getArguments().getSerializable(ENTITY);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.history_info5, container, false);

        // Order matters: first find the views, then build the map from them, then attach
        // listeners, then fill from the record, which reads the map.
        initView();
        initMap();
        initListener();

        populateViews();

        return mView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Any check change in any of the five groups reveals the commit button through showCommit.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        showCommit();
        if (historyInfoGynaecologyVulva == group) {
            if (checkedId == R.id.history_info_gynaecology_vulva_yes) {
            } else if (checkedId == R.id.history_info_gynaecology_vulva_not) {
            }
        } else if (historyInfoGynaecologyVagina == group) {
            if (checkedId == R.id.history_info_gynaecology_vagina_yes) {
            } else if (checkedId == R.id.history_info_gynaecology_vagina_not) {
            }
        } else if (historyInfoGynaecologyCervical == group) {
            if (checkedId == R.id.history_info_cervical_yes) {
            } else if (checkedId == R.id.history_info_cervical_not) {
            }
        } else if (historyInfoGynaecologyCorpus == group) {
            if (checkedId == R.id.history_info_corpus_yes) {
            } else if (checkedId == R.id.history_info_corpus_not) {
            }
        } else if (historyInfoGynaecologyAppendix == group) {
            if (checkedId == R.id.history_info_appendix_yes) {
            } else if (checkedId == R.id.history_info_appendix_not) {
            }
        }
    }

    /**
     * Each click first reveals the commit button. The view's text is stored in mItem, but for the
     * three picker fields showWheelDialog overwrites it at once with the wheel's initial item.
     * Pressing OK without scrolling therefore writes that initial item, not the old text.
     */
    @Override
    public void onClick(View v) {
        showCommit();
        if (v instanceof TextView) {
            mItem = ((TextView) v).getText().toString();
        }
        int id = v.getId();
        if (id == R.id.history_info_dorsalis_pedis_artery_text) {

            showWheelDialog(historyInfoDorsalisPedisArteryStrArray, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    historyInfoDorsalisPedisArteryText.setText(mItem);
                }
            });

        } else if (id == R.id.history_info_dre_text) {
            showWheelDialog(historyInfoDreArray, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    historyInfoDreText.setText(mItem);
                }
            });
        } else if (id == R.id.history_info_breast_text) {
            showWheelDialog(historyInfoBreastStrArray, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    historyInfoBreastText.setText(mItem);
                }
            });
        }
    }

    /**
     * Takes effect once: after the first call the commit button is visible, the GONE check fails,
     * and later calls change nothing.
     */
    private void showCommit() {
        if (mView.findViewById(R.id.fragment_commit).getVisibility() == View.GONE) {
            mView.findViewById(R.id.fragment_commit).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.fragment_close).setVisibility(View.GONE);
        }
    }

    /**
     * Before any scrolling, mItem is set to the item at the preselected wheel position, and each
     * wheel selection then updates it. The caller's OK listener reads mItem when pressed. The
     * dialog has no negative button, so dismissing it leaves the text view unchanged.
     */
    private void showWheelDialog(String[] mItems, DialogInterface.OnClickListener onClickListener) {
        View outerView = LayoutInflater.from(getActivity()).inflate(R.layout.wheel_view, null);
        WheelView wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
        wv.setOffset(2);
        wv.setItems(Arrays.asList(mItems));
        wv.setSeletion(2);
        mItem = wv.getSeletedItem();
        wv.setOnWheelViewListener(new OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                mItem = item;
            }
        });

        new AlertDialog.Builder(getActivity()).setTitle("请在以下选项中选择").setView(outerView)
                .setPositiveButton("OK", onClickListener).show();
    }

    /**
     * Writes every mapped view back into the record under its map key. Text fields give their
     * current text. Radio groups give the checked button's child index as a string, for example
     * "0" for the first button. HashMap iteration has no fixed order, so entries are added in no
     * particular sequence.
     */
    public void populateEntity() {
        for (String key : map.keySet()) {
            View v = map.get(key);
            try {
                TextView t = (TextView) v;
                mEntity.addToCheckup(key, t.getText().toString());
            } catch (Exception e) {
                try {
                    EditText t = (EditText) v;
                    mEntity.addToCheckup(key, t.getText().toString());
                } catch (Exception e2) {
                    SegmentedRadioGroup t = (SegmentedRadioGroup) v;
                    int radioButtonID = t.getCheckedRadioButtonId();
                    // With nothing checked the group reports -1, and no entry is added for that
                    // key.
                    if (radioButtonID >= 0) {
                        RadioButton radioButton = (RadioButton) t.findViewById(radioButtonID);
                        // This is the index among the group's children, the same index
                        // populateViews passes to getChildAt, so a saved record restores the same
                        // button.
                        int indexInt = t.indexOfChild(radioButton);
                        mEntity.addToCheckup(key, Integer.toString(indexInt));
                    }
                }
            }
        }
    }
}
