/*
 * Field validators for forms. Each one checks a single field; on failure it sets an error on the
 * field, moves focus there and returns false, and on success it clears the error and returns true.
 */
package com.melvevia.moneyfy.Utils;

import android.content.Context;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;
import com.melvevia.moneyfy.R;

public class UtilsEditTextValidate {

    /**
     * Only checks that the text is not blank after trimming.
     */
    public boolean validateName(Context context, TextView view) {
        if (view.getText().toString().trim().isEmpty()) {
            return showError(view, context.getString(R.string.field_empty));
        }
        view.setError(null);
        return true;
    }

    /**
     * The TextInputLayout overload shows the error on the layout using R.string.fieldEmpty, a
     * different resource from field_empty.
     */
    public boolean validateName(Context context, AppCompatEditText editText, TextInputLayout inputLayout) {
        if (editText.getText() == null || editText.getText().toString().trim().isEmpty()) {
            inputLayout.setError(context.getString(R.string.fieldEmpty));
            editText.requestFocus();
            return false;
        }
        inputLayout.setError(null);
        return true;
    }

    public boolean validateMobile(Context context, EditText editText) {
        String mobile = editText.getText().toString().trim();
        if (mobile.isEmpty()) {
            return showError(editText, context.getString(R.string.field_empty));
        }
        // After trimming, the whole string must be exactly 10 digits starting with 6 to 9.
        // "9876543210" passes, while "5876543210" and "+919876543210" fail.
        if (!mobile.matches("[6-9][0-9]{9}")) {
            return showError(editText, "Enter a valid 10 digit mobile number");
        }
        editText.setError(null);
        return true;
    }

    public boolean validateEmail(Context context, EditText editText) {
        String email = editText.getText().toString().trim();
        if (email.isEmpty()) {
            return showError(editText, context.getString(R.string.field_empty));
        }
        // Uses Android's built-in e-mail pattern on the trimmed text.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return showError(editText, "Enter a valid e-mail address");
        }
        editText.setError(null);
        return true;
    }

    public boolean validatePincode(Context context, EditText editText) {
        String pincode = editText.getText().toString().trim();
        if (pincode.isEmpty()) {
            return showError(editText, context.getString(R.string.field_empty));
        }
        // Exactly 6 digits after trimming. "110001" passes and "11000" fails.
        if (!pincode.matches("[0-9]{6}")) {
            return showError(editText, "Enter a valid 6 digit pincode");
        }
        editText.setError(null);
        return true;
    }

    public boolean validatePassword(Context context, EditText editText) {
        // Not trimmed, so spaces count toward the 8-character minimum. "abc12345" passes.
        String password = editText.getText().toString();
        if (password.isEmpty()) {
            return showError(editText, context.getString(R.string.field_empty));
        }
        if (password.length() < 8) {
            return showError(editText, context.getString(R.string.length_error));
        }
        editText.setError(null);
        return true;
    }

    public boolean validateConfiormPassword(Context context, EditText passwordEt, EditText confirmPasswordEt) {
        // Exact comparison with no trimming, so two empty fields pass.
        if (!passwordEt.getText().toString().equals(confirmPasswordEt.getText().toString())) {
            return showError(confirmPasswordEt, context.getString(R.string.match_error));
        }
        confirmPasswordEt.setError(null);
        return true;
    }

    /**
     * Returns false so validators can return its result directly.
     */
    private boolean showError(TextView view, String message) {
        view.setError(message);
        view.requestFocus();
        return false;
    }
}
