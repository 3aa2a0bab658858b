/*
 * Shows a modal privacy-consent dialog whose body text holds two tappable links, and whose refuse
 * and agree buttons report to an OnDialogClickListener. onCreateView drops the title, blocks
 * outside-touch cancel and swallows key events, then findViews wires the buttons and builds the
 * linked text. onStart sizes and styles the window. Each link opens WebViewActivity through
 * openUrl, and each button tap calls the listener and then dismisses. The isShow flag is set when
 * the view is created and cleared on dismiss or the back key, so callers can ask isShow() whether
 * the dialog is up.
 */
package com.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.application.MyApplication;
import com.utils.MyLogger;
import com.zyy.TakeThemOff.R;

import demo.WebViewActivity;

import java.util.Objects;

public class PrivacyDialog extends DialogFragment implements View.OnClickListener {
    
    /**
     * True from view creation until dismiss or a back-key press; read through isShow().
     */
    private boolean isShow = false;
    private TextView dialogPrivacyTitle;
    private TextView dialogPrivacyContent;
    private TextView dialogPrivacyRefuseBtn;
    private TextView dialogPrivacyAgreeBtn;
    
    private String tag;
    
    private OnDialogClickListener onDialogClickListener;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tag = getTag();
        // The window feature must be requested before the dialog's content view is set, which is
        // why this runs before the layout is inflated and returned.
        Objects.requireNonNull(getDialog()).requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        
        isShow = true;
        
        View view = inflater.inflate(R.layout.dialog_privacy_layout, container);
        
        if (view != null) {
            findViews(view);
            // Consumes every key; the back key only clears the shown flag
            getDialog().setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    isShow = false;
                }
                return true;
            });
            
        }
        return view;
    }
    
    private void findViews(View rootView) {
        
        dialogPrivacyTitle = rootView.findViewById(R.id.dialog_privacy_title);
        dialogPrivacyContent = rootView.findViewById(R.id.dialog_privacy_content);
        dialogPrivacyRefuseBtn = rootView.findViewById(R.id.dialog_privacy_refuse_btn);
        dialogPrivacyAgreeBtn = rootView.findViewById(R.id.dialog_privacy_agree_btn);
        
        dialogPrivacyRefuseBtn.setOnClickListener(this);
        dialogPrivacyAgreeBtn.setOnClickListener(this);
        
        String tem01 = MyApplication.getInstance().getResources().getString(R.string.agree_terms) + " ";
        String temTerms = MyApplication.getInstance().getResources().getString(R.string.terms);
        String temConditions = MyApplication.getInstance().getResources().getString(R.string.conditions);
        
        // Span offsets below come from prefix lengths of this string: with tem01 of 5 chars and
        // temTerms of 4, the terms spans cover 5 to 9, and since " 和 " adds 3 chars the conditions
        // spans start at 12.
        String totalTem = tem01 + temTerms + " 和 " + temConditions + " 了解详细内容。";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(totalTem);
        
        ForegroundColorSpan foregroundColorSpan01 = new ForegroundColorSpan(Color.parseColor("#ffFF1DF4"));
        // The color span and the click span share one range, so the colored text is exactly the
        // tappable text; EXCLUSIVE_INCLUSIVE means text inserted right at the span's end would
        // join it.
        spannableStringBuilder.setSpan(foregroundColorSpan01, tem01.length(), (tem01 + temTerms).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openUrl(requireActivity().getString(R.string.terms_url), requireActivity().getString(R.string.terms));
                MyLogger.e("CF", "点击用户协议");
            }
            
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Removes the default link underline, leaving the color span as the only mark of
                // the link.
                ds.setUnderlineText(false);
            }
        }, tem01.length(), (tem01 + temTerms).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        
        ForegroundColorSpan foregroundColorSpan02 = new ForegroundColorSpan(Color.parseColor("#ffFF1DF4"));
        spannableStringBuilder.setSpan(foregroundColorSpan02, (tem01 + temTerms + " 和 ").length(), (tem01 + temTerms + " 和 " + temConditions).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                MyLogger.e("CF", "点击隐私协议");
                openUrl(requireActivity().getString(R.string.conditions_url), requireActivity().getString(R.string.conditions));
                
            }
            
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, (tem01 + temTerms + " 和 ").length(), (tem01 + temTerms + " 和 " + temConditions).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        
        dialogPrivacyContent.setText(spannableStringBuilder);
        dialogPrivacyContent.setMovementMethod(LinkMovementMethod.getInstance());// 使得设置其movement才能生效
        dialogPrivacyContent.setEnabled(true);
        
    }
    
    /**
     * Passes the title under "title" and the url under "link_url"; requireActivity throws if the
     * fragment is no longer attached.
     */
    private void openUrl(String url, String title) {
        Intent intent = new Intent(requireActivity(), WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("link_url", url);
        requireActivity().startActivity(intent);
    }
    
    @Override
    public void dismiss() {
        // dismissAllowingStateLoss avoids the exception a plain dismiss throws once the host has
        // saved its state.
        isShow = false;
        super.dismissAllowingStateLoss();
    }
    
    public boolean isShow() {
        return isShow;
    }
    
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            
            // Width is 90% of the screen width, truncated to int: a 1080 px wide display gives 972
            // px; height follows the content.
            Objects.requireNonNull(dialog.getWindow()).setLayout((int) (dm.widthPixels * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.dilaog_bg_layout);
            dialog.getWindow().setDimAmount(0.6f);
        }
    }
    
    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }
    
    @Override
    public void onClick(View v) {
        // Views are compared by identity with the fields set in findViews; a click from any other
        // view skips the listener but still dismisses.
        if (v == dialogPrivacyRefuseBtn) {
            if (onDialogClickListener != null) {
                onDialogClickListener.onClickRefuse();
            }
        } else if (v == dialogPrivacyAgreeBtn) {
            if (onDialogClickListener != null) {
                onDialogClickListener.onClickAgree();
            }
        }
        // Runs after the listener for both buttons, so isShow is still true while the listener
        // runs.
        dismiss();
    }
    
    /**
     * Implemented by the host to learn the user's choice; it must be set through
     * setOnDialogClickListener before a tap for that choice to be reported.
     */
    public interface OnDialogClickListener {
        void onClickRefuse();
        
        void onClickAgree();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
}
