package com.obrolix.android_fundfriend.wrap;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Formats phone input as "xxx xxxx xxxx", with spaces at indexes 3 and 8. 11 digits plus two
 * spaces give 13 characters, e.g. "13812345678" becomes "138 1234 5678".
 */
public class PhoneNumberShow implements TextWatcher {
    private static final char SEPARATOR = ' ';
    private static final int FIRST_SEPARATOR_POSITION = 3;
    private static final int SECOND_SEPARATOR_POSITION = 7;

    private String inputString;
    private EditText editText;


    public PhoneNumberShow(Context context, EditText edt) {
        editText = edt;
        // Each instance built on the same EditText adds one more watcher.
        editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        Editable phoneNumberEditable = editText.getEditableText();
        // Without this skip, deleting the space at index 3 or 8 would leave a digit there, and
        // case 2 or 3 would put the space straight back.
        if (before == 1 && ((start == FIRST_SEPARATOR_POSITION) || (start == 8))) {
            // Handles deleting a separator.
        } else {
            // Handles automatically adding the separators as the user types along.
            // OR
            // Handles a case when user places the cursor in between preexisting characters &
            // starts typing (including removing) characters.
            switch (parsePhoneNumber(phoneNumberEditable.toString())) {
                case 1:
                    // If there's an extra separator in between then remove the first occurrence.
                    int invalidSeparatorIndex = getOneInvalidSeparatorIndex(phoneNumberEditable.toString());
                    phoneNumberEditable.delete(invalidSeparatorIndex, invalidSeparatorIndex + 1);
                    break;
                case 2:
                    // If there isn't a separator in the correct location then add one.
                    phoneNumberEditable.insert(FIRST_SEPARATOR_POSITION, String.valueOf(SEPARATOR));
                    break;
                case 3:
                    // If there isn't a separator in the correct location then add one.
                    phoneNumberEditable.insert(8, String.valueOf(SEPARATOR));
                    break;
                case 4:
                    // Too long: drop the last character.
                    phoneNumberEditable.delete(phoneNumberEditable.length() - 1, phoneNumberEditable.length());
                    break;
                default:
                    // no-op.
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * Checks run in this order: a stray space (1), then a missing space at 3 (2) or at 8 (3), then
     * length over 13 (4). Stray spaces are removed before any space is inserted. Returns 0 when
     * well formed and -1 for null.
     */
    private int parsePhoneNumber(String phoneNumberString) {
        int ret = 0; // valid parse.
        if (phoneNumberString == null) {
            ret = -1;
        } else {
            int numExtraneousSepators = getOneInvalidSeparatorIndex(phoneNumberString);
            if (numExtraneousSepators != -1) {
                ret = 1;
            } else if ((phoneNumberString.length() > FIRST_SEPARATOR_POSITION) && (phoneNumberString.charAt(FIRST_SEPARATOR_POSITION) != SEPARATOR)) {
                ret = 2;
            } else if ((phoneNumberString.length() > 8) && (phoneNumberString.charAt(8) != SEPARATOR)) {
                ret = 3;
            } else if (phoneNumberString.length() > 13) {
                ret = 4;
            }
            // else valid parse: ret = 0.
        }
        return ret;
    }

    /**
     * Returns the index of the first space found anywhere other than 3 or 8, or -1 if there is
     * none or the string is null.
     */
    private int getOneInvalidSeparatorIndex(String phoneNumberString) {
        int ret = -1; // No invalid separator.
        if (phoneNumberString != null) {
            for (int i = 0;
                 i < phoneNumberString.length(); i++) {
                if ((i != FIRST_SEPARATOR_POSITION) && (i != 8) && (phoneNumberString.charAt(i)) == SEPARATOR) {
                    ret = i;
                    break;
                }
            }
        }
        return ret;
    }

    public void JundgeShow(boolean isshow) {
        if (isshow) {
            editText.setVisibility(View.VISIBLE);
        } else {

            editText.setVisibility(View.GONE);
        }
    }

    public String getInputString() {
        return inputString;
    }

    /**
     * Only the stored field is trimmed; the EditText gets the argument unchanged. Empty text hides
     * the field.
     */
    public void setInputString(String inputString) {
        this.inputString = inputString.trim();
        editText.setText(inputString);
        if (TextUtils.isEmpty(inputString)) {
            editText.setVisibility(View.GONE);
        } else {
            editText.setVisibility(View.VISIBLE);
        }
    }
}
