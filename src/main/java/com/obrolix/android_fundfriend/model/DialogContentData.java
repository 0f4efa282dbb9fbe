/*
 * Carries four texts for a dialog, a title, content, and a left and a right text. It implements
 * Android's Parcelable, so it can be written into a Parcel and rebuilt from one.
 */
package com.obrolix.android_fundfriend.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DialogContentData implements Parcelable{
    private String dialogTitle,dialogContent,DialogLeft,DialogRight;

    public DialogContentData() {
    }

    /**
     * Reads in the same order that writeToParcel writes: title, content, left, right. Changing
     * only one of the two orders would put values into the wrong fields.
     */
    protected DialogContentData(Parcel in) {
        dialogTitle = in.readString();
        dialogContent = in.readString();
        DialogLeft = in.readString();
        DialogRight = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel and to make typed arrays of
     * them.
     */
    public static final Creator<DialogContentData> CREATOR = new Creator<DialogContentData>() {
        @Override
        public DialogContentData createFromParcel(Parcel in) {
            return new DialogContentData(in);
        }

        @Override
        public DialogContentData[] newArray(int size) {
            return new DialogContentData[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dialogTitle);
        dest.writeString(dialogContent);
        dest.writeString(DialogLeft);
        dest.writeString(DialogRight);
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public String getDialogContent() {
        return dialogContent;
    }

    public void setDialogContent(String dialogContent) {
        this.dialogContent = dialogContent;
    }

    public String getDialogLeft() {
        return DialogLeft;
    }

    public void setDialogLeft(String dialogLeft) {
        // The parameter differs in case from the field DialogLeft, so this unqualified assignment
        // writes the field.
        DialogLeft = dialogLeft;
    }

    public String getDialogRight() {
        return DialogRight;
    }

    public void setDialogRight(String dialogRight) {
        DialogRight = dialogRight;
    }
}
