package com.valmerex.TutwoStore.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmerex.TutwoStore.R;

public class HintDialog extends Dialog {

    @Bind(R.id.act_hint_dialog_i_know_btn)
    Button knowBtn;

    @Bind(R.id.act_hint_dialog_content)
    TextView contentText;

    private View.OnClickListener clickListener;
    private String content;

    public HintDialog(Context context) {
        super(context, R.style.Theme_Dialog_Alert);
    }

    @OnClick(R.id.act_hint_dialog_i_know_btn)
    void iKnow() {
        // The dialog is dismissed before the listener runs.
        dismiss();
        if (clickListener != null) {
            clickListener.onClick(knowBtn);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_hint_dialog);
        ButterKnife.bind(this);
        // Text is applied only here, so setContent must be called before the dialog is first
        // created; later calls do not change the shown text.
        contentText.setText(content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
