/*
 * Shows a reusable notice dialog whose message carries two tappable link words. One shared
 * instance holds the texts given through the chained setters and the listener. Those values carry
 * over to every later showing. Each call to show first closes any dialog already open. It then
 * builds a new AlertDialog from a layout, replaces the layout's texts with any texts that were
 * set, and marks two character ranges of the message as links. Buttons and links report through
 * OnTipItemClickListener. The window is sized to 80% of the screen width.
 */
package com.dravino.android.ldqq.shell.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dravino.android.ldqq.shell.R;

public class PrivateDialog {

    /**
     * The dialog now on screen, or null once dismiss has run.
     */
    private AlertDialog tipDialog;

    private String title = "温馨提示";
    private String message;
    private String cancel;
    private String sure;

    /**
     * Time of the last cancel tap, on the elapsed-realtime clock. A show call within 500 ms of it
     * is dropped.
     */
    private long clickTimer = 0;

    private static PrivateDialog instance;

    private OnTipItemClickListener listener;

    /**
     * Lazily made with a double check under a lock, so every caller gets the same instance and the
     * same stored texts and listener.
     */
    public static PrivateDialog getInstance() {
        if (instance == null) {
            synchronized (PrivateDialog.class) {
                if (instance == null) {
                    instance = new PrivateDialog();
                }
            }
        }
        return instance;
    }

    public void showConnectDialog(final Context context) {
        // The old dialog is closed before the time check, so a call that the check then drops
        // still leaves no dialog open.
        dismiss();
        if ((SystemClock.elapsedRealtime() - clickTimer) < 500) {
            return;
        }
        tipDialog = new AlertDialog.Builder(context).create();
        tipDialog.setCanceledOnTouchOutside(false);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.klqq_private_dialog, null,false);
        TextView title = dialogView.findViewById(R.id.dialog_title);
        TextView cancel = dialogView.findViewById(R.id.dialog_cancel);
        Button sure = dialogView.findViewById(R.id.dialog_confirg);
        TextView msg = dialogView.findViewById(R.id.dialog_message);
        // Texts given to the setters replace the layout's own.
        title.setText(this.title);
        if (message != null) msg.setText(message);
        if (this.cancel != null) cancel.setText(this.cancel);
        if (this.sure != null) sure.setText(this.sure);
        // The spans are built on the message's final text, which is either the layout's own text
        // or the one set through message().
        SpannableStringBuilder ssb = new SpannableStringBuilder(msg.getText().toString());
        // These are character offsets into the message text. They must stay inside that text and
        // cover the link words, or setSpan throws or marks the wrong range.
        ssb.setSpan(new Clickable(context,1), 142,148, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new Clickable(context,2), 149,155, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        msg.setText(ssb);
        msg.setMovementMethod(LinkMovementMethod.getInstance());
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only cancel records this time. The 500 ms guard therefore holds back a reopen
                // only after a cancel, not after a confirm.
                clickTimer = SystemClock.elapsedRealtime();
                tipDialog.dismiss();
                if (listener != null){
                    listener.cancelClick();
                }
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipDialog.dismiss();
                if (listener != null){
                    listener.sureClick();
                }
            }
        });
        tipDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The search key is consumed so it does nothing while the dialog is open. Every
                // other key is passed on.
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                } else
                    return false;
            }
        });
        tipDialog.getWindow().setBackgroundDrawableResource(android.R.color.holo_blue_bright);
        tipDialog.show();
        // Together with setCanceledOnTouchOutside(false), neither back nor an outside touch closes
        // the dialog, so only the two buttons do.
        tipDialog.setCancelable(false);
        // The custom view is set after show(), replacing the window content the dialog creates
        // when it is first shown.
        tipDialog.getWindow().setContentView(dialogView);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = tipDialog.getWindow().getAttributes();
        // The width is 80% of the display width, cut to an int. For example, a 1080-pixel-wide
        // screen gives 864.
        layoutParams.width = (int) (display.getWidth() * 0.8);
        tipDialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * One span class serves both links. The number given at construction picks which listener call
     * a tap makes.
     */
    class Clickable extends ClickableSpan {
        Integer mNum;
        Context mContext;

        public Clickable() {}

        public Clickable(Context context,Integer num) {
            this.mContext = context;
            this.mNum = num;
        }

        @Override
        public void onClick(View widget) {
            if (listener != null){
                // Number 1 calls userClick, and any other number, including the 2 used above,
                // calls termsClick.
                if (mNum == 1){
                     listener.userClick();
                }else {
                    listener.termsClick();
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Link text is drawn in the app's link color with no underline, replacing
            // ClickableSpan's default underlined style.
            ds.setColor(ContextCompat.getColor(mContext,R.color.bsdxg_private_text_color));
            ds.setUnderlineText(false);
        }
    }

    public void dismiss(){
        if (tipDialog != null){
            if (tipDialog.isShowing()){
                tipDialog.dismiss();
            }
            tipDialog = null;
        }
    }

    /**
     * The setters return the shared instance so calls can be chained, and what they store stays
     * for all later showings.
     */
    public PrivateDialog setOnTipItemClickListener(OnTipItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public PrivateDialog title(String title) {
        this.title = title;
        return this;
    }

    public PrivateDialog message(String message) {
        this.message = message;
        return this;
    }

    public PrivateDialog sure(String sure) {
        this.sure = sure;
        return this;
    }

    public PrivateDialog cancel(String cancel) {
        this.cancel = cancel;
        return this;
    }

    public void create(Context context) {
        showConnectDialog(context);
    }

    public interface OnTipItemClickListener {
        void sureClick();
        void cancelClick();
        void userClick();
        void termsClick();
    }

}
