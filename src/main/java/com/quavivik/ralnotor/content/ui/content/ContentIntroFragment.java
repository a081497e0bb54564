/*
 * Shows a rich-text introduction in a panel that can be closed. newInstance stores the RichTextVo
 * as a Serializable argument and onCreate reads it back into a field. onViewCreated then hands its
 * content list to the RichTextView and wires the close button to the optional listener.
 */
package com.quavivik.ralnotor.content.ui.content;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavivik.ralnotor.content.R;
import com.quavivik.ralnotor.content.ui.widget.RichTextView;
import com.quavivik.ralnotor.model.business.RichTextVo;
import com.quavivik.ralnotor.uikit.AbstractFragment;

public class ContentIntroFragment extends AbstractFragment {
    private RichTextVo richTextVo;

    public static ContentIntroFragment newInstance(RichTextVo richTextVo) {
        ContentIntroFragment fragment = new ContentIntroFragment();
        Bundle args = new Bundle();
        // The key must match the one read in onCreate, and RichTextVo must stay Serializable for
        // the Bundle to hold it.
        args.putSerializable("content_rich_text_vo", richTextVo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            richTextVo = (RichTextVo) getArguments().getSerializable("content_rich_text_vo");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cc_content_fragment_intro, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RichTextView richTextView = (RichTextView) view.findViewById(R.id.content_intro_rich_text);
        // With no arguments, or a null value under the key, the rich text view is left empty.
        if (richTextVo != null) {
            richTextView.setRichItems(richTextVo.getContentList());
        }
        view.findViewById(R.id.content_intro_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
    }

    /**
     * The listener lives only in this field, so a recreated fragment has none until
     * setOnCloseListener is called again.
     */
    private OnCloseListener closeListener;

    public void setOnCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    public interface OnCloseListener {
        void onClose();
    }
}
