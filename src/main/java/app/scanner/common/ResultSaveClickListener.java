/*
 * Save click handler for the saiscannersampleapp3 result screen. It collects the screen's current
 * text and opens the shared save dialog from ResultClickListener.
 */
package app.scanner.common;

import android.view.View;

import app.handlers.ResultClickListener;

import com.example.saiscannersampleapp3.FinalResultActivity;

/**
 * Save on the other version's result screen: the program's save dialog, for the text that screen's
 * copy and share take.
 */
public final class ResultSaveClickListener implements View.OnClickListener {
    public final FinalResultActivity owner;

    public ResultSaveClickListener(FinalResultActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // When owner.flag is set the edited text is taken, otherwise the recognised text. This way
        // the saved text matches what copy and share use.
        String text = (owner.flag ? owner.editTextView : owner.imageTextView).getText().toString();
        ResultClickListener.showSaveDialog(owner, text);
    }
}
