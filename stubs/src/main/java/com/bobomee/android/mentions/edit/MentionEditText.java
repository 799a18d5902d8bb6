// Stand-in for com.bobomee.android.mentions (MentionEditText): a small working replacement written from this app's callers.
package com.bobomee.android.mentions.edit;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.sysavan.atl.atland.model.HuaTi;

/**
 * An EditText that inserts text or a topic at the cursor. A topic goes in as "#name#", the form
 * the app's topic parsing and colouring read back from the text.
 */
public class MentionEditText extends EditText {

    public MentionEditText(Context context) {
        super(context);
    }

    public MentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MentionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Puts text in place of the selection (or at the cursor) and moves the cursor after it.
     */
    public void insert(CharSequence text) {
        Editable editable = getText();
        int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
        int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
        editable.replace(start, end, text);
        setSelection(start + text.length());
    }

    /**
     * Inserts the topic as "#name#".
     */
    public void insert(HuaTi huaTi) {
        insert("#" + huaTi.getName() + "#");
    }
}
