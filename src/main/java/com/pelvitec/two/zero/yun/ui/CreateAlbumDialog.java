/*
 * Builds a PromptDialog-styled dialog from dialog_create_album and keeps its name field and
 * confirm view, so that callers can attach a confirm action and read the typed name.
 */
package com.pelvitec.two.zero.yun.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvitec.two.zero.yun.R;

/**
 * Asks for the name of a new album; the confirm listener reads it with {@link #getAlbumName()}.
 */
public class CreateAlbumDialog extends Dialog {

    private final EditText nameInput;
    private final TextView confirmText;

    public CreateAlbumDialog(Context context) {
        super(context, R.style.PromptDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_create_album, null);
        nameInput = view.findViewById(R.id.album_name_edit);
        confirmText = view.findViewById(R.id.album_confirm_text);
        // Only cancel is wired here. The confirm view has no listener until setOnConfirmListener
        // is called, and the dialog stays open after confirm unless that listener dismisses it.
        view.findViewById(R.id.album_cancel_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        confirmText.setOnClickListener(listener);
    }

    /** The typed name without surrounding blanks. */
    public String getAlbumName() {
        // Input of only blanks yields "", so callers can reject it with isEmpty.
        return nameInput.getText().toString().trim();
    }

    public EditText getNameInput() {
        return nameInput;
    }
}
