// Stand-in for com.example.yh.myemojitextproject (EmotionMainFragment): a small working replacement written from this app's callers.
package com.example.yh.myemojitextproject.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The emotion bar under an editor: a button that opens a grid of emoji (a tap puts the emoji at
 * the cursor of the bound content EditText), and the picture and topic buttons (ids
 * emotion_button2 and emotion_button3), whose clicks go to the listener set by the activity.
 * Opening the grid hides the keyboard; the bound height view keeps its height meanwhile.
 */
public class EmotionMainFragment extends Fragment {

    private static final String[] EMOJIS = {
            "\uD83D\uDE00", "\uD83D\uDE01", "\uD83D\uDE02", "\uD83D\uDE03", "\uD83D\uDE04", "\uD83D\uDE05", "\uD83D\uDE06",
            "\uD83D\uDE09", "\uD83D\uDE0A", "\uD83D\uDE0B", "\uD83D\uDE0E", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE42",
            "\uD83D\uDE10", "\uD83D\uDE0F", "\uD83D\uDE25", "\uD83D\uDE2E", "\uD83D\uDE34", "\uD83D\uDE1C", "\uD83D\uDE12",
            "\uD83D\uDE14", "\uD83D\uDE22", "\uD83D\uDE2D", "\uD83D\uDE31", "\uD83D\uDE21", "\uD83D\uDC4D", "\uD83D\uDC4F",
            "\uD83D\uDE4F", "\uD83D\uDCAA", "\u2764", "\uD83C\uDF39", "\uD83C\uDF89", "\uD83D\uDD25", "\uD83C\uDFB5"
    };

    private EditText contentView;
    private View heightView;
    private View.OnClickListener onClickListener;
    private GridView emotionGrid;
    private int savedHeight;
    private float savedWeight;

    /**
     * A new fragment of the given class with args as its arguments.
     */
    public static Fragment newInstance(Class<? extends Fragment> clazz, Bundle args) {
        try {
            Fragment fragment = clazz.newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The editor the emoji are put into.
     */
    public void bindToContentView(EditText contentView) {
        this.contentView = contentView;
    }

    /**
     * The view whose height is held while the keyboard gives way to the emoji grid.
     */
    public void bindToHeightView(View heightView) {
        this.heightView = heightView;
    }

    /**
     * Gets the clicks of the picture and topic buttons.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Closes the emoji grid if it is open; true when the back press was used for that.
     */
    public boolean isInterceptBackPress() {
        if (emotionGrid != null && emotionGrid.getVisibility() == View.VISIBLE) {
            emotionGrid.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(Color.rgb(0xF5, 0xF5, 0xF5));
        TextView emotionButton = barButton(context, "表情", density);
        emotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emotionGrid.getVisibility() == View.VISIBLE) {
                    hideGridShowKeyboard();
                } else {
                    showGridHideKeyboard();
                }
            }
        });
        bar.addView(emotionButton);
        View.OnClickListener forward = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
            }
        };
        TextView pictureButton = barButton(context, "图片", density);
        pictureButton.setId(context.getResources().getIdentifier("emotion_button2", "id", context.getPackageName()));
        pictureButton.setOnClickListener(forward);
        bar.addView(pictureButton);
        TextView topicButton = barButton(context, "话题", density);
        topicButton.setId(context.getResources().getIdentifier("emotion_button3", "id", context.getPackageName()));
        topicButton.setOnClickListener(forward);
        bar.addView(topicButton);
        root.addView(bar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        emotionGrid = new GridView(context);
        emotionGrid.setNumColumns(7);
        emotionGrid.setGravity(Gravity.CENTER);
        emotionGrid.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, EMOJIS));
        emotionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                insertEmoji(EMOJIS[position]);
            }
        });
        emotionGrid.setVisibility(View.GONE);
        root.addView(emotionGrid, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (200 * density)));
        return root;
    }

    private TextView barButton(Context context, String text, float density) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        int pad = (int) (12 * density);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    private void insertEmoji(String emoji) {
        Editable editable = contentView.getText();
        int start = Math.max(0, Math.min(contentView.getSelectionStart(), contentView.getSelectionEnd()));
        int end = Math.max(0, Math.max(contentView.getSelectionStart(), contentView.getSelectionEnd()));
        editable.replace(start, end, emoji);
        contentView.setSelection(start + emoji.length());
    }

    private void showGridHideKeyboard() {
        lockHeight();
        InputMethodManager imm = (InputMethodManager) contentView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
        emotionGrid.setVisibility(View.VISIBLE);
        unlockHeightLater();
    }

    private void hideGridShowKeyboard() {
        lockHeight();
        emotionGrid.setVisibility(View.GONE);
        contentView.requestFocus();
        InputMethodManager imm = (InputMethodManager) contentView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(contentView, 0);
        unlockHeightLater();
    }

    private void lockHeight() {
        ViewGroup.LayoutParams params = heightView.getLayoutParams();
        savedHeight = params.height;
        params.height = heightView.getHeight();
        if (params instanceof LinearLayout.LayoutParams) {
            savedWeight = ((LinearLayout.LayoutParams) params).weight;
            ((LinearLayout.LayoutParams) params).weight = 0;
        }
        heightView.setLayoutParams(params);
    }

    private void unlockHeightLater() {
        heightView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = heightView.getLayoutParams();
                params.height = savedHeight;
                if (params instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) params).weight = savedWeight;
                }
                heightView.setLayoutParams(params);
            }
        }, 200);
    }
}
