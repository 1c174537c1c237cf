/*
 * Callback for emoji-support initialization that does one of two jobs, chosen by the constructor
 * used. Variant 0 publishes the outcome: success sets the StringState to true and the box to a
 * true BooleanState, and failure sets the box to the shared false state. Variant 1 reprocesses a
 * text view's contents once emoji support is ready, holding view and filter only weakly so this
 * callback does not keep them reachable.
 */
package app.text2;

import emoji.EmojiSupport;
import emoji.InitCallback;
import holders.ValueBox;
import inputfilter.EmojiInputFilter;
import runtime.StringState;
import widget.InputTextView;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class DeferredAction extends InitCallback {
    /**
     * 0 for the state and box pair, 1 for the weakly held view and filter; this fixes how first
     * and second are cast.
     */
    public final int variant;
    public final Object first;
    public final Object second;

    public DeferredAction(StringState stringState, ValueBox valueBox) {
        this.variant = 0;
        this.first = stringState;
        this.second = valueBox;
    }

    public DeferredAction(InputTextView textView, EmojiInputFilter inputFilter) {
        this.variant = 1;
        this.first = new WeakReference(textView);
        this.second = new WeakReference(inputFilter);
    }

    @Override // emoji.InitCallback
    public void onFailed() {
        // Variant 1 does nothing on failure, and the text is left unprocessed.
        switch (this.variant) {
            case 0:
                ((ValueBox) this.second).value = TextStyleUtils.emptyState;
                break;
        }
    }

    @Override // emoji.InitCallback
    public final void onInitialized() {
        switch (this.variant) {
            case 0:
                ((StringState) this.first).setValue(Boolean.TRUE);
                ((ValueBox) this.second).value = new BooleanState(true);
                break;
            default:
                TextView textView = (TextView) ((WeakReference) this.first).get();
                InputFilter inputFilter = (InputFilter) ((WeakReference) this.second).get();
                // Either object may already have been collected, and then nothing is updated.
                if (inputFilter != null && textView != null) {
                    InputFilter[] filters = textView.getFilters();
                    if (filters != null) {
                        for (int index = 0; index < filters.length; index++) {
                            // Identity check: the text is reprocessed only while this exact filter
                            // is still installed on the view; if it was removed or replaced, the
                            // loop ends without touching the text.
                            if (filters[index] == inputFilter) {
                                if (textView.isAttachedToWindow()) {
                                    CharSequence originalText = textView.getText();
                                    EmojiSupport emojiSupport = EmojiSupport.getInstance();
                                    int length = originalText == null ? 0 : originalText.length();
                                    CharSequence processed = emojiSupport.process(0, length, 0, originalText);
                                    // The processor returns the same object when nothing changed,
                                    // so setText runs only for a new sequence.
                                    if (originalText != processed) {
                                        // Selection is read from the processed text before
                                        // setText; -1 means that end is unset.
                                        int selectionStart = Selection.getSelectionStart(processed);
                                        int selectionEnd = Selection.getSelectionEnd(processed);
                                        textView.setText(processed);
                                        if (processed instanceof Spannable) {
                                            Spannable spannable = (Spannable) processed;
                                            // A range is restored when both ends are known,
                                            // otherwise a cursor at whichever end is known; with
                                            // neither, no selection is set.
                                            if (selectionStart >= 0 && selectionEnd >= 0) {
                                                Selection.setSelection(spannable, selectionStart, selectionEnd);
                                                break;
                                            } else if (selectionStart >= 0) {
                                                Selection.setSelection(spannable, selectionStart);
                                                break;
                                            } else if (selectionEnd >= 0) {
                                                Selection.setSelection(spannable, selectionEnd);
                                                break;
                                            }
                                        }
                                    }
                                }
                                return;
                            }
                        }
                        break;
                    }
                }
                break;
        }
    }
}
