/*
 * Shows a privacy consent dialog in which the two bracketed agreement titles in the message become
 * coloured, clickable links. Back presses and outside touches cannot close it. onCreate sets the
 * layout and then builds the spans and button handlers. Every user action is reported to the
 * ChoiceListener as a fixed code: 1 for the user agreement link, 2 for the privacy policy link, 3
 * for agree and 4 for disagree. The listener must be set before the user taps anything.
 */
package com.yl.privacy;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

/***
 * 启动验证隐私弹框处理类
 */
public class PrivacyDialog extends AlertDialog {
    /**
     * Receives the user's choice; the index is one of the fixed codes 1 to 4 sent by the two link
     * spans and the two buttons.
     */
    public interface ChoiceListener {
        void onChoice(int index);
    }

    private Context context;
    private TextView messageView;
    private ChoiceListener listener;
    /**
     * These are static, so every dialog instance shares them, and each initView overwrites them.
     */
    private static int userAgreementStart, userAgreementEnd, privacyPolicyStart, privacyPolicyEnd;

    public PrivacyDialog(Context context) {
        super(context);
        this.context = context;
    }

    private void initView() {
        messageView = findViewById(R$id.tv_message);
        String msg = context.getResources().getString(R$string.privacy_message);
        // Each title is six characters including its brackets, so the end is the start plus 6. The
        // message must contain both titles: indexOf gives -1 for a missing one, and setSpan
        // rejects that range.
        userAgreementStart = msg.indexOf("《用户协议》");
        userAgreementEnd = userAgreementStart + 6;
        privacyPolicyStart = msg.indexOf("《隐私政策》");
        privacyPolicyEnd = privacyPolicyStart + 6;
        Log.e("initView", "initView: " + msg);
        SpannableString ss = new SpannableString(msg);
        ForegroundColorSpan fcs1 = new ForegroundColorSpan(context.getResources().getColor(R$color.link_color));
        ForegroundColorSpan fcs2 = new ForegroundColorSpan(context.getResources().getColor(R$color.link_color));
        UnderlineSpan us1 = new UnderlineSpan();
        UnderlineSpan us2 = new UnderlineSpan();
        // The click span turns off its own underline, so the only underline is the UnderlineSpan
        // over the text inside the brackets.
        ClickableSpan cs1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onChoice(1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(context.getResources().getColor(R$color.link_color));
                ds.clearShadowLayer();
            }
        };
        ClickableSpan cs2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onChoice(2);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(context.getResources().getColor(R$color.link_color));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        findViewById(R$id.btn_agree).setOnClickListener(this::onAgreeClick);
        findViewById(R$id.btn_disagree).setOnClickListener(this::onDisagreeClick);
        ss.setSpan(fcs1, userAgreementStart, userAgreementEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Colour and click cover the whole title, while the underline skips the brackets. For
        // example, a title starting at 10 gets colour and click on 10 to 16 and underline on 11 to
        // 15.
        ss.setSpan(us1, userAgreementStart + 1, userAgreementEnd - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(cs1, userAgreementStart, userAgreementEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(fcs2, privacyPolicyStart, privacyPolicyEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(us2, privacyPolicyStart + 1, privacyPolicyEnd - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(cs2, privacyPolicyStart, privacyPolicyEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // Without LinkMovementMethod the ClickableSpans never receive taps; the transparent
        // highlight hides the pressed background.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        messageView.setText(ss);
        // The dialog is not cancelable, so only the agree and disagree buttons can end it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void onAgreeClick(View view) {
        listener.onChoice(3);
    }

    private void onDisagreeClick(View view) {
        listener.onChoice(4);
    }

    public void setListener(ChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because its findViewById calls would otherwise
        // find nothing.
        setContentView(R$layout.dialog_privacy);
        initView();
    }
}
