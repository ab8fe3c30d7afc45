// Small working replacement of the MaterialChipsInput library (not served by the registries
// here), written from the app's calls: a row of chips above a text field. Tapping a chip removes
// it; typed text that names a chip of the filterable list becomes that chip when the user
// confirms it on the keyboard. Every added chip clears the text field.
package com.pchmn.materialchips;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pchmn.materialchips.model.ChipInterface;

import java.util.ArrayList;
import java.util.List;

public class ChipsInput extends LinearLayout {

    private final LinearLayout mChipsLayout;
    private final EditText mEditText;
    private final List<ChipInterface> mSelectedChips = new ArrayList<>();
    private final List<ChipsListener> mListeners = new ArrayList<>();
    private List<? extends ChipInterface> mFilterableList = new ArrayList<>();

    public ChipsInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        mChipsLayout = new LinearLayout(context);
        scrollView.addView(mChipsLayout);
        addView(scrollView);

        mEditText = new EditText(context);
        mEditText.setSingleLine(true);
        mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (ChipsListener listener : mListeners) {
                    listener.onTextChanged(s);
                }
            }
        });
        // The library also opens a dropdown of matching suggestions from the filterable list while
        // the user types; this stub shows none, so a chip only comes from a label typed out in
        // full.
        mEditText.setOnEditorActionListener((view, actionId, event) -> {
            String text = mEditText.getText().toString().trim();
            for (ChipInterface chip : mFilterableList) {
                if (chip.getLabel().equalsIgnoreCase(text)) {
                    addChip(chip);
                    return true;
                }
            }
            return false;
        });
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addChipsListener(ChipsListener listener) {
        mListeners.add(listener);
    }

    public void setFilterableList(List<? extends ChipInterface> list) {
        mFilterableList = list;
    }

    public List<ChipInterface> getSelectedChipList() {
        return mSelectedChips;
    }

    /**
     * The info argument is ignored in this stub, whereas the library's chips keep it and give it
     * back from getInfo.
     */
    public void addChip(final Drawable icon, final String label, String info) {
        addChip(new ChipInterface() {
            @Override
            public Drawable getAvatarDrawable() {
                return icon;
            }

            @Override
            public String getLabel() {
                return label;
            }
        });
    }

    private void addChip(final ChipInterface chip) {
        final TextView chipView = new TextView(getContext());
        chipView.setText(chip.getLabel() + "  \u2715");
        chipView.setCompoundDrawablesWithIntrinsicBounds(chip.getAvatarDrawable(), null, null, null);
        chipView.setBackgroundColor(0xFFE0E0E0);
        chipView.setPadding(16, 8, 16, 8);
        chipView.setOnClickListener(view -> {
            mChipsLayout.removeView(chipView);
            mSelectedChips.remove(chip);
            for (ChipsListener listener : mListeners) {
                listener.onChipRemoved(chip, mSelectedChips.size());
            }
        });
        mChipsLayout.addView(chipView);
        mSelectedChips.add(chip);
        mEditText.setText("");
        for (ChipsListener listener : mListeners) {
            listener.onChipAdded(chip, mSelectedChips.size());
        }
    }

    public interface ChipsListener {
        void onChipAdded(ChipInterface chip, int newSize);

        void onChipRemoved(ChipInterface chip, int newSize);

        void onTextChanged(CharSequence text);
    }
}
